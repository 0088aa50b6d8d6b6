package app.mlkit.core;

import android.content.Context;

import com.google.android.gms.common.internal.p_2;
import com.google.firebase.components.ComponentRuntime;

public final class MlKitContext {

    public static final Object lock = new Object();
    public static MlKitContext instance;
    public ComponentRuntime componentRuntime;

    /**
     * Takes the lock and compares instance with null before returning it, so callers rely on it
     * having been set first.
     */
    public static MlKitContext getInstance() {
        synchronized (lock) {
            p_2.j("MlKitContext has not been initialized", instance != null);
            MlKitContext mlKitContext = instance;
            p_2.h(mlKitContext);

            return mlKitContext;
        }
    }

    public final <T> T getComponent(Class<T> cls) {
        // Meant for the current singleton only. The lookup compares instance with this before
        // reading componentRuntime.
        p_2.j("MlKitContext has been deleted", instance == this);
        p_2.h(this.componentRuntime);

        return this.componentRuntime.get(cls);
    }

    /**
     * Resolved through getComponent, so it shares that method's conditions.
     */
    public final Context getContext() {
        Object context = getComponent(Context.class);

        return (Context) context;
    }
}
