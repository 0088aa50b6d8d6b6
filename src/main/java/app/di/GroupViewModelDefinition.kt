/*
 * Builds GroupSummaryViewModel from four type-resolved services and a nullable Group that the
 * caller must still pass.
 */
package app.di

import com.allatia.horizon.model.groups.Group
import app.groups.summary.GroupSummaryViewModel
import org.koin.core.definition.Definition

internal val GroupViewModelDefinition: Definition<GroupSummaryViewModel> = { (group: Group?) ->
    GroupSummaryViewModel(
        get(),
        get(),
        get(),
        get(),
        group
    )
}
