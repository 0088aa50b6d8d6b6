package app.settings

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import androidx.preference.b_2
import app.auth.AuthActivity
import com.google.firebase.auth.FirebaseAuth
import com.allatia.horizon.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : b_2() {

    companion object {
        const val defaultFlags = 0
    }

    private val viewModel: SettingsViewModel by viewModel()

    override fun e(
        rootKey: String?
    ) {

        // Inflates R.xml.settings and installs it as the preference screen
        val preferenceManager = b
                ?: throw RuntimeException("This should be called after super.onCreate.")
        val context = context;
        preferenceManager.e = true
        val inflater = z4.e(context, preferenceManager)
        val parser = context!!.resources.getXml(R.xml.settings)
        val screen = try {
            inflater.c(parser)
        } finally {
            // The parser is closed even when inflation throws.
            parser.close()
        } as PreferenceScreen

        val result: Preference? = screen
        result?.t(preferenceManager)
        val editor = preferenceManager.d;
        if (editor != null) editor.apply()
        preferenceManager.e = false
        val preferenceScreen =
                if (rootKey != null) {
                    val preference = screen.I(rootKey)
                    // A non-null rootKey must name a nested PreferenceScreen, or setup stops with
                    // IllegalArgumentException.
                    if (preference !is PreferenceScreen) {
                        throw IllegalArgumentException("Preference object with key $rootKey is not a PreferenceScreen");
                    } else preference
                } else screen

        var result1: Boolean



        val preferenceManager1 = preferenceManager;
        // Only a different screen replaces the current one; setting the same screen again changes
        // nothing and posts nothing.
        if (preferenceScreen !== preferenceManager1.g) {
            preferenceManager1.g?.w()
            preferenceManager1.g = preferenceScreen;
            result1 = true
        } else result1 = false

        if (result1 && preferenceScreen != null) {
            d = true;
            if (e) {
            val handler = D;
                // The check keeps repeated calls from queuing message 1 more than once.
                if (!handler.hasMessages(1)) {
                    handler.obtainMessage(1).sendToTarget()
                }
        }
        }



        val privacyPolicyPreference: Preference? = a("privacy_policy")
        val termsPreference: Preference? = a("terms")
        val logoutPreference: Preference? = a("logout")

        val versionPreference: Preference? = a("version")

        try {
            // Looking up the app's own package should not fail; if it does, the version summary is
            // left unset.
            val pInfo: PackageInfo =
                requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
            val version = pInfo.versionName
            versionPreference?.F(version)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        privacyPolicyPreference?.e =
            Preference.d {
                findNavController().navigate(
                    R.id.action_settingsFragment_to_webViewFragment,
                    bundleOf("url" to "https://company.example/privacy-policy/")
                )
                // Returning true marks the click as handled.
                true
            }
        termsPreference?.e = Preference.d {
            findNavController().navigate(
                R.id.action_settingsFragment_to_webViewFragment,
                bundleOf("url" to "https://company.example/terms-of-use/")
            )
            true
        }

        logoutPreference?.e = Preference.d {
            FirebaseAuth.getInstance().signOut()
            val intent = Intent(context, AuthActivity::class.java).apply {
                // With CLEAR_TOP, activities above an existing AuthActivity are removed instead of
                // a second one being stacked.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // AuthActivity starts 300 ms after sign-out, posted on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({ startActivity(intent)},300)
            true
        }

        viewModel.stateLiveData.observeForever(Observer(ScreenStateObserver))



    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the web view is recorded again.
        viewModel.trackEvent()
    }

}
