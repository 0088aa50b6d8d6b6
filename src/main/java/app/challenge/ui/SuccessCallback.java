/*
 * Adapts a task success listener to a Kotlin callback: when the task succeeds, onSuccess hands its
 * result to target. target is typed Object, so the caller must pass a Function1 for the handled
 * kinds. A wrong type fails only at the cast when the result arrives, not at construction. Any
 * kind outside 0 to 10 makes onSuccess return without calling anything, so that result is dropped.
 */
package app.challenge.ui;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

// kind selects how the result is passed on to target.
public final class SuccessCallback implements OnSuccessListener {
    public final int kind;
    public final Object target;

    /**
     * Both values are stored as given; neither is checked until onSuccess runs.
     */
    public SuccessCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object result) {
        // Kinds 0 to 10 all pass the result to a Function1 target unchanged.
        switch (this.kind) {
            case 0: {
                Function1 callback = (Function1) this.target;
                // The result is passed on as received, and whatever invoke returns is discarded.
                callback.invoke(result);
                return;
            }
            case 1: {
                Function1 callback = (Function1) this.target;
                callback.invoke(result);
                return;
            }
            case 2: {
                Function1 callback = (Function1) this.target;
                callback.invoke(result);
                return;
            }
            case 3: {
                Function1 callback = (Function1) this.target;
                callback.invoke(result);
                return;
            }
            case 4: {
                Function1 callback = (Function1) this.target;
                callback.invoke(result);
                return;
            }
            case 5: {
                Function1 callback = (Function1) this.target;
                callback.invoke(result);
                return;
            }
            case 6: {
                Function1 callback = (Function1) this.target;
                callback.invoke(result);
                return;
            }
            case 7: {
                Function1 callback = (Function1) this.target;
                callback.invoke(result);
                return;
            }
            case 8: {
                Function1 callback = (Function1) this.target;
                callback.invoke(result);
                return;
            }
            case 9: {
                Function1 callback = (Function1) this.target;
                callback.invoke(result);
                return;
            }
            case 10: {
                Function1 callback = (Function1) this.target;
                callback.invoke(result);
                return;
            }
        }
    }
}
