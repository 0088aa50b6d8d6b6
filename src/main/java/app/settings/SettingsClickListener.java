package app.settings;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.preference.Preference;

/**
 * Click listener for the settings screen
 */

public final class SettingsClickListener implements Preference.d_2 {

    // Specifies which item was clicked
    public final int item;

    // Owning fragment
    public final SettingsFragment owner;

    /**
     * Constructor
     *
     * @param owner owner fragment
     * @param item indicator for clicked item
     */
    public SettingsClickListener(SettingsFragment owner, int item) {
        this.item = item;
        this.owner = owner;
    }

    @Override
    public final void c(Preference preference) {
        // Item 0 opens the privacy policy page with ACTION_VIEW; any other item signs out.
        if (item == 0) {
            Uri uri = Uri.parse("https://www.example-company.example/privacy-policy");
            owner.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            SettingsViewModel viewModel = (SettingsViewModel) owner.viewModel.getValue();
            // Sign-out runs before the session store is cleared, and the screen closes last.
            viewModel.authRepository.getAuth().signOut();
            viewModel.sessionStore.clear();
            ComponentActivity activity = owner.getActivity();
            // getActivity returns null once the fragment is detached; sign-out still happens, but
            // nothing is popped.
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }
}
