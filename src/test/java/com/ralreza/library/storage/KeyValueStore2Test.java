package com.ralreza.library.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyValueStore2Test {

    private final Context context = RuntimeEnvironment.getApplication();

    private KeyValueStore2 open() {
        // The same file is opened each time, so a second instance reads what the first wrote.
        // Robolectric clears preferences between tests.
        return new KeyValueStore2(context.getSharedPreferences("test_store", Context.MODE_PRIVATE));
    }

    @Test
    public void valuesAreReadBackByANewInstance() {
        KeyValueStore2 store = open();
        store.put("first", false);
        store.put("font", 3);
        store.putLong("time", 1234567890123L);

        KeyValueStore2 reopened = open();
        assertFalse(reopened.getBoolean("first", true));
        // The default's type selects the read: 1 reads an int, while 0L reads the long stored by
        // putLong.
        assertEquals(3, reopened.get("font", 1));
        assertEquals(1234567890123L, reopened.get("time", 0L));
    }
}
