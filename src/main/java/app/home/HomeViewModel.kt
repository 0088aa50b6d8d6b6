/*
 * Holds the home screen's state as LiveData fields and loads content from the content repository.
 * loadStories fetches short messages and applies a mutation to greetingState, while
 * observeArticleCollection streams one article collection document and hands each non-null mapped
 * snapshot to a listener along with the caller's callbacks. Screen tracking goes through the
 * injected tracker under the name "home".
 */
package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.firebase.Tracker
import analytics.firebase.TrackableScreen
import app.firestore.ArticleCollectionMapper
import app.firestore.AuthRepository
import app.firestore.HorizonContentRepository
import app.firestore.HorizonRepository
import app.main.GreetingBuilder
import com.allatia.horizon.model.content.ContentDisplayable
import com.allatia.horizon.model.shortmessage.ShortMessage
import app.firestore.documentFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import java.text.NumberFormat
import livedata.mutation

/**
 * Story lists and saved ids start as empty lists. The titles, counts and collections start with no
 * value until set.
 */
class HomeViewModel(
    val analyticsProvider: Tracker,
    val authRepository: AuthRepository,
    val horizonRepository: HorizonRepository,
    val contentRepository: HorizonContentRepository,
    val greetingGenerator: GreetingBuilder,
    val numberFormat: NumberFormat
) :
    ViewModel(), TrackableScreen {

    override val screenName: String = "home"

    override val tracker: Tracker
        get() = analyticsProvider

    private val linkTapCount = MutableLiveData(0)

    val recentStoriesTitle = MutableLiveData<String>()

    val popularStoriesTitle = MutableLiveData<String>()

    val globalRecycleCount = MutableLiveData<Int>()

    val progressCount = MutableLiveData<Int>()

    val collections = MutableLiveData<List<String>>()

    val stories = MutableLiveData<List<ContentDisplayable>>(listOf())

    val savedStories = MutableLiveData<List<String>>(listOf())

    val featuredStories = MutableLiveData<List<ContentDisplayable>>(listOf())

    val recentStories = MutableLiveData<List<ContentDisplayable>>(listOf())

    val popularStories = MutableLiveData<List<ContentDisplayable>>(listOf())

    private val sayHelloCount = MutableLiveData(0)

    /**
     * The starting greeting is built with null at construction; the constructor properties are
     * assigned before this initializer runs, so greetingGenerator is available here.
     */
    val greetingState = MutableLiveData(
        GreetingState(
            greeting = greetingGenerator.buildGreeting(null)
        )
    )

    suspend fun loadStories() {
        val messages = contentRepository.getShortMessages()
        greetingState.mutation(ShortMessagesMutation(messages, this))
    }

    /**
     * Suspends until the document flow ends or the calling coroutine is cancelled; with
     * collectLatest, a newer snapshot cancels the listener's work on the previous one.
     */
    suspend fun observeArticleCollection(
        id: String,
        onTitleChanged: (String) -> Unit,
        onStoriesChanged: (List<ContentDisplayable>) -> Unit
    ) {
        val docRef = contentRepository.db
            .collection("article-collections")
            .document(id)
        val snapshots = docRef.documentFlow(ArticleCollectionMapper)
        snapshots.filterNotNull().collectLatest(
            ArticleCollectionListener(this, id, onTitleChanged, onStoriesChanged)
        )
    }

    /**
     * The fields are var, but changing one in place does not notify greetingState observers;
     * LiveData notifies them only when a new value is set.
     */
    data class GreetingState(
        var greeting: String,
        var isVisible: Boolean = false,
        var messages: List<ShortMessage> = emptyList(),
        var selectedMessage: String? = null
    )

}
