/*
 * Hosts the challenge invite acceptance flow in Compose. It passes a new NavController, this
 * activity and the optional challenge id to ChallengeAcceptInviteNavigator.
 */
package com.allatia.horizon.features.challenges.acceptinvite

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.navigation.compose.rememberNavController
import app.challenge.flow.ChallengeAcceptInviteNavigator

class ChallengeAcceptInviteBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content draws behind the system bars, so the composed screens must apply window insets
        // themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            // challengeId is null when the activity starts without a "challengeId" extra.
            ChallengeAcceptInviteNavigator(
                navigationController = rememberNavController(),
                activityContext = this,
                challengeId = intent.extras?.getString("challengeId")
            ).showNavHost()
        }
    }
}
