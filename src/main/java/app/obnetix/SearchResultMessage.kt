/*
 * Pairs each search result snackbar text with an optional action label; only NO_SEARCH_RESULTS has
 * an action, because TOO_MANY_SEARCH_RESULTS passes null.
 */
package app.obnetix

import androidx.annotation.StringRes
import com.allatia.horizon.R

enum class SearchResultMessage(@StringRes val messageRes: Int, @StringRes val actionRes: Int?) {
    NO_SEARCH_RESULTS(R.string.collection_points_no_results_snackbar, R.string.collection_points_no_results_snackbar_action),
    TOO_MANY_SEARCH_RESULTS(R.string.collection_points_too_many_results_snackbar, actionRes = null)
}
