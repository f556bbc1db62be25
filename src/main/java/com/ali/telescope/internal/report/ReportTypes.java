package com.ali.telescope.internal.report;

/**
 * Each report class returns one of these codes from getType, so the codes must stay distinct.
 */
public class ReportTypes {
    public static final short TYPE_MEMORY = 1;
    public static final short TYPE_LEAK_CHAIN = 2;
    public static final short TYPE_STACK = 3;
    public static final short TYPE_ACTIVITY = 4;
    public static final short TYPE_THREAD = 5;
    public static final short TYPE_DEVICE_MEM = 6;
    public static final short TYPE_HEAP = 7;
    public static final short TYPE_CLASS = 8;
    public static final short TYPE_PID = 9;
    public static final short TYPE_SCORE = 10;
    public static final short TYPE_SAMPLE = 11;
    public static final short TYPE_EVENT = 12;
    public static final short TYPE_MISC = 13;
}
