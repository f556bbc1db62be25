package com.ali.telescope.internal.plugins.memleak;

import com.ali.telescope.util.ByteUtils;

public class ReportFieldEncoder {


    // Length-prefixed bytes of the string; null is written as an empty string.
    public static byte[] encodeString(String value) {
        if (value == null) {
            value = "";
        }
        // The prefix counts encoded bytes, not chars; "é" in UTF-8 gives 2.
        return ByteUtils.concat(ByteUtils.intToBytes(value.getBytes().length), value.getBytes());

    }

    public static byte[] encodeDouble(Double valueDouble) {
        // A null value is written as a real 0.0.
        if (valueDouble == null) {
            valueDouble = (double) 0;
        }
        return ByteUtils.doubleToBytes(valueDouble);

    }
}
