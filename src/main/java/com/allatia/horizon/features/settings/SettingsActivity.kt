package com.allatia.horizon.features.settings

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.allatia.horizon.R
import locale.LocaleContextWrapper
import app.settings.SettingsFragment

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
        // The layout must contain clContainer; a new SettingsFragment replaces its content on each
        // onCreate.
        setContentView(R.layout.activity_settings)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.clContainer, SettingsFragment())
            .commit()
    }

}
