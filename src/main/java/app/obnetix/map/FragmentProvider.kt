/*
 * Function object that always returns the fragment it was constructed with.
 */
package app.obnetix.map

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
