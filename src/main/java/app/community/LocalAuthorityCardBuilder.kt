/*
 * Builds the local authority summary state, or returns null when there is no authority.
 */
package app.community

import com.allatia.horizon.model.analytics.DisposeCounters
import com.allatia.horizon.model.localauthorities.LocalAuthority
import app.localauthority.summary.LocalAuthorityState

class LocalAuthorityCardBuilder(private val viewModel: CommunityViewModel) {
    operator fun invoke(
        localAuthority: LocalAuthority?,
        disposeActivity: DisposeCounters?,
    ) = if (localAuthority != null) {
        LocalAuthorityState(
            localAuthority,
            disposeActivity!!,
        )
    } else {
        null
    }
}
