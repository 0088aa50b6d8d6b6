/*
 * Adapts one Kotlin Function1 to Play services task listeners, so a single callback receives
 * either a task's success value, passed through unchanged, or Boolean.FALSE when the task fails.
 */
package app.main3;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import com.allatia.horizon.main.MainActivity;

public final class FailureCallbackAdapter implements OnSuccessListener, OnFailureListener {

    public final Function1 successCallback;

    public FailureCallbackAdapter(Function1 function1) {
        this.successCallback = function1;
    }

    @Override
    public final void onFailure(Exception exc) {
        int i = MainActivity.INITIAL_INDEX;
        Function1 callback = this.successCallback;
        Intrinsics.checkNotNullParameter(callback, "$successCallback");
        Intrinsics.checkNotNullParameter(exc, "it");
        // The exception is only null-checked and not passed on, so the callback cannot tell a
        // failure from a success whose value is false.
        callback.invoke(Boolean.FALSE);
    }

    @Override
    public final void onSuccess(Object obj) {
        int i = MainActivity.INITIAL_INDEX;
        Function1 function1 = this.successCallback;
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(obj);
    }
}
