/*
 * Encodes one captured stack sample from caller-filled maps: four length-prefixed strings
 * (activity, thread, a type label and the stack text) followed by two doubles, type and size.
 */
package com.ali.telescope.internal.plugins.memleak;

import com.ali.telescope.base.report.Report;
import com.ali.telescope.internal.report.ReportTypes;
import com.ali.telescope.util.ByteUtils;

import java.util.Map;

public class StackReport implements Report {

    public Map<String, Double> doubleFields;
    public Map<String, String> stringFields;
    public long timestamp;

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public short getType() {

        return ReportTypes.TYPE_STACK;
    }

    @Override
    public byte[] encode() {
        // Both maps must be set; otherwise no bytes are produced.
        if (stringFields == null || doubleFields == null) {
            return null;
        }
        // Absent keys still take their slot. For example, a report with no "stacks" key writes an
        // empty string there, and the two doubles still follow it.
        return ByteUtils.concat(

                ReportFieldEncoder.encodeString(stringFields.get("activityName"))

                , ReportFieldEncoder.encodeString(stringFields.get("threadName"))

                , ReportFieldEncoder.encodeString(stringFields.get("typeString"))

                , ReportFieldEncoder.encodeString(stringFields.get("stacks"))

                , ReportFieldEncoder.encodeDouble(doubleFields.get("type"))

                , ReportFieldEncoder.encodeDouble(doubleFields.get("size"))
        );
    }
}
