package mlkit;

import com.google.android.gms.common.internal.LibraryVersion;

import java.util.concurrent.Callable;

public final class PayloadCallable implements Callable {
    public final int kind;
    public final Object payload;

    /**
     * Kind 0 expects a DynamiteModuleLoader payload and any other kind expects the LoggingOptions
     * that name a library. A mismatched payload throws ClassCastException.
     */
    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                DynamiteModuleLoader loader = (DynamiteModuleLoader) payload;
                // getClass() throws NullPointerException on a null payload before the lookup runs.
                loader.getClass();
                return LibraryVersion.getInstance().getVersion(loader.moduleName);
            }
            default: {
                LoggingOptions moduleInfo = (LoggingOptions) payload;
                moduleInfo.getClass();
                return LibraryVersion.getInstance().getVersion(moduleInfo.libraryName());
            }
        }
    }

    public PayloadCallable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }
}
