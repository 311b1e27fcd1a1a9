/*
 * Declares operations for adding and updating report items keyed by a report id, recording counts,
 * toggling collection, and flushing or clearing reports.
 */
package com.alvevo.wedding.statistics.display;

import org.jetbrains.annotations.NotNull;

public interface DisplayStatisticManager {
    void setStatisticEnabled(boolean isOpen);

    void addReportItem(@NotNull String reportId, @NotNull ReportItemBean reportItem);

    void updateReportItem(@NotNull String reportId, @NotNull ReportItemBean reportItem);

    void recordCount(@NotNull String reportId, int size);

    void flushReports();

    void clear();
}
