/*
 * A ConstraintLayout that inflates the short message layout into itself and keeps the inflater and
 * the inflated root as public fields.
 */
package com.allatia.horizon.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.allatia.horizon.R

class ShortMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, DEFAULT_FLAGS) {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    val layoutInflater: LayoutInflater
    val view: View

    init {
        layoutInflater = LayoutInflater.from(context)

        // The layout is attached to this, so view is this ShortMessageView itself, not a separate
        // child.
        view = layoutInflater.inflate(R.layout.view_short_message, this, true)

        val tvDescription = view.findViewById<TextView>(R.id.tvDescription)

        val bNextButton = view.findViewById<Button>(R.id.bNextButton)
    }
}
