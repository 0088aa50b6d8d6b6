/*
 * Hands each runnable to the handler held by the shared MlHandlerHolder, whose looper belongs to
 * the "MLHandler" thread.
 */
package app.mlkit.core;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    @Override
    public final void execute(Runnable runnable) {
        MlHandlerHolder.getInstance().handler.post(runnable);
    }
}
