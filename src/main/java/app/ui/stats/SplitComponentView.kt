/*
 * Inflates the split component layout into this view and exposes its children as public fields.
 * These are the recycled, percentage, single-use and reused texts, a SplitMeasureView and the left
 * and right seek bar views. Callers fill and size these fields themselves, because this view only
 * looks them up.
 */
package app.ui.stats

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.allatia.horizon.R

class SplitComponentView(context: Context): ConstraintLayout(context, null, 0) {
    val recycledText: TextView
    val measureView: SplitMeasureView
    val leftSeekbarView: View
    val rightSeekbarView: View
    val percentageText: TextView
    val singleUseText: TextView
    val reusedText: TextView

    init {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Attaching to this view makes the returned view this view, so each lookup below searches
        // its inflated children.
        val view: View = inflater.inflate(R.layout.view_split_component, this, true)

        recycledText = view.findViewById(R.id.tvRecycled)
        measureView = view.findViewById(R.id.measure)
        leftSeekbarView = view.findViewById(R.id.vLeftSeekbar)
        rightSeekbarView = view.findViewById(R.id.vRightSeekbar)
        percentageText = view.findViewById(R.id.tvPercentage)
        singleUseText = view.findViewById(R.id.tvSingleUse)
        reusedText = view.findViewById(R.id.tvReused)
    }
}
