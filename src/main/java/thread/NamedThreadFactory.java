/*
 * Wraps another ThreadFactory and adjusts each thread it returns. The name comes from formatting
 * nameFormat with the next counter value, and the daemon flag is applied when one is given. A null
 * nameFormat or a null daemon leaves the delegate's setting unchanged.
 */
package thread;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/** A ThreadFactory that allows customising the name, and thread daemonicity, of minted Threads. */
public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;
    public final String nameFormat;
    public final AtomicLong threadCounter;
    public final Boolean daemon;

    public NamedThreadFactory(ThreadFactory delegate, String nameFormat, AtomicLong threadCounter, Boolean daemon) {
        this.delegate = delegate;
        this.nameFormat = nameFormat;
        this.threadCounter = threadCounter;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread result = delegate.newThread(runnable);
        if (nameFormat != null) {
            // The counter is required only when a format is set, and getAndIncrement gives
            // concurrent callers distinct numbers; for example "worker-%d" with the counter at 3
            // names "worker-3" and leaves 4. Locale.ROOT keeps the digits ASCII whatever the
            // default locale is.
            result.setName(String.format(Locale.ROOT, nameFormat, Objects.requireNonNull(threadCounter).getAndIncrement()));
        }

        if (daemon != null) {
            result.setDaemon(daemon);
        }

        return result;
    }
}
