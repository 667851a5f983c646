package mlkit;

import java.util.concurrent.Callable;

import sdk.SdkComponent;

public final class DelegatingCallable implements Callable {
    public final int kind;
    public final SdkComponent source;

    @Override
    public final Object call() {
        // Every kind value takes the default branch, so call always returns source.prepare().
        switch (kind) {
            default:
                return source.prepare();
        }
    }

    public DelegatingCallable(SdkComponent source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}
