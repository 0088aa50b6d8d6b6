package app.itemlist

import android.view.View
import android.widget.Toast
import com.allatia.horizon.R

/**
 * Tells what the coins are when the coins badge of the profile header is tapped.
 */
class CoinsViewClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        Toast.makeText(view.context, R.string.coins_count, Toast.LENGTH_LONG).show()
    }
}
