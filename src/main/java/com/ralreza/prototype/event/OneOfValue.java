package com.ralreza.prototype.event;

import com.google.protobuf.ByteString;

/**
 * A UI event on the event bus: type 1 carries bytes (quick login parameters), type 4 asks for the default tabs.
 */
public class OneOfValue {
    /**
     * Only types 1 and 4 are ever created, through the two factories below.
     */
    private final int type;
    private final ByteString bytes;

    private OneOfValue(int type, ByteString bytes) {
        this.type = type;
        this.bytes = bytes;
    }

    public static OneOfValue ofBytes(ByteString bytes) {
        return new OneOfValue(1, bytes);
    }

    public static OneOfValue ofFlag() {
        // Type 4 has no bytes; getBytes returns null for it.
        return new OneOfValue(4, null);
    }

    public int getType() {
        return type;
    }

    public ByteString getBytes() {
        return bytes;
    }
}
