/*
 * Each run creates a new ProfilePictureRepository, which needs no dependencies.
 */
package app.di

import app.main.ProfilePictureRepository
import org.koin.core.definition.Definition

internal val ProfilePictureRepositoryDefinition: Definition<ProfilePictureRepository> =
    {
        ProfilePictureRepository()
    }
