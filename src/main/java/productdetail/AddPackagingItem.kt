package productdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.allatia.horizon.R
import app.rewards.ui.EmptyDataScreen

/**
 * Shown when the user's product has no packaging entries.
 * Prompts them to add packaging information via an empty-state screen.
 */
internal class AddPackagingItem(
    private val viewModel: ProductDetailViewModel,
    private val onActionDo: (PackagingEvent) -> Unit
) {
    /**
     * Its button tracks the prompt selection and then sends DidTapAddPackaging with the current
     * user product through onActionDo.
     */
    @Composable
    fun Invoke(@Suppress("UNUSED_PARAMETER") state: LazyItemScope) {
        EmptyDataScreen.renderEmptyScreen(
            dataIcon = R.drawable.grow,
            dataTitle = R.string.add_packaging_title,
            dataDescription = R.string.add_packaging_description,
            btnContent = R.string.add_packaging_button,
            buttonClicked = AddPackagingAction(viewModel, onActionDo)::Invoke
        )
    }
}
