package app.di

import com.squareup.otto.Bus
import org.koin.core.definition.Definition

/**
 * Each run of this lambda creates a separate Bus instance.
 */
internal val EventBusDefinition: Definition<Bus> =
    {
        Bus()
    }
