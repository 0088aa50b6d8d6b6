/*
 * Each run creates a new StatelessViewModel with no dependencies.
 */
package app.di

import org.koin.core.definition.Definition
import stateless.StatelessViewModel

internal val StatelessViewModelDefinition: Definition<StatelessViewModel> =
    {
        StatelessViewModel()
    }
