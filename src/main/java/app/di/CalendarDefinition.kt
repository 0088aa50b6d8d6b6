/*
 * Each run yields a new Calendar set to the current moment.
 */
package app.di

import java.util.Calendar
import org.koin.core.definition.Definition

internal val CalendarDefinition: Definition<Calendar> = {
    Calendar.getInstance()
}
