/*
 * Builds and sends one statistics event for a model download attempt. logDownloadEvent first gets
 * a model request from ModelRequestBuilder. It then fills a download-log builder with the origin,
 * status code, hash and that request. On success it also adds the gap between the download start
 * recorded in the usage store and the model's first-use time. The finished log is wrapped with the
 * model id into an event, which the stats logger receives tagged MODEL_DOWNLOAD. The constructor
 * takes both the stats logger and the usage store from the given container, so each instance
 * serves one model.
 */
package model;

import android.os.SystemClock;

import com.google.android.gms.internal.firebase_ml.b0_2;
import com.google.android.gms.internal.firebase_ml.c4_2;
import com.google.android.gms.internal.firebase_ml.g2_2;
import com.google.android.gms.internal.firebase_ml.h2_2;
import com.google.android.gms.internal.firebase_ml.p0_2;
import com.google.android.gms.internal.firebase_ml.s2_2;
import com.google.android.gms.internal.firebase_ml.u1_2;
import com.google.android.gms.internal.firebase_ml.u_2;
import com.google.android.gms.internal.firebase_ml.v1_2;
import com.google.android.gms.internal.firebase_ml.z_2;
import logging.Logger;
import model.ModelName;
import remotemodel.RemoteModel;

public final class ModelDownloadLogger {

    public static final Logger LOGGER;
    public final h2_2 logger;
    public final ModelName model;
    public final s2_2 usageStore;

    public ModelDownloadLogger(g2_2 container, RemoteModel model) {
        this.logger = h2_2.a(container, 4);
        this.model = model;
        // Reads the store's static logger; the value itself is not used
        Logger storeLogger = s2_2.c;
        this.usageStore = container.a(s2_2.class);
    }

    public final void logDownloadEvent(u1_2 origin, String modelId, boolean success, ModelType modelType, int statusCode, int attributeDownloadedHash) {
        b0_2 request = ModelRequestBuilder.buildRequest(this.model, modelType);
        c4_2.a_2 log = z_2.u();
        // A builder still sharing its message copies it before the first change
        if (log.n) {
            log.l();
            log.n = false;
        }
        z_2.s((z_2) log.m, origin);
        if (log.n) {
            log.l();
            log.n = false;
        }
        z_2.p((z_2) log.m, statusCode);
        if (log.n) {
            log.l();
            log.n = false;
        }
        z_2.t((z_2) log.m, (long) attributeDownloadedHash);
        if (log.n) {
            log.l();
            log.n = false;
        }
        z_2.r((z_2) log.m, request);
        long downloadingBeginTime;
        long downloadEndTime;
        long timeDelay;
        if (success) {
            downloadingBeginTime = this.usageStore.h(this.model);
            // A zero start time means none was recorded, so the delay field is left unset and only
            // a warning is logged.
            if (downloadingBeginTime == 0L) {
                LOGGER.warn("ModelDownloadLogger", "Model downloaded without its beginning time recorded.");
            } else {
                s2_2 store = this.usageStore;
                ModelName downloadedModel = this.model;
                // The first-use time is read under the store's lock, keyed by the store's b value
                // and the model's unique name; zero means it is absent.
                synchronized (store) {
                    downloadEndTime = store.a().getLong(String.format("model_first_use_time_%s_%s", store.b, downloadedModel.getUniqueName()), 0L);
                }
                // With no first-use time stored, the current elapsed realtime is used and saved,
                // so later calls reuse the same value.
                if (downloadEndTime == 0L) {
                    downloadEndTime = SystemClock.elapsedRealtime();
                    this.usageStore.c(this.model, downloadEndTime);
                }

                // For example, a start of 1000 and a first use of 4500 give a delay of 3500
                // milliseconds.
                timeDelay = downloadEndTime - downloadingBeginTime;
                if (log.n) {
                    log.l();
                    log.n = false;
                }
                z_2.q((z_2) log.m, timeDelay);
            }
        }

        h2_2 statsLogger = this.logger;
        u_2.a_2 event = u_2.w();
        p0_2.a_2 details = p0_2.y();
        details.p(modelId);
        event.p(details);
        if (event.n) {
            event.l();
            event.n = false;
        }
        // log.o() builds the download log, so every setter above must run before this line.
        u_2.p((u_2) event.m, (z_2) log.o());
        statsLogger.b(event, v1_2.MODEL_DOWNLOAD);
    }

    static {
        LOGGER = new Logger("ModelDownloadLogger");
    }
}
