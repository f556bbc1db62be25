package com.ali.telescope.internal.report;

import com.ali.telescope.base.report.Report;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the reports of the plugins until they are uploaded.
 */
public class ReportManager {

    /**
     * Class initialization creates the instance once, on the first getInstance call, even across
     * threads.
     */
    private static class SingletonHolder {
        private static final ReportManager INSTANCE = new ReportManager();
    }

    public static ReportManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private final List<Report> reports = new ArrayList<>();

    private ReportManager() {
    }

    /**
     * Synchronized so that concurrent appends cannot corrupt the list.
     */
    public synchronized void append(Report report) {
        reports.add(report);
    }
}
