package com.ali.telescope.internal.plugins.memleak;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class LeakChainReportTest {

    @Test
    public void encodesItsFieldsInOrder() {
        LeakChainReport report = new LeakChainReport();
        // A report with no fields encodes to null.
        assertNull(report.encode());

        Map<String, String> strings = new HashMap<>();
        strings.put("activityName", "Main");
        strings.put("chain", "a>b");
        Map<String, Double> doubles = new HashMap<>();
        doubles.put("leakSize", 2.5);
        report.stringFields = strings;
        report.doubleFields = doubles;

        // Strings come first, each as a 4-byte big-endian length and then its bytes, followed by
        // 8-byte doubles. That gives 4+4 + 4+3 + 8 = 23 bytes, in the encoder's field order rather
        // than the map's.
        byte[] expected = ByteBuffer.allocate(4 + 4 + 4 + 3 + 8)
                .putInt(4).put("Main".getBytes())
                .putInt(3).put("a>b".getBytes())
                .putDouble(2.5).array();
        assertArrayEquals(expected, report.encode());
    }
}
