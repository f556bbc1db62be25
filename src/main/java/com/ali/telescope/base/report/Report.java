package com.ali.telescope.base.report;

/**
 * A report the plugins hand to the report manager: its type, when it was taken and its encoded fields.
 */
public interface Report {
    long getTimestamp();

    short getType();

    /**
     * FieldsReport returns null here when either field map is null, so callers must handle null.
     */
    byte[] encode();
}
