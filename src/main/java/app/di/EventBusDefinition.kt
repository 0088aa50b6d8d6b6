package app.di

import events.EventBus
import org.koin.core.definition.Definition

/**
 * Each run of this lambda creates a separate EventBus instance.
 */
internal val EventBusDefinition: Definition<EventBus> =
    {
        EventBus()
    }
