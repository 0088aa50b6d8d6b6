/*
 * Adapts one Kotlin Function1 to Play services task listeners: a success value is forwarded
 * unchanged and a cancellation is reported as Boolean.FALSE. It implements no failure listener, so
 * a failed task reaches neither method here.
 */
package app.main3;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import com.allatia.horizon.main.MainActivity;

public final class SuccessCallbackAdapter implements OnSuccessListener, OnCanceledListener {
    public final Function1 callback;

    public SuccessCallbackAdapter(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void onCanceled() {
        int i = MainActivity.INITIAL_INDEX;
        Function1 successCallback = callback;
        Intrinsics.checkNotNullParameter(successCallback, "$successCallback");
        successCallback.invoke(Boolean.FALSE);
    }

    @Override
    public final void onSuccess(Object obj) {
        int i = MainActivity.INITIAL_INDEX;
        Function1 function1 = callback;
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(obj);
    }
}
