/*
 * Callable that turns each map event into an action. The returns-list tap starts its activity from
 * the given context. A marker tap starts the detail activity with the collection point's id
 * attached as an intent extra. The no-Play-Services and add-collection-point taps open a dialog on
 * the fragment's hosting MainActivity, prefilled with a message.
 */
package app.obnetix.map

import android.content.Context
import android.content.Intent
import com.allatia.horizon.features.obnetix.detail.CollectionPointDetailBaseActivity
import com.allatia.horizon.features.obnetix.returnslist.ReturnsListBaseActivity
import com.allatia.horizon.main.MainActivity

internal class CollectionPointEventHandler(
    private val context: Context,
    private val fragment: CollectionPointMapFragment,
) : (MapEvent) -> Unit {
    override fun invoke(event: MapEvent) {
        when (event) {
            is MapEvent.DidTapReturnsList -> {
                context.startActivity(Intent(context, ReturnsListBaseActivity::class.java))
            }
            is MapEvent.DidTapCollectionPointMarker -> {
                context.startActivity(
                    Intent(context, CollectionPointDetailBaseActivity::class.java).apply {
                        // The id is passed under the extra key collectionPointId.
                        putExtra("collectionPointId", event.collectionPointId)
                    }
                )
            }
            is MapEvent.DidTapNoPlayServices -> {
                // If the fragment is detached or hosted by another activity type, the cast gives
                // null and the tap does nothing.
                val activity = fragment.activity as? MainActivity

                // The message text is passed through the parameter named postcode.
                activity?.showDialogFragment(
                    postcode = "Hi, I cannot use the maps feature due to my device not having Google Play Services installed. Please fix this for me!"
                )
            }
            is MapEvent.DidTapAddCollectionPoint -> {
                val activity = fragment.activity as? MainActivity

                // The prefilled text ends with blank store name and address lines for the user to
                // complete.
                activity?.showDialogFragment(
                    postcode = "Hi, I would like to add a collection point to your database. Here are the details:"
                            + "\n\n- Store name:"
                            + "\n- Collection point address:"
                )
            }

        }
    }

}
