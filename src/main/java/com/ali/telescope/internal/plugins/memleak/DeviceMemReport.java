/*
 * Packs one device-memory snapshot into bytes. Callers fill the two maps and the timestamp, and
 * encode reads fixed keys from the maps in a fixed order, turning each string and double into
 * bytes through ReportFieldEncoder.
 */
package com.ali.telescope.internal.plugins.memleak;

import com.ali.telescope.base.report.Report;
import com.ali.telescope.util.ByteUtils;

import java.util.Map;

public class DeviceMemReport implements Report {
    /**
     * Keyed by the metric names that encode reads; any other keys are ignored, and a missing key
     * is encoded as 0.
     */
    public Map<String, Double> doubleFields;
    public Map<String, String> stringFields;
    public long timestamp;

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public short getType() {
        return com.ali.telescope.internal.report.ReportTypes.TYPE_DEVICE_MEM;
    }

    @Override
    public byte[] encode() {
        // If either map is null, no bytes are produced at all, whereas a missing key only
        // substitutes a default.
        if (stringFields == null || doubleFields == null) {
            return null;
        }
        // The layout is four length-prefixed strings followed by eleven doubles, in exactly this
        // argument order. For example, an empty stringFields still writes four empty strings, so
        // moving or adding a key shifts every later field.
        return ByteUtils.concat(
                ReportFieldEncoder.encodeString(stringFields.get("APILevel"))
                , ReportFieldEncoder.encodeString(stringFields.get("activityName"))
                , ReportFieldEncoder.encodeString(stringFields.get("Info"))
                , ReportFieldEncoder.encodeString(stringFields.get("ClassName"))
                , ReportFieldEncoder.encodeDouble(doubleFields.get("DeviceMem"))
                , ReportFieldEncoder.encodeDouble(doubleFields.get("DeviceTotalAvailMem"))
                , ReportFieldEncoder.encodeDouble(doubleFields.get("DeviceAvailMem"))
                , ReportFieldEncoder.encodeDouble(doubleFields.get("TotalUsedMem"))
                , ReportFieldEncoder.encodeDouble(doubleFields.get("RemainMem"))
                , ReportFieldEncoder.encodeDouble(doubleFields.get("NativeHeapSize"))
                , ReportFieldEncoder.encodeDouble(doubleFields.get("JavaHeapSize"))
                , ReportFieldEncoder.encodeDouble(doubleFields.get("DeviceScore"))
                , ReportFieldEncoder.encodeDouble(doubleFields.get("SysScore"))
                , ReportFieldEncoder.encodeDouble(doubleFields.get("PidScore"))
                , ReportFieldEncoder.encodeDouble(doubleFields.get("ClassCount"))
        );
    }
}
