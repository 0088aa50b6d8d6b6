package app.di

import app.article.ArticleViewModel
import com.allatia.horizon.model.content.Article
import org.koin.core.definition.Definition

/**
 * The Article (null when the sheet loads it by id) comes from parametersOf, and the three services
 * are resolved by type.
 */
internal val ArticleViewModelDefinition: Definition<ArticleViewModel> = { (article: Article?) ->
    ArticleViewModel(
        get(),
        get(),
        get(),
        article
    )
}
