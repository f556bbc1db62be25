package com.ralreza.library.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class Md5UtilsTest {

    /**
     * This is a fixed eight-int key. The wrong-key test changes only its last element.
     */
    private static final int[] KEY = {3, 1, 4, 1, 5, 9, 2, 6};
    private final byte[] plain = "client request".getBytes(StandardCharsets.UTF_8);

    @Test
    public void decryptRestoresWhatEncryptMade() {
        byte[] sealed = Md5Utils.encrypt(KEY, plain);

        // The bytes after the first 16 must differ from the plaintext, so the output is not the
        // text behind a prefix.
        assertFalse(Arrays.equals(plain, Arrays.copyOfRange(sealed, 16, sealed.length)));
        assertArrayEquals(plain, Md5Utils.decrypt(KEY, sealed));
    }

    @Test
    public void wrongKeyDoesNotGiveThePlaintext() {
        byte[] sealed = Md5Utils.encrypt(KEY, plain);
        byte[] opened;
        try {
            // A wrong key may either throw or yield other bytes. Either way the test passes,
            // provided the plaintext is not recovered.
            opened = Md5Utils.decrypt(new int[]{3, 1, 4, 1, 5, 9, 2, 7}, sealed);
        } catch (IllegalArgumentException e) {
            return;
        }
        assertFalse(Arrays.equals(plain, opened));
    }

    @Test
    public void md5IsLowerCaseHex() {
        // The digest is 32 lower-case hex digits with no separators.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5("abc"));
    }
}
