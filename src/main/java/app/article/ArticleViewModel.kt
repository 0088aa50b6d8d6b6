/*
 * Holds the article screen's state as a single mutable ArticleState inside a LiveData, seeded with
 * the article passed in at construction. getArticle sets loading, fetches the article by id from
 * the content repository, then stores it and clears loading. articleLoaded logs the screen view
 * with the article id and adds that id to the current user's "articlesRead" array in Firestore.
 * Failures in either coroutine are sent to CrashLogger instead of being thrown.
 */
package app.article

import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.CrashLogger
import app.firestore.AuthRepository
import app.firestore.HorizonContentRepository
import livedata.mutation
import com.google.firebase.firestore.FieldValue
import com.allatia.horizon.model.content.Article
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class ArticleViewModel(
    val analyticsProvider: Tracker,
    val authRepository: AuthRepository,
    val horizonContentRepository: HorizonContentRepository,
    val article: Article?
) : ViewModel(), TrackableScreen {
    override val tracker: Tracker get() = analyticsProvider

    class ArticleState(var article: Article?) {
        var loading = false

    }

    override val screenName = "article"

    /**
     * The lazy value is read on the next line, so the LiveData is created during construction.
     */
    private val articleState = lazy { MutableLiveData(ArticleState(article)) }
    val articleLiveData = articleState.value

    // Marks the article as read for the current user
    fun articleLoaded(articleId: String) {
        trackScreen(mapOf("article_id" to articleId))

        viewModelScope.launch {
            try {
                val userReference = horizonContentRepository.db
                    .collection("users")
                    .document(authRepository.getCurrentUserIdOrEmpty())

                // arrayUnion adds the id only if it is not already in the array, so recording the
                // same article twice leaves one entry.
                userReference
                    .update("articlesRead", FieldValue.arrayUnion(articleId))
                    .await()
            } catch (e: Exception) {
                CrashLogger.log(e)
            }
        }
    }

    fun getArticle(articleId: String) {
        viewModelScope.launch {
            try {
                articleState.value.mutation {
                    value?.loading = true
                }
                val loadedArticle = horizonContentRepository.getArticleById(articleId)
                articleState.value.mutation {
                    value?.article = loadedArticle
                    value?.loading = false
                }
            } catch (e: Exception) {
                CrashLogger.log(e)
                articleState.value.mutation {
                    value?.loading = false
                }
            }
        }
    }
}
