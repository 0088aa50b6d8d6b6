/*
 * Adapts an ObneTixMerger to a Play services success listener, forwarding each result.
 */
package app.firestore

import com.google.android.gms.tasks.OnSuccessListener

class FunctionSuccessListener(private val callback: ObneTixMerger) :
    OnSuccessListener<Any> {
    override fun onSuccess(p1: Any?) {
        callback.invoke(p1)
    }
}
