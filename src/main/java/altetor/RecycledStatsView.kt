/*
 * Wraps a horizontal RecyclerView around its own RecycledStatsAdapter; callers change that
 * adapter's sortedData and scope to change what the two stat rows show.
 */
package altetor

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.allatia.horizon.R

import extensions.configureRecyclerView

class RecycledStatsView(context: Context): ConstraintLayout(context, null, 0) {

    val adapter: RecycledStatsAdapter = RecycledStatsAdapter()

    init {
        val inflater = LayoutInflater.from(context)
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val v = inflater.inflate(R.layout.view_scrollable_data, this, true)
        v.run {
            findViewById<RecyclerView>(R.id.rvData).run {
                // The qualified this is needed because inside run the bare name adapter would
                // resolve to the RecyclerView's own property and assign it to itself.
                adapter = this@RecycledStatsView.adapter
                layoutManager = LinearLayoutManager(v.context, LinearLayoutManager.HORIZONTAL, false)
                configureRecyclerView(1, this)
            }
        }
    }


}
