/*
 * Each run creates a new Gson with default settings.
 */
package app.di

import com.google.gson.Gson
import org.koin.core.definition.Definition

internal val GsonDefinition: Definition<Gson> =
    {
        Gson()
    }
