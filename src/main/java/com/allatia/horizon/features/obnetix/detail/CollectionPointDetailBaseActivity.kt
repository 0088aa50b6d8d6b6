/*
 * Shows the collection point detail screen in Compose. It reads the point id from the intent, has
 * Koin build the view model with that id, and sends screen events to DetailEventHandler.
 */
package com.allatia.horizon.features.obnetix.detail

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import app.collectionpoint.CollectionPointDetailViewModel
import org.koin.androidx.compose.getViewModel

class CollectionPointDetailBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            val activity = this@CollectionPointDetailBaseActivity
            // The id is null when the extra is missing, and that null goes on to Koin unchanged.
            val collectionPointId: String? = intent?.getStringExtra("collectionPointId")

            val context = LocalContext.current
            // Keyed on the id, so recompositions reuse the same provider until the id changes.
            val viewModelProvider = remember(collectionPointId) { PointIdProvider(collectionPointId) }

            val detailViewModel: CollectionPointDetailViewModel = getViewModel<CollectionPointDetailViewModel>(
                parameters = viewModelProvider
            )

            CollectionPointDetailScreen(
                detailViewModel,
                navigationEvent = DetailEventHandler(
                    activity,
                    context
                )
            )
        }
    }
}
