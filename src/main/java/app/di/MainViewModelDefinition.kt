/*
 * Builds MainViewModel with no caller parameters, resolving all eight constructor arguments by
 * type, so each must be registered.
 */
package app.di

import com.allatia.horizon.main.MainViewModel
import org.koin.core.definition.Definition

internal val MainViewModelDefinition: Definition<MainViewModel> =
    {
        MainViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
