/*
 * Builds the settings preference screen from XML and wires its entries. The version entry shows
 * the installed version name. The privacy-policy and terms entries open the web-view destination
 * with a url argument. Logout signs out and then reopens the auth activity after a short delay.
 * The fragment also observes the view model's state and records a screen view on each resume.
 */
package app.settings

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.auth.AuthActivity
import com.google.firebase.auth.FirebaseAuth
import com.allatia.horizon.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : PreferenceFragmentCompat() {

    companion object {
        const val defaultFlags = 0
    }

    private val viewModel: SettingsViewModel by viewModel()

    override fun onCreatePreferences(
        savedInstanceState: Bundle?, rootKey: String?
    ) {

        // Inflates R.xml.settings and installs it as the preference screen
        setPreferencesFromResource(R.xml.settings, rootKey)

        // findPreference gives null when the XML has no such key, so every later use goes through
        // a safe call.
        val privacyPolicyPreference: Preference? = findPreference("privacy_policy")
        val termsPreference: Preference? = findPreference("terms")
        val logoutPreference: Preference? = findPreference("logout")

        val versionPreference: Preference? = findPreference("version")

        // If the package lookup fails, the trace is printed and the summary keeps whatever the XML
        // gave it.
        try {
            val pInfo: PackageInfo =
                requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
            val version = pInfo.versionName
            versionPreference?.summary = version
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        privacyPolicyPreference?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                findNavController().navigate(
                    R.id.action_settingsFragment_to_webViewFragment,
                    bundleOf("url" to "https://company.example/privacy-policy/")
                )
                // Returning true marks the click as handled.
                true
            }
        termsPreference?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            findNavController().navigate(
                R.id.action_settingsFragment_to_webViewFragment,
                bundleOf("url" to "https://company.example/terms-of-use/")
            )
            true
        }

        logoutPreference?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // Signs out before the auth screen starts, so that screen sees no current user.
            FirebaseAuth.getInstance().signOut()
            val intent = Intent(context, AuthActivity::class.java).apply {
                // NEW_TASK is required because the start comes from the application context;
                // CLEAR_TOP drops activities above an existing auth activity.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // Captured now, because requireContext inside the delayed block would throw if the
            // fragment had already detached.
            val appContext = requireContext().applicationContext
            // Starts the auth activity 300 ms later on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({ appContext.startActivity(intent)},300)
            true
        }

        viewModel.stateLiveData.observe(this, Observer(ScreenStateObserver))



    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen counts as another view.
        viewModel.trackEvent()
    }

}
