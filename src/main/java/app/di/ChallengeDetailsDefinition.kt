/*
 * Builds ChallengeViewModel from one resolved service and a Challenge parameter that may be null
 * but must be supplied.
 */
package app.di

import app.challenge.ui.ChallengeViewModel
import com.allatia.horizon.model.challenges.Challenge
import org.koin.core.definition.Definition

internal val ChallengeDetailsDefinition: Definition<ChallengeViewModel> =
    { (challenge: Challenge?) ->
        ChallengeViewModel(
            get(),
            challenge
        )
    }
