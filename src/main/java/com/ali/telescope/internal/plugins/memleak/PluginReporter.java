/*
 * Turns a pair of field maps into a typed report and hands it to ReportManager. Each public method
 * picks one Report class, stores the two maps in it by reference without copying them, records the
 * current time and appends the report. A caller that keeps modifying the maps afterwards is
 * therefore sharing them with the report. Callers reach the instance through getInstance, because
 * the constructor is private.
 */
package com.ali.telescope.internal.plugins.memleak;

import com.ali.telescope.internal.report.ReportManager;

import java.util.Map;

public class PluginReporter {


    /**
     * The JVM initializes this holder class, and so creates INSTANCE, only on the first call to
     * getInstance. Class initialization guarantees that happens once, even with concurrent
     * callers.
     */
    private static class SingletonHolder {

        private static PluginReporter INSTANCE = new PluginReporter();
    }


    public static PluginReporter getInstance() {
        return PluginReporter.SingletonHolder.INSTANCE;
    }

    private PluginReporter() {

    }

    /**
     * None of these methods checks its maps, so a null map is stored as is. For DeviceMemReport,
     * LeakChainReport and StackReport, encode then returns null.
     */
    public void reportMemory(
            Map<String, String> stringFields,
            Map<String, Double> doubleFields
    ) {
        MemoryReport report = new MemoryReport();
        report.stringFields = stringFields;
        report.doubleFields = doubleFields;
        // The timestamp is taken here, at reporting time, as milliseconds since the Unix epoch,
        // not when the report is later encoded.
        report.timestamp = System.currentTimeMillis();
        ReportManager.getInstance().append(report);
    }

    /**
     * Feeds LeakChainReport, whose encode reads only activityName, chain and leakSize from these
     * maps.
     */
    public void reportLeak(
            Map<String, String> stringFields,
            Map<String, Double> doubleFields
    ) {
        LeakChainReport report = new LeakChainReport();
        report.stringFields = stringFields;
        report.doubleFields = doubleFields;
        report.timestamp = System.currentTimeMillis();
        ReportManager.getInstance().append(report);
    }

    /**
     * Feeds StackReport, which reads activityName, threadName, typeString and stacks, plus the
     * doubles type and size.
     */
    public void reportStack(
            Map<String, String> stringFields,
            Map<String, Double> doubleFields
    ) {
        StackReport report = new StackReport();
        report.stringFields = stringFields;
        report.doubleFields = doubleFields;
        report.timestamp = System.currentTimeMillis();
        ReportManager.getInstance().append(report);
    }

    public void reportActivity(
            Map<String, String> stringFields,
            Map<String, Double> doubleFields
    ) {
        ActivityReport report = new ActivityReport();
        report.stringFields = stringFields;
        report.doubleFields = doubleFields;
        report.timestamp = System.currentTimeMillis();
        ReportManager.getInstance().append(report);
    }

    public void reportThread(
            Map<String, String> stringFields,
            Map<String, Double> doubleFields
    ) {
        ThreadReport report = new ThreadReport();
        report.stringFields = stringFields;
        report.doubleFields = doubleFields;
        report.timestamp = System.currentTimeMillis();
        ReportManager.getInstance().append(report);
    }

    /**
     * Feeds DeviceMemReport, which reads four string keys and eleven double keys; other keys in
     * the maps are carried along but not encoded.
     */
    public void reportDevice(
            Map<String, String> stringFields,
            Map<String, Double> doubleFields
    ) {
        DeviceMemReport report = new DeviceMemReport();
        report.stringFields = stringFields;
        report.doubleFields = doubleFields;
        report.timestamp = System.currentTimeMillis();
        ReportManager.getInstance().append(report);
    }

    public void reportHeap(
            Map<String, String> stringFields,
            Map<String, Double> doubleFields
    ) {
        HeapReport report = new HeapReport();
        report.stringFields = stringFields;
        report.doubleFields = doubleFields;
        report.timestamp = System.currentTimeMillis();
        ReportManager.getInstance().append(report);
    }

    public void reportClass(
            Map<String, String> stringFields,
            Map<String, Double> doubleFields
    ) {
        ClassReport report = new ClassReport();
        report.stringFields = stringFields;
        report.doubleFields = doubleFields;
        report.timestamp = System.currentTimeMillis();
        ReportManager.getInstance().append(report);
    }

    public void reportPid(
            Map<String, String> stringFields,
            Map<String, Double> doubleFields
    ) {
        PidReport report = new PidReport();
        report.stringFields = stringFields;
        report.doubleFields = doubleFields;
        report.timestamp = System.currentTimeMillis();
        ReportManager.getInstance().append(report);
    }

    public void reportScore(
            Map<String, String> stringFields,
            Map<String, Double> doubleFields
    ) {
        ScoreReport report = new ScoreReport();
        report.stringFields = stringFields;
        report.doubleFields = doubleFields;
        report.timestamp = System.currentTimeMillis();
        ReportManager.getInstance().append(report);
    }

    public void reportSample(
            Map<String, String> stringFields,
            Map<String, Double> doubleFields
    ) {
        SampleReport report = new SampleReport();
        report.stringFields = stringFields;
        report.doubleFields = doubleFields;
        report.timestamp = System.currentTimeMillis();
        ReportManager.getInstance().append(report);
    }

    /**
     * Follows the same pattern as the other methods; only the Report class differs, and that class
     * decides the type code and which fields are encoded.
     */
    public void reportEvent(
            Map<String, String> stringFields
            , Map<String, Double> doubleFields
    ) {
        EventReport report = new EventReport();
        report.stringFields = stringFields;
        report.doubleFields = doubleFields;
        report.timestamp = System.currentTimeMillis();
        ReportManager.getInstance().append(report);
    }

    public void reportMisc(
            Map<String, String> stringFields,
            Map<String, Double> doubleFields
    ) {
        MiscReport report = new MiscReport();
        report.stringFields = stringFields;
        report.doubleFields = doubleFields;
        report.timestamp = System.currentTimeMillis();
        ReportManager.getInstance().append(report);
    }
}
