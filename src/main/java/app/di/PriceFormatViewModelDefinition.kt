/*
 * Builds CommunityViewModel with no parameters, resolving all nine constructor arguments by type
 * from the scope.
 */
package app.di

import app.community.CommunityViewModel
import org.koin.core.definition.Definition

internal val PriceFormatViewModelDefinition: Definition<CommunityViewModel> =
    {
        CommunityViewModel(
            get(), get(), get(), get(),
            get(), get(), get(), get(), get()
        )
    }
