package app.challenge.ui;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.allatia.horizon.main.MainActivity;

import kotlin.jvm.functions.Function1;

// kind selects how the result is passed on to target.
public final class SuccessCallback implements OnSuccessListener {
    public final int kind;
    public final Object target;

    /**
     * target is not checked here. Its type must match kind, or onSuccess fails with
     * ClassCastException.
     */
    public SuccessCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object result) {
        // Kinds 0 to 10 all pass the result to a Function1 target unchanged. Any other kind hands
        // the target and the result to InAppMessageStreamManager.G.
        switch (this.kind) {
            case 0: {
                Function1 callback = (Function1) this.target;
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
                int index = MainActivity.INITIAL_INDEX;
                callback.invoke(result);
                return;
            }
            case 10: {
                Function1 callback = (Function1) this.target;
                callback.invoke(result);
                return;
            }
            default:
                InAppMessageStreamManager.G((rh.i_2) this.target, result);
                return;
        }
    }
}
