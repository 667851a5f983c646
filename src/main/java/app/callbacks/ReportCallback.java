package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.report;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The fields hold different types for each interface. b() expects a report, a String id and a
 * queue, and c() expects a v2.b_2, a q2.s_2 and a q2.n_2.
 */
public final class ReportCallback implements k1.p_2.b_2, y2.b_2.a_2 {
    public final Object primary;
    public final Object reportId;
    public final Object helper;

    public ReportCallback(Object obj, Object obj2, Object obj3) {
        this.primary = obj;
        this.reportId = obj2;
        this.helper = obj3;
    }

    @Override // k1.p_2.b_2
    public final void b(Object obj) {
        k1.o_2 requestQueue = (k1.o_2) this.helper;
        String str = (String) this.reportId;
        report report = (report) this.primary;
        String str2 = (String) obj;
        boolean z = report.reportSent;
        report.getClass();
        boolean z2 = false;
        if (str2.toLowerCase().trim().contains("success")) {
            if (!report.isFinishing()) {
                report.showDialog(report.getString(R.string.notification), report.getString(R.string.report_success_send), 2);
            }
            // The scan for an existing entry is skipped when the id is blank.
            if (!str.trim().equalsIgnoreCase("")) {
                if (report.prefs.contains("report_ids")) {
                    Iterator<String> it = report.prefs.getStringSet("report_ids", new HashSet()).iterator();
                    while (true) {
                        if (it.hasNext()) {
                            // A match is any stored entry that contains the id. For example, a
                            // stored "123" counts as already holding "12".
                            if (it.next().contains(str)) {
                                z2 = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
            if (!z2) {
                Set<String> stringSet = report.prefs.getStringSet("report_ids", new HashSet());
                // A new set is built so the one returned by getStringSet is not modified in place.
                HashSet hashSet = new HashSet();
                hashSet.add(str);
                hashSet.addAll(stringSet);
                report.prefsEditor.putStringSet("report_ids", hashSet);
                report.prefsEditor.apply();
            }
        } else if (!report.isFinishing()) {
            report.showDialog(report.getString(R.string.notification), report.getString(R.string.error_send_report), 0);
        }
        requestQueue.c();
    }

    @Override // y2.b_2.a_2
    public final Object c() {
        v2.b_2 sender = (v2.b_2) this.primary;
        q2.s_2 context = (q2.s_2) this.reportId;
        q2.n_2 event = (q2.n_2) this.helper;
        // J runs before a is called with 1.
        sender.d.J(context, event);
        sender.a.a(context, 1);
        return null;
    }
}
