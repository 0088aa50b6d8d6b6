/*
 * Lazily creates a single holder whose handler runs on a dedicated "MLHandler" HandlerThread.
 * Callers reach it through getInstance or runOnHandler. runOnHandler wraps a callable so that its
 * outcome completes a task, then posts it through MainThreadExecutor.
 */
package app.mlkit.core;

import android.os.HandlerThread;
import android.os.Looper;

import execution.CallableRunnable;
import handlers.LooperHandler;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

public final class MlHandlerHolder {

    public static final Object lock = new Object();

    public static MlHandlerHolder instance;

    public final LooperHandler handler;

    public MlHandlerHolder(Looper looper) {
        this.handler = new LooperHandler(looper);
    }

    public static MlHandlerHolder getInstance() {
        // Every call takes the lock, so only one thread can start the HandlerThread and build the
        // holder.
        synchronized (lock) {
            MlHandlerHolder holder= instance;
            if (holder == null) {
                HandlerThread thread = new HandlerThread("MLHandler", 9);
                thread.start();
                // getLooper waits until the freshly started thread has prepared its looper, so the
                // handler always gets a live looper.
                Looper looper = thread.getLooper();
                MlHandlerHolder mlHandlerHolder = new MlHandlerHolder(looper);
                instance = mlHandlerHolder;
            }

            return instance;
        }
    }

    public static Task runOnHandler(Callable callable) {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        CallableRunnable callableRunnable = new CallableRunnable(10, callable, taskCompletionSource);
        MainThreadExecutor.INSTANCE.execute(callableRunnable);
        // The returned task completes once the CallableRunnable has run on the handler thread.
        return taskCompletionSource.task;
    }
}
