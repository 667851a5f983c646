package mlkit;

import common.LibraryVersions;
import vision.LibraryInfo;

import java.util.concurrent.Callable;

public final class PayloadCallable implements Callable {
    public final int kind;
    public final Object payload;

    /**
     * Kind 0 expects a DynamiteModuleLoader payload and any other kind expects a LibraryInfo. A
     * mismatched payload throws ClassCastException.
     */
    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                DynamiteModuleLoader loader = (DynamiteModuleLoader) payload;
                // getClass() throws NullPointerException on a null payload before the lookup runs.
                loader.getClass();
                return LibraryVersions.instance.getVersion(loader.moduleName);
            }
            default: {
                LibraryInfo moduleInfo = (LibraryInfo) payload;
                moduleInfo.getClass();
                return LibraryVersions.instance.getVersion(moduleInfo.libraryName);
            }
        }
    }

    public PayloadCallable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }
}
