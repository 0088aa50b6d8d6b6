/*
 * Feeds the drawer's state from the signed-in user's record: it reads the current user id,
 * password-provider flag and display name once, then collects the repository's user stream and
 * copies each non-null emission into the view model's state, marked ACTIVE. With no current user
 * id it returns before collecting anything, and null emissions leave the state untouched.
 */
package com.allatia.horizon.features.drawer

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.allatia.horizon.features.drawer.DrawerViewModel.DrawerState.Status.ACTIVE
import livedata.mutation
import logging.CrashLogger

class UserChangeObserver(private val viewModel: DrawerViewModel) {

    suspend fun observe() {
        val userId = viewModel.authRepository.getCurrentUserId() ?: return
        // These are read once before collecting, so every later emission reuses the same
        // verification flag and display name rather than asking again.
        val isVerified = viewModel.authRepository.hasPasswordProvider()
        val username = viewModel.authRepository.getUserDisplayName()
        val user = viewModel.horizonRepository.observeUser(userId)

        user.collect {
            // True when Firebase Messaging already holds a non-empty push token
            val hasNotificationToken = try {
                !Firebase.messaging.token.result.isNullOrEmpty()
            } catch (e: Exception) {
                CrashLogger.log(e)
                false
            }
            if (it != null) {
                val profilePicture =
                    viewModel.profileIconHelper.findProfilePicture(it.userIconString)
                val authorityName = it.localAuthorityId
                viewModel.state.mutation {
                    value?.state = ACTIVE
                    value?.coinCount = it.coins
                    value?.authorityId = it.customLocalAuthorityId
                    value?.authorityName = authorityName
                    value?.loggedIn = isVerified
                    value?.username = username
                    value?.profileImage = profilePicture
                }
            }
        }
    }

}
