/*
 * Loads one article collection and its articles from the content repository and exposes them as
 * observable state. It also reports screen views through the tracker under a fixed screen name.
 * Loading starts in a coroutine when the state is first built, and the state is filled only after
 * both fetches succeed.
 */
package app.articlecollection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.firestore.HorizonContentRepository

import analytics.firebase.Tracker
import analytics.firebase.TrackableScreen

import com.allatia.horizon.model.content.Article
import com.allatia.horizon.model.content.ArticleCollection

import livedata.mutation

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class ArticleCollectionViewModel(
    private val analyticsProvider: Tracker,
    private val repository: HorizonContentRepository,
    private val articleCollectionId: String
) : ViewModel(), TrackableScreen {

    class ArticleCollectionState {
        // Starts at 2 and is set to 3 once the collection and its articles have loaded
        var state = 2
        var articleCollection: ArticleCollection? = null
        var articles: List<Article> = emptyList()
    }

    private val analyticsScreenName = "article_collections"

    override val screenName: String
        get() = analyticsScreenName

    override val tracker: Tracker
        get() = analyticsProvider

    fun trackEvent(extras: Map<String, String>? = null) {
        trackScreen(extras)
    }

    /**
     * Both fetches must succeed before anything is published. Any failure other than cancellation
     * ends the coroutine quietly, so state stays 2 and observers never see data.
     */
    private val mutableLiveState: MutableLiveData<ArticleCollectionState> by lazy {
        val liveData = MutableLiveData(ArticleCollectionState())
        viewModelScope.launch {
            val articleCollection: ArticleCollection?
            val articles: List<Article>
            try {
                articleCollection = repository.getArticleCollection(articleCollectionId)
                articles = repository.getArticlesByCollectionId(articleCollectionId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                return@launch
            }
            mutableLiveState.mutation {
                value?.state = 3
                value?.articleCollection = articleCollection
                value?.articles = articles
            }
        }
        liveData
    }

    // Reading the lazy state here starts loading as soon as the view model is created
    val liveState = mutableLiveState

}
