/*
 * Serves both as the response listener for a report request and as a critical section that
 * persists an event. On success the report path shows a confirmation and records the reported id
 * in the report_ids preference set, skipping the write when the id is already stored. Any other
 * reply shows an error. The queue is stopped after either outcome.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.report;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The fields hold different types for each interface. onResponse() expects a report, a String id
 * and a queue, and execute() expects an EventStore, a TransportContext and an EventInternal.
 */
public final class ReportCallback implements com.android.volley.Response.Listener, com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection {
    public final Object primary;
    public final Object reportId;
    public final Object helper;

    public ReportCallback(Object obj, Object obj2, Object obj3) {
        this.primary = obj;
        this.reportId = obj2;
        this.helper = obj3;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        com.android.volley.RequestQueue requestQueue = (com.android.volley.RequestQueue) this.helper;
        String reportedUserId = (String) this.reportId;
        report report = (report) this.primary;
        String reply = (String) obj;
        boolean alreadyStored = false;
        // This is a case-insensitive substring test, so any reply containing success counts, for
        // example "OK: Success".
        if (reply.toLowerCase().trim().contains("success")) {
            if (!report.isFinishing()) {
                report.showDialog(report.getString(R.string.notification), report.getString(R.string.report_success_send), 2);
            }
            if (!reportedUserId.trim().equalsIgnoreCase("")) {
                if (report.prefs.contains("report_ids")) {
                    // Linear scan of the stored set that stops at the first entry equal to the id.
                    Iterator<String> it = report.prefs.getStringSet("report_ids", new HashSet()).iterator();
                    while (true) {
                        if (it.hasNext()) {
                            // A match is a stored entry equal to the id.
                            if (it.next().equals(reportedUserId)) {
                                alreadyStored = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
            if (!alreadyStored) {
                // A fresh HashSet with the new id plus the stored ones is written back, because
                // the set returned by getStringSet must not be changed in place. Example: stored
                // {a, b} with id c writes {a, b, c}.
                Set<String> stringSet = report.prefs.getStringSet("report_ids", new HashSet());
                HashSet hashSet = new HashSet();
                hashSet.add(reportedUserId);
                hashSet.addAll(stringSet);
                report.prefsEditor.putStringSet("report_ids", hashSet);
                report.prefsEditor.apply();
            }
        } else if (!report.isFinishing()) {
            report.showDialog(report.getString(R.string.notification), report.getString(R.string.error_send_report), 0);
        }
        // Reached after both success and failure.
        requestQueue.stop();
    }

    @Override // SynchronizationGuard.CriticalSection
    public final Object execute() {
        com.google.android.datatransport.runtime.scheduling.persistence.EventStore sender = (com.google.android.datatransport.runtime.scheduling.persistence.EventStore) this.primary;
        com.google.android.datatransport.runtime.TransportContext context = (com.google.android.datatransport.runtime.TransportContext) this.reportId;
        com.google.android.datatransport.runtime.EventInternal event = (com.google.android.datatransport.runtime.EventInternal) this.helper;
        // Stores the event under the given context. Null is returned because the critical section
        // has no result.
        sender.persist(context, event);
        return null;
    }
}
