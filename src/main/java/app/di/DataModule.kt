/*
 * Wraps the declarations in DataModuleDefinition in one Koin Module value.
 */
package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

internal object DataModule {
    val module: Module = module(moduleDeclaration = DataModuleDefinition)
}
