/*
 * Process-wide access point for components held in a ComponentRuntime. getInstance fails with an
 * IllegalStateException until an instance has been set, and getComponent refuses to work on an
 * instance that is no longer the current one.
 */
package app.mlkit.core;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.components.ComponentRuntime;

public final class MlKitContext {

    public static final Object lock = new Object();
    public static MlKitContext instance;
    public ComponentRuntime componentRuntime;

    public static MlKitContext getInstance() {
        synchronized (lock) {
            Preconditions.checkState(instance != null, "MlKitContext has not been initialized");
            MlKitContext mlKitContext = instance;
            Preconditions.checkNotNull(mlKitContext);

            return mlKitContext;
        }
    }

    public final <T> T getComponent(Class<T> cls) {
        // Comparing against the static instance means a context that has been replaced or cleared
        // stops handing out components.
        Preconditions.checkState(instance == this, "MlKitContext has been deleted");
        Preconditions.checkNotNull(this.componentRuntime);

        return this.componentRuntime.get(cls);
    }

    public final Context getContext() {
        // The Context is itself registered as a component, so it is fetched through the runtime
        // like any other.
        Object context = getComponent(Context.class);

        return (Context) context;
    }
}
