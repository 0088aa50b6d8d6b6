/*
 * Executor wrapper that makes sure a task's completion source is settled when the delegate
 * executor throws instead of accepting the work. It is created by ContinuationTask.submit for each
 * submitted callable.
 */
package app.mlkit.core;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

public final class ExceptionForwardingExecutor implements Executor {

    public final Executor delegate;
    public final CancellationToken cancellationToken;
    public final CancellationTokenSource cancelState;
    public final TaskCompletionSource taskSource;

    public ExceptionForwardingExecutor(Executor executor, CancellationToken parentToken, CancellationTokenSource childToken, TaskCompletionSource taskSource) {
        this.delegate = executor;
        this.cancellationToken = parentToken;
        this.cancelState = childToken;
        this.taskSource = taskSource;
    }

    @Override
    public final void execute(Runnable runnable) {
        Executor executor = this.delegate;

        try {
            executor.execute(runnable);
        } catch (RuntimeException re) {
            // The caller's token decides the outcome: if cancellation was already requested, the
            // task is cancelled through the internal source; otherwise it fails with the thrown
            // exception.
            boolean cancelledState = this.cancellationToken.isCancellationRequested();

            if (cancelledState) {
                this.cancelState.cancel();
            } else {
                this.taskSource.setException(re);
            }

            // Rethrowing lets SerialExecutorQueue.execute see a RejectedExecutionException and
            // move on to its next pending task.
            throw re;
        }
    }
}
