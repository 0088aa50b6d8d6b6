package com.allatia.horizon.features.settings

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.allatia.horizon.R
import locale.LocaleContextWrapper

class SettingsActivity : AppCompatActivity() {

    /**
     * Wrapped before onCreate, so every later resource lookup, including the layout, goes through
     * the wrapped context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must contain clContainer; a new SettingsFragment, inside the navigation host
        // that also holds its web pages, replaces its content on first creation and is restored after.
        setContentView(R.layout.activity_settings)
        // The host is the primary navigation fragment, so system back pops its pages first.
        if (savedInstanceState == null) {
            val navHost = NavHostFragment.create(R.navigation.settings_navigation)
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.clContainer, navHost)
                .setPrimaryNavigationFragment(navHost)
                .commit()
        }
    }

}
