package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment

/**
 * Shows the page whose address SettingsFragment passes as the "url" argument (privacy policy,
 * terms of use).
 */
class WebViewFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = WebView(requireContext()).apply {
        loadUrl(requireArguments().getString("url").orEmpty())
    }
}
