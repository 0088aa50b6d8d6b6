/*
 * Builds RegisterViewModel from three services resolved by type and takes no parameters.
 */
package app.di

import com.allatia.horizon.features.register.RegisterViewModel
import org.koin.core.definition.Definition

internal val RegisterViewModelDefinition: Definition<RegisterViewModel> =
    { RegisterViewModel(get(), get(), get()) }
