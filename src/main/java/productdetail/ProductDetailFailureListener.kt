package productdetail

import com.google.android.gms.tasks.OnFailureListener
import livedata.mutation
import logging.CrashLogger

/**
 * Failure of a disposal write: the user product's save (kind 1) or the returns entry (kind 0). The
 * failure is logged and the screen's status is reset.
 */
class ProductDetailFailureListener(
    private val viewModel: ProductDetailViewModel,
    private val kind: Int
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        CrashLogger.log(exception)
        if (kind == 1) {
            viewModel.stateLiveData.mutation(PackagingStatusReset(viewModel)::Invoke)
        } else {
            viewModel.stateLiveData.mutation(PostcodeStatusReset(viewModel)::Invoke)
        }
    }
}
