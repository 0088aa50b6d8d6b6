package fenvavio

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * The search field's keyboard action: search or done runs the council search with the typed
 * text, as the search button does, and hides the keyboard. The kind is the field's action code;
 * only the search field (1) is wired.
 */
class PostcodeEditorActionListener(
    private val fragment: FenvaVioFragment,
    private val kind: Int
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) return false
        fragment.viewModel.searchAuthorities(fragment.etSearch.text.toString())
        fragment.hideKeyboard(fragment.requireActivity())
        return true
    }
}
