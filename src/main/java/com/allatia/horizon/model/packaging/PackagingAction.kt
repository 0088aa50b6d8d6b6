/*
 * Describes what a user can do with a piece of packaging, pairing each action with a rank, the
 * string, colour and icon resources that present it, and whether it takes effect at once. resolve
 * turns a stored name back into a constant by passing it through decapitalizeWords before valueOf,
 * falling back to unknown; resolveName yields the constant's own identifier.
 */
package com.allatia.horizon.model.packaging

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.allatia.horizon.R
import firestore.flow.decapitalizeWords

/**
 * hierarchy runs 0 to 6 in declaration order, so for every constant it equals the ordinal.
 */
enum class PackagingAction(val hierarchy: Int, @StringRes val actionTextResId: Int, @StringRes val actionedTextResId: Int, @StringRes val secondaryActionedTextResId: Int?, @StringRes val actionSummaryTextResId: Int, @ColorRes val colorResId: Int, @DrawableRes val actionIcon: Int, val isImmediateAction: Boolean) {

    donate(0, R.string.donate_button_text, R.string.donated, null, R.string.donated_action_summary, R.color.sea, R.drawable.ic_recycle, true),

    reuse(1, R.string.reuse_button_text, R.string.reused, null, R.string.reused_action_summary, R.color.leaf, R.drawable.ic_recycle, true),

    compost(2, R.string.compost_button_text, R.string.composted, null, R.string.composted_action_summary, R.color.organic, R.drawable.ic_recycle, true),

    recycle(3, R.string.recycle_button_text, R.string.recycled, null, R.string.recycled_action_summary, R.color.leaf, R.drawable.ic_recycle, true),

    /**
     * This is the only action with a secondary actioned text and the only one that is not
     * immediate.
     */
    recycleAtCollectionPoint(4, R.string.collection_point_button_text, R.string.added_to_returns, R.string.recycled_at_collection_point, R.string.recycled_at_collection_point_action_summary, R.color.sea, R.drawable.ic_return, false),

    waste(5, R.string.waste_button_text, R.string.wasted, null, R.string.wasted_action_summary, R.color.rain, R.drawable.ic_waste, true),

    unknown(6, R.string.unknown, R.string.unknown, null, R.string.unknown_action_summary, R.color.dusk, R.drawable.ic_recycle, true);

    companion object {

        fun resolve(name: String?): PackagingAction {
            return if (name == null) {
                return unknown
            } else {
                try {
                    // valueOf throws on any name that matches no constant exactly; the catch maps
                    // that, like a null name above, to unknown.
                    valueOf(name.decapitalizeWords())
                } catch (e: Exception) {
                    unknown
                }
            }
        }

        fun resolveName(action: PackagingAction): String { return action.name }
    }
}
