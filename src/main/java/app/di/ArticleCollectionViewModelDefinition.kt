/*
 * Builds ArticleCollectionViewModel from two type-resolved services plus the caller's
 * collectionId, passed as the first parameter.
 */
package app.di

import app.articlecollection.ArticleCollectionViewModel
import org.koin.core.definition.Definition

internal val ArticleCollectionViewModelDefinition: Definition<ArticleCollectionViewModel> = { (collectionId: String) ->
    ArticleCollectionViewModel(get(), get(), collectionId)
}
