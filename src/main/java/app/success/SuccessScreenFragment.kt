/*
 * Hosts SuccessDialog inside a fragment through a ComposeView, with the title and button label
 * fixed and the message resource saved to the instance state so it survives re-creation. The
 * constructor's onDismiss is handed straight to the dialog as its dismiss callback.
 */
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
 * Only the message varies per caller; the title and button text are fixed. A fragment that the
 * framework re-creates keeps its message but not the caller's onDismiss.
 */
class SuccessScreenFragment(
    @StringRes private var messageRes: Int = NONE,
    private val onDismiss: () -> Unit = {}
) : Fragment() {
    @StringRes
    private val titleRes: Int = R.string.youre_good_to_go

    @StringRes
    private val subtitleRes: Int = R.string.authority_success_done

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On restore the saved id replaces the constructor value; getInt returns 0, equal to NONE,
        // if the key is absent.
        savedInstanceState?.let { messageRes = it.getInt("messageRes") }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("messageRes", messageRes)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // messageRes is read at composition, after onCreate has restored it.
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
        /**
         * Zero is never a valid Android resource id, so NONE marks that no message was given.
         */
        @StringRes
        const val NONE = 0
    }
}
