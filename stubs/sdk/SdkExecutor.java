// Stands in for ML Kit's MlKitThreadPool, whose wrapped executor is not public: the executor that
// ForwardingExecutorService forwards to.
package sdk;

import java.util.concurrent.ExecutorService;

import mlkit.ForwardingExecutorService;

public abstract class SdkExecutor extends ForwardingExecutorService {
    public ExecutorService delegate;
}
