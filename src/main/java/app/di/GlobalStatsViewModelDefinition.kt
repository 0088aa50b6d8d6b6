/*
 * Builds GlobalStatsViewModel from two services resolved by type and takes no parameters.
 */
package app.di

import app.dashboard.analytics.GlobalStatsViewModel
import org.koin.core.definition.Definition

internal val GlobalStatsViewModelDefinition: Definition<GlobalStatsViewModel> =
    { GlobalStatsViewModel(get(), get()) }
