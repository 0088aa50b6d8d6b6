/*
 * Builds HomeViewModel with no parameters, resolving all six constructor arguments by type.
 */
package app.di

import app.home.HomeViewModel
import org.koin.core.definition.Definition

internal val HomeViewModelDefinition: Definition<HomeViewModel> =
    {
        HomeViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
