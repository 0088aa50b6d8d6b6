/*
 * Builds LocalAuthoritySummaryViewModel from five type-resolved services and a required Boolean
 * first parameter, which goes last to the constructor.
 */
package app.di

import app.localauthority.summary.LocalAuthoritySummaryViewModel
import org.koin.core.definition.Definition

internal val BooleanViewModelDefinition: Definition<LocalAuthoritySummaryViewModel> =
    { (flag: Boolean) ->
        LocalAuthoritySummaryViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            flag
        )
    }
