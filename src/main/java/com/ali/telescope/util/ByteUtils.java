package com.ali.telescope.util;

import java.nio.ByteBuffer;

public class ByteUtils {

    /**
     * Parts are copied in argument order, and a null part throws. A total length past the int
     * range wraps negative, so allocate throws.
     */
    public static byte[] concat(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        ByteBuffer buffer = ByteBuffer.allocate(length);
        for (byte[] part : parts) {
            buffer.put(part);
        }
        return buffer.array();
    }

    /**
     * Big-endian, which is ByteBuffer's default, so 1 becomes {0, 0, 0, 1}.
     */
    public static byte[] intToBytes(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    /**
     * Writes eight big-endian bytes of the IEEE 754 bits.
     */
    public static byte[] doubleToBytes(double value) {
        return ByteBuffer.allocate(8).putDouble(value).array();
    }
}
