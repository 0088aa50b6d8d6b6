/*
 * Events that the main view model sends to the UI through callbacks.
 */
package app.main3

import com.allatia.horizon.model.groups.Group

sealed class MainEvent {
    data class ShowGroupSummary(val group: Group) : MainEvent()
}
