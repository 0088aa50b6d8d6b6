/*
 * Exposes one static int, INITIAL_VALUE, which the static initializer sets to 0.
 */
package defaults;

import java.util.concurrent.atomic.AtomicInteger;

public final class DefaultValues {
    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
        new AtomicInteger(1);
    }
}
