/*
 * Maps each eco-score grade, a to e, to the text and image resources that show its impact.
 */
package com.allatia.horizon.model.product

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.allatia.horizon.R

// Constant names match the grade strings resolved through valueOf
enum class Ecoscore(@StringRes val impactTextResId: Int, @DrawableRes val imageResId: Int) {
    a(R.string.ecoscore_a_impact_text, R.drawable.ecoscore_a),
    b(R.string.ecoscore_b_impact_text, R.drawable.ecoscore_b),
    c(R.string.ecoscore_c_impact_text, R.drawable.ecoscore_c),
    d(R.string.ecoscore_d_impact_text, R.drawable.ecoscore_d),
    e(R.string.ecoscore_e_impact_text, R.drawable.ecoscore_e),
    /**
     * Fallback when a grade is null or names no constant; valueOf is case-sensitive, so "A" lands
     * here.
     */
    unknown(R.string.ecoscore_unknown_impact_text, R.drawable.ecoscore_unknown)
}
