/*
 * Runs queued work one item at a time across any executors. enqueue starts work at once when the
 * queue is idle and otherwise parks it in pending. Each item is wrapped in a CompletionRunnable
 * that holds this queue, and runNext either starts the next parked item or, when none is left,
 * clears running. All reads and writes of running and pending happen under lock.
 */
package app.mlkit.core;

import tasks.CompletionRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public final class SerialExecutorQueue {

    public final Object lock;
    public final ArrayDeque pending;
    public final AtomicReference ref;
    public boolean running;

    public SerialExecutorQueue() {
        this.lock = new Object();
        this.pending = new ArrayDeque();
        this.ref = new AtomicReference();
    }

    public final void enqueue(Executor executor, Runnable runnable) {
        synchronized (this.lock) {
            boolean runningState = this.running;

            if (runningState) {
                this.pending.add(new PendingTask(executor, runnable));
                return;
            }

            // Setting running before leaving the lock makes later enqueue calls park their work
            // until runNext releases the queue.
            this.running = true;
        }

        // The work is started outside the lock so a slow or inline executor does not block other
        // callers.
        this.execute(executor, runnable);
    }

    public final void runNext() {
        PendingTask pendingTask;

        synchronized (this.lock) {
            boolean isEmpty = this.pending.isEmpty();
            if (isEmpty) {
                this.running = false;
                return;
            }

            pendingTask = (PendingTask) this.pending.remove();
        }

        this.execute(pendingTask.executor, pendingTask.runnable);
    }

    public final void execute(Executor executor, Runnable runnable) {
        Runnable completionRunnable = new CompletionRunnable(this, runnable, 10);

        try {
            executor.execute(completionRunnable);
        } catch (RejectedExecutionException ree) {
            // A rejected item is dropped and the queue moves on; without this, running would stay
            // true and every later item would wait forever.
            this.runNext();
        }
    }
}
