package com.ralreza.library.storage.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.ralreza.library.storage.KeyValueStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class KeyValueStoreImplTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesAreReadBackByANewInstance() {
        // Stores built with the same id share their data.
        KeyValueStore store = new KeyValueStoreImpl(context, 1);
        assertTrue(store.put("token", "abc"));
        assertTrue(store.put("user", new byte[]{1, 2, 3}));
        // Byte arrays and string sets are kept as well as strings, each reported with true.
        assertTrue(store.put("errors", new HashSet<>(Arrays.asList("a", "b"))));

        KeyValueStore reopened = new KeyValueStoreImpl(context, 1);
        assertEquals("abc", reopened.get("token"));
        // get() returns Object, so the caller casts to the stored type.
        assertArrayEquals(new byte[]{1, 2, 3}, (byte[]) reopened.get("user"));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), reopened.get("errors"));
    }

    @Test
    public void putNullRemovesTheValue() {
        KeyValueStore store = new KeyValueStoreImpl(context, 1);
        store.put("token", "abc");

        // Putting null counts as success and deletes the key, so a new instance reads null.
        assertTrue(store.put("token", null));
        assertNull(new KeyValueStoreImpl(context, 1).get("token"));
    }
}
