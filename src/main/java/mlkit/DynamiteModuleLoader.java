/*
 * Records a module name and, on construction, schedules two background tasks on the shared ML Kit
 * task executor. A kind-0 PayloadCallable looks up the library version registered under this
 * loader's name, and a DelegatingCallable fetches the SDK instance id from the SharedPrefManager.
 * The name is assigned before the first task is scheduled, because that task reads it from this
 * instance.
 */
package mlkit;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

import com.google.android.gms.internal.mlkit_common.zzqn;
import com.google.common.collect.ImmutableMap;
import com.google.mlkit.common.sdkinternal.CommonUtils;
import com.google.mlkit.common.sdkinternal.MLTaskExecutor;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

import java.util.HashMap;

public final class DynamiteModuleLoader {
    public static final ImmutableMap<Object, Object> MODULE_NAMES;
    public final String moduleName;

    static {
        Object[] modules = {"optional-module-barcode", "com.google.android.gms.vision.barcode"};
        // Holds a single pair: the first string is the key and the second is the value.
        MODULE_NAMES = ImmutableMap.of(modules[0], modules[1]);
    }

    public DynamiteModuleLoader(Context context, SharedPrefManager container, String moduleName) {
        new HashMap<>();
        new HashMap<>();
        context.getPackageName();
        CommonUtils.getAppVersion(context);
        synchronized (zzqn.class) {
            zzqn.zza();
        }
        this.moduleName = moduleName;
        MLTaskExecutor.getInstance().scheduleCallable(new PayloadCallable(0, this));
        MLTaskExecutor.getInstance().scheduleCallable(new DelegatingCallable(container, 0));
        // DynamiteModule.getRemoteVersion is called only for names present in MODULE_NAMES.
        if (MODULE_NAMES.containsKey(moduleName)) {
            DynamiteModule.getRemoteVersion(context, (String) MODULE_NAMES.get(moduleName));
        }
    }
}
