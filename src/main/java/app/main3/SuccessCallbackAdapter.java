package app.main3;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnSuccessListener;

import functions.l_2;

import bj.j_2;

import com.allatia.horizon.main.MainActivity;

public final class SuccessCallbackAdapter implements OnSuccessListener, OnCanceledListener {
    public final l_2 callback;

    public SuccessCallbackAdapter(l_2 function1) {
        this.callback = function1;
    }

    /**
     * Failure passes Boolean.FALSE to the same callback that onSuccess feeds, so that callback
     * must accept both Boolean.FALSE and success values.
     */
    @Override
    public final void onCanceled() {
        int i = MainActivity.INITIAL_INDEX;
        l_2 successCallback = callback;
        j_2.f(successCallback, "$successCallback");
        successCallback.invoke(Boolean.FALSE);
    }

    @Override
    public final void onSuccess(Object obj) {
        int i = MainActivity.INITIAL_INDEX;
        l_2 function1 = callback;
        j_2.f(function1, "$tmp0");
        function1.invoke(obj);
    }
}
