/*
 * Final step of the save chain: it ignores the write result and runs the caller's callback.
 */
package app.selnerex

class SaveCompletionHandler(
        private val viewModel: SchemeEditViewModel,
        private val onSuccess: () -> Unit
) : (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        onSuccess.invoke()
    }
}
