package mlkit;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

import java.util.HashMap;

import sdk.SdkComponent;
import sdk.SdkInit;
import sdk.TaskRunner;

public final class DynamiteModuleLoader {
    public static final ModuleMap MODULE_NAMES;
    public final String moduleName;

    static {
        Object[] modules = {"optional-module-barcode", "com.google.android.gms.vision.barcode"};
        MODULE_NAMES = new ModuleMap(modules);
    }

    public DynamiteModuleLoader(Context context, SdkComponent container, String moduleName) {
        new HashMap<>();
        new HashMap<>();
        context.getPackageName();
        // Initialization runs before the version lookups below are queued.
        SdkInit.ensure(context);
        // Locking on the class makes the shared instance get created only once across threads.
        synchronized (LazySingleton.class) {
            if (LazySingleton.instance == null) {
                LazySingleton.instance = new LazySingleton();
            }
        }
        // This must be set before PayloadCallable(0, this) is queued, because that task reads
        // moduleName.
        this.moduleName = moduleName;
        TaskRunner.getInstance().run(new PayloadCallable(0, this));
        TaskRunner.getInstance().run(new DelegatingCallable(container, 0));
        // DynamiteModule.d is called only for names present in MODULE_NAMES.
        if (MODULE_NAMES.containsKey(moduleName)) {
            DynamiteModule.d(context, (String) MODULE_NAMES.get(moduleName), false);
        }
    }
}
