/*
 * Builds DrawerViewModel with no parameters, resolving all six constructor arguments by type, so
 * each must be registered.
 */
package app.di

import com.allatia.horizon.features.drawer.DrawerViewModel
import org.koin.core.definition.Definition

internal val DrawerViewModelDefinition: Definition<DrawerViewModel> =
    {
        DrawerViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
