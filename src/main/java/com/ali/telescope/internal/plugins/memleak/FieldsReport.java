package com.ali.telescope.internal.plugins.memleak;

import com.ali.telescope.base.report.Report;
import com.ali.telescope.util.ByteUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * A report of named string and double fields, encoded in key order: the strings, then the doubles.
 */
public abstract class FieldsReport implements Report {
    public Map<String, String> stringFields;
    public Map<String, Double> doubleFields;
    public long timestamp;

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public byte[] encode() {
        // Both maps are required; a null one yields null rather than a partial encoding.
        if (stringFields == null || doubleFields == null) {
            return null;
        }
        // Two empty maps give an empty array, not null.
        byte[] bytes = new byte[0];
        // Only values are written, sorted by key, so a reader must know the key set. For example,
        // {b=x, a=y} writes y, then x.
        for (String value : new TreeMap<>(stringFields).values()) {
            bytes = ByteUtils.concat(bytes, ReportFieldEncoder.encodeString(value));
        }
        for (Double value : new TreeMap<>(doubleFields).values()) {
            bytes = ByteUtils.concat(bytes, ReportFieldEncoder.encodeDouble(value));
        }
        return bytes;
    }
}
