/*
 * Lists the encouragement string resources as integer IDs in a fixed order.
 */
package app.main

import com.allatia.horizon.R

/**
 * The list holds 16 IDs: index 0 is encouragement_1 and index 15 is encouragement_16, so any
 * lookup by index must stay within 0 to 15.
 */
object EncouragementList {
    val encouragementIds =
        listOf(
            R.string.encouragement_1,
            R.string.encouragement_2,
            R.string.encouragement_3,
            R.string.encouragement_4,
            R.string.encouragement_5,
            R.string.encouragement_6,
            R.string.encouragement_7,
            R.string.encouragement_8,
            R.string.encouragement_9,
            R.string.encouragement_10,
            R.string.encouragement_11,
            R.string.encouragement_12,
            R.string.encouragement_13,
            R.string.encouragement_14,
            R.string.encouragement_15,
            R.string.encouragement_16,
        )
}
