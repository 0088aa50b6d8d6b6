/*
 * Builds ChallengeDetailViewModel from five type-resolved services and a challengeId that may be
 * null but must be passed first.
 */
package app.di

import app.challenge.ui.ChallengeDetailViewModel
import org.koin.core.definition.Definition

internal val StringViewModelDefinition: Definition<ChallengeDetailViewModel> =
    { (challengeId: String?) ->
        ChallengeDetailViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            challengeId
        )
    }
