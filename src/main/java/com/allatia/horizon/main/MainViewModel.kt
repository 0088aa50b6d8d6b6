/*
 * Holds the main screen's coin state and reports a one-time scheme migration analytics event.
 * `listenForUserChanges` collects the user stream. On each emission it shifts the stored coins
 * into `previousCoins`, writes the new count, and classifies the user's scheme fields while the
 * "schemeMigration" preference flag is unset. `trackSchemeMigration` sends the event and sets that
 * flag, so later emissions skip the classification. The class also supplies the tracker and the
 * screen name "main" for `TrackableScreen`.
 */
package com.allatia.horizon.main

import android.content.Context
import analytics.firebase.Tracker
import analytics.firebase.TrackableScreen
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allatia.horizon.repository.PushNotificationTokenRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import livedata.mutation
import app.firestore.AuthRepository
import app.firestore.ObneTixRepository
import app.firestore.FirestoreDataSource
import app.firestore.GroupsRepository
import app.firestore.HorizonRepository

class MainViewModel(
    private val applicationContext: Context,
    internal val repository: HorizonRepository,
    val authRepository: AuthRepository,
    internal val deviceRepository: FirestoreDataSource,
    internal val obneTixRepository: ObneTixRepository,
    internal val groupsRepository: GroupsRepository,
    val pushTokenManager: PushNotificationTokenRepository,
    val analyticsProvider: Tracker
) : ViewModel(), TrackableScreen {
    /**
     * Reading `.value` on the next line forces the lazy, so the LiveData is created during
     * construction. `stateLiveData` and `stateHolder.value` are the same instance.
     */
    private val stateHolder = lazy { MutableLiveData(CoinState()) }
    val stateLiveData: MutableLiveData<CoinState> = stateHolder.value

    override val tracker: Tracker get() {
        return analyticsProvider
    }

    override val screenName: String get() {
        return "main"
    }

    class CoinState {
        /**
         * -1 means no count yet. For example, a first emission of 50 gives previous -1 and coins
         * 50, and a next emission of 70 gives previous 50 and coins 70.
         */
        var coins: Int = -1
        var previousCoins: Int = -1
    }

    enum class AnalyticsEvent {
        COIN_VIEW_TAPPED,
        DYNAMIC_LINK_DETECTED,
        DYNAMIC_LINK_SHOW_UPDATE_OPENED,
        DYNAMIC_LINK_GROUP_INVITE_OPENED,
        DYNAMIC_LINK_GROUP_INVITE_NEEDS_LOGIN,
        DYNAMIC_LINK_CHALLENGE_INVITE_OPENED,
        DYNAMIC_LINK_CHALLENGE_INVITE_NEEDS_LOGIN,
        DYNAMIC_LINK_COLLECTION_POINT_SCAN_REGISTERED,
        LAMBETH_PILOT_USER_RESCAN
    }

    /**
     * Observes the user, keeping the coin state up to date and tracking the
     * scheme migration scenario until it has been recorded once.
     */
    fun listenForUserChanges(userId: String) {
        viewModelScope.launch {
            // `collectLatest` cancels handling of an older emission when a newer one arrives, and
            // `viewModelScope` stops collection when the ViewModel is cleared.
            repository.observeUser(userId).collectLatest { horizonUser ->
                stateHolder.value.mutation {
                    // This must run before `coins` is overwritten; otherwise `previousCoins` would
                    // equal the new value.
                    value?.previousCoins = value?.coins ?: -1
                    value?.coins = horizonUser!!.coins
                }

                val sharedPreference = applicationContext.getSharedPreferences(
                        "PREF", Context.MODE_PRIVATE
                )

                // The flag is read on every emission, so once any scenario has been tracked, this
                // block is skipped for all later users and emissions.
                if (!sharedPreference.getBoolean("schemeMigration", false)) {
                    val isOldLb = horizonUser?.customSchemeEnabled == true
                    // `when` takes only the first matching branch. A user that matches none, e.g.
                    // with `schemeId` null, leaves the flag unset and is checked again on the next
                    // emission.
                    when {
                        // Custom scheme enabled with a scheme but no custom local authority
                        isOldLb && horizonUser?.schemeId != null && horizonUser.customLocalAuthorityId == null -> {
                            trackSchemeMigration("scheme_migration_scenario_fail")
                        }

                        // No LA, a scheme is set but no recycling scheme
                        horizonUser?.localAuthorityId == null && horizonUser?.schemeId != null && horizonUser.selneRexId == null -> {
                            trackSchemeMigration("scheme_migration_scenario_fail")
                        }

                        // LA, scheme and recycling scheme are present
                        horizonUser?.localAuthorityId != null && horizonUser?.schemeId != null && horizonUser.selneRexId != null -> {
                            trackSchemeMigration("scheme_migration_scenario_success")
                        }
                    }
                }
            }
        }
    }

    /**
     * Both the success and the fail events set the same flag, so the first recorded outcome is the
     * only one ever sent.
     */
    private fun trackSchemeMigration(event: String) {
        analyticsProvider.trackEvent(event)

        applicationContext.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit {
            putBoolean("schemeMigration", true)
        }
    }
}
