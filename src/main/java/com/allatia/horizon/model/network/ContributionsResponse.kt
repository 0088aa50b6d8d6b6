/*
 * Holds the outcome of submitting contributions and chooses a string resource saying whether coins
 * were awarded, and how many.
 */
package com.allatia.horizon.model.network

import androidx.annotation.StringRes

import com.allatia.horizon.R

import java.io.Serializable

data class ContributionsResponse(val didUpdateScore: Boolean,
                                 val contributionsAdded: Int,
                                 val coinsAdded: Int) : Serializable {

    @StringRes
    fun informationalText(): Int {
        return if (didUpdateScore) {
            // With a score update, coinsAdded of 2 or more picks the plural message, and 1, 0 or
            // less picks the single-coin one.
            if (coinsAdded > 1) {
                R.string.awarded_some_coins_message
            } else {
                R.string.awarded_one_coin_message
            }
        } else {
            R.string.not_awarded_coins_message
        }
    }

}
