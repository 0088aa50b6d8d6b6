package productdetail

import androidx.compose.runtime.DisposableEffectResult

/**
 * Disposal leaves the listener alone, because viewModelScope ends it.
 */
class ViewModelDisposable(val viewModel: productdetail.ProductDetailViewModel) : DisposableEffectResult {
    // Nothing needs releasing when the screen leaves composition.
    override fun dispose() {
    }
}
