/*
 * Base for work that runs tasks one at a time: submit wraps a callable in a TaskRunnable and
 * queues it on this instance's SerialExecutorQueue. The returned task is driven by a
 * TaskCompletionSource tied to an internal cancellation source. If the executor throws while
 * taking the work, ExceptionForwardingExecutor settles that task.
 */
package app.mlkit.core;

import com.google.android.gms.common.internal.p_2;

import mltasks.TaskRunnable;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ContinuationTask {

    public final AtomicInteger refCount;
    public final AtomicBoolean closed;
    public final SerialExecutorQueue serialQueue;

    public ContinuationTask() {
        this.refCount = new AtomicInteger(0);
        this.closed = new AtomicBoolean(false);
        this.serialQueue = new SerialExecutorQueue();
    }

    public final Task submit(Executor executor, Callable callable, CancellationToken cancellationToken) {
        p_2.k(this.refCount.get() > 0);

        // A token that is already cancelled short-circuits: the caller gets a cancelled task and
        // nothing is queued.
        if (cancellationToken.isCancellationRequested()) {
            Task cancelledTask = new Task();
            cancelledTask.setCanceled();
            return cancelledTask;
        }

        CancellationToken parentToken = cancellationToken;
        CancellationTokenSource internalToken = new CancellationTokenSource();
        // Building the completion source with the internal token means that cancelling
        // internalToken cancels the returned task.
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource(internalToken.getToken());
        Executor exceptionForwardingExecutor = new ExceptionForwardingExecutor(executor, parentToken, internalToken, taskCompletionSource);

        TaskRunnable runnable = new TaskRunnable(this, parentToken, internalToken, callable, taskCompletionSource);

        // Going through the serial queue means each callable submitted to this instance runs only
        // after the one before it has finished, in submission order.
        this.serialQueue.enqueue(exceptionForwardingExecutor, runnable);

        return taskCompletionSource.task;
    }
}
