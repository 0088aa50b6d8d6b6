/*
 * Builds ScanViewModel from three services resolved by type, with no parameters.
 */
package app.di

import org.koin.core.definition.Definition
import feature.scan.ScanViewModel

internal val ScanViewModelDefinition: Definition<ScanViewModel> = {
    ScanViewModel(
        get(),
        get(),
        get()
    )
}
