/*
 * Renders the empty-state prompt asking the user for a postcode; its button tap goes through
 * PostcodePromptAction, which tracks the tap and forwards an event to onActionDo.
 */
package productdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.allatia.horizon.R
import app.rewards.ui.EmptyDataScreen

/**
 * Empty-state item prompting the user to add a postcode.
 */
internal class EmptyPostcodeItem(
    private val viewModel: ProductDetailViewModel,
    private val onActionDo: (PackagingEvent) -> Unit
) {
    @Composable
    fun Invoke(@Suppress("UNUSED_PARAMETER") state: LazyItemScope) {
        // A new PostcodePromptAction is built on each composition, and only its Invoke reference
        // is handed to the button.
        EmptyDataScreen.renderEmptyScreen(
            dataIcon = R.drawable.house_with_tree,
            dataTitle = R.string.empty_postcode_product_detail_title,
            dataDescription = R.string.empty_postcode_product_detail_description,
            btnContent = R.string.empty_postcode_product_detail_button,
            buttonClicked = PostcodePromptAction(viewModel, onActionDo)::Invoke
        )
    }
}
