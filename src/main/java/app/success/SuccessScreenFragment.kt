package app.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.allatia.horizon.R

/**
 * Only the message varies per caller; the title and button text are fixed.
 */
class SuccessScreenFragment(
    @StringRes private val messageRes: Int,
    private val onDismiss: () -> Unit
) : Fragment() {
    @StringRes
    private val titleRes: Int = R.string.youre_good_to_go

    @StringRes
    private val subtitleRes: Int = R.string.authority_success_done

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Title and button label are passed by position around the named messageRes, so
                // their order must match SuccessDialog's parameters.
                SuccessDialog(
                    titleRes,
                    messageRes = messageRes,
                    subtitleRes,
                    onDismiss
                )
            }
        }
    }

    companion object {
        @StringRes
        const val NONE = 0
    }
}
