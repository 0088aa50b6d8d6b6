/*
 * Hosts the returns list as a Compose navigation graph drawn edge to edge, passing in the
 * collection point id from the launching intent.
 */
package com.allatia.horizon.features.obnetix.returnslist

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.navigation.compose.rememberNavController
import returns.ReturnsListNavigation

class ReturnsListBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, so the composables must handle the insets
        // themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            ReturnsListNavigation(
                rememberNavController(),
                this,
                intent?.getStringExtra("collectionPointId")
            ).Content()
        }
    }
}
