package com.ali.telescope.internal.plugins.memleak;

import com.ali.telescope.internal.report.ReportTypes;

/**
 * Encoded like every FieldsReport; only the TYPE_SAMPLE code tells it apart.
 */
public class SampleReport extends FieldsReport {

    @Override
    public short getType() {
        return ReportTypes.TYPE_SAMPLE;
    }
}
