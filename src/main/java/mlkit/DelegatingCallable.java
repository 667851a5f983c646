package mlkit;

import java.util.concurrent.Callable;

import com.google.mlkit.common.sdkinternal.SharedPrefManager;

public final class DelegatingCallable implements Callable {
    public final int kind;
    public final SharedPrefManager source;

    @Override
    public final Object call() {
        // Every kind value takes the default branch, so call always returns the instance id.
        switch (kind) {
            default:
                return source.getMlSdkInstanceId();
        }
    }

    public DelegatingCallable(SharedPrefManager source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}
