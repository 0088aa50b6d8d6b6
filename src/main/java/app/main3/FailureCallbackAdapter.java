package app.main3;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import functions.l_2;

import bj.j_2;

import com.allatia.horizon.main.MainActivity;

public final class FailureCallbackAdapter implements OnSuccessListener, OnFailureListener {

    public final l_2 successCallback;

    public FailureCallbackAdapter(l_2 function1) {
        this.successCallback = function1;
    }

    /**
     * A failure reaches the callback as Boolean.FALSE, the same callback that onSuccess uses. The
     * exception is only null-checked and is not passed on.
     */
    @Override
    public final void onFailure(Exception exc) {
        int i = MainActivity.INITIAL_INDEX;
        l_2 callback = this.successCallback;
        j_2.f(callback, "$successCallback");
        j_2.f(exc, "it");
        callback.invoke(Boolean.FALSE);
    }

    @Override
    public final void onSuccess(Object obj) {
        int i = MainActivity.INITIAL_INDEX;
        l_2 function1 = this.successCallback;
        j_2.f(function1, "$tmp0");
        function1.invoke(obj);
    }
}
