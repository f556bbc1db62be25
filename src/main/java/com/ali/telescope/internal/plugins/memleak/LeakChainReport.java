/*
 * Encodes one leak finding as the activity name and the chain text, each length-prefixed, followed
 * by the leak size as a double, using whatever the caller put in the two maps.
 */
package com.ali.telescope.internal.plugins.memleak;

import com.ali.telescope.base.report.Report;
import com.ali.telescope.internal.report.ReportTypes;
import com.ali.telescope.util.ByteUtils;

import java.util.Map;

public class LeakChainReport implements Report {
    public long timestamp;
    public Map<String, String> stringFields;
    public Map<String, Double> doubleFields;

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public short getType() {
        return ReportTypes.TYPE_LEAK_CHAIN;
    }

    @Override
    public byte[] encode() {
        // Returns null rather than a partial record when either map was never set.
        if (stringFields == null || doubleFields == null) {
            return null;
        }
        return ByteUtils.concat(
                ReportFieldEncoder.encodeString(stringFields.get("activityName"))
                , ReportFieldEncoder.encodeString(stringFields.get("chain"))
                , ReportFieldEncoder.encodeDouble(doubleFields.get("leakSize"))
        );
    }
}
