/*
 * Handles detail screen events. Close finishes the detail activity, and DidTapReturnItems opens
 * the returns list for the tapped point.
 */
package com.allatia.horizon.features.obnetix.detail

import android.content.Context
import android.content.Intent
import com.allatia.horizon.features.obnetix.returnslist.ReturnsListBaseActivity

class DetailEventHandler(
    private val activity: CollectionPointDetailBaseActivity,
    private val context: Context
) : (DetailEvent) -> Unit {

    override fun invoke(event: DetailEvent) {
        when (event) {
            is DetailEvent.Close -> {
                activity.finish()
            }

            is DetailEvent.DidTapReturnItems -> {
                val returnItems = Intent(context, ReturnsListBaseActivity::class.java)
                // Uses the same collectionPointId extra key that the detail activity reads.
                returnItems.putExtra("collectionPointId", event.collectionPointId)

                context.startActivity(returnItems)
            }
        }
    }

}
