// Stand-in for Firestore's util.Executors.DIRECT_EXECUTOR.
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
    public static final Executor DIRECT = Runnable::run;
}
