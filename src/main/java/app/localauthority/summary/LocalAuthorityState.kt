package app.localauthority.summary

import com.allatia.horizon.model.analytics.DisposeCounters
import com.allatia.horizon.model.localauthorities.LocalAuthority

/**
 * A home area with its dispose counters, as the community's home-area card shows them.
 */
data class LocalAuthorityState(
    val localAuthority: LocalAuthority,
    val disposeCounters: DisposeCounters,
)
