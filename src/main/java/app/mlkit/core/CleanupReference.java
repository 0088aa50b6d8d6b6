/*
 * Phantom reference whose referent is tracked through a reference queue, paired with a cleanup
 * runnable that defaults to a no-op and with a shared set of references.
 */
package app.mlkit.core;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class CleanupReference extends PhantomReference {

    public final Runnable cleanup = NoOpRunnable.INSTANCE;
    public final Set references;

    public CleanupReference(Referent referent, ReferenceQueue referenceQueue, Set set) {
        super(referent, referenceQueue);
        // The set is kept as given, not copied, so it is shared with whoever supplied it.
        this.references = set;
    }
}
