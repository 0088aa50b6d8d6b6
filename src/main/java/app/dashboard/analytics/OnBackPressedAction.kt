/*
 * Wraps the fragment's back press as a no-argument function.
 */
package app.dashboard.analytics

class OnBackPressedAction(val fragment: GlobalStatsFragment): ()->Unit {
    override operator fun invoke() { fragment.requireActivity().onBackPressed() }
}
