/*
 * Keeps a single StoryState in a LiveData that is created with code 2 when a story was handed in
 * and code 1 otherwise. getStory starts a coroutine that raises the loading flag, waits for the
 * repository fetch, and then stores the result with code 2. Every change goes through a mutation
 * object that edits the shared StoryState in place.
 */
package com.allatia.horizon.features.story

import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allatia.horizon.model.content.Story
import kotlinx.coroutines.launch
import app.firestore.AuthRepository
import app.firestore.HorizonContentRepository
import livedata.mutation

class StoryViewModel(
        val authRepository: AuthRepository,
        val contentRepository: HorizonContentRepository,
        private val analyticsProvider: Tracker,
        private val horizonContentRepository: HorizonContentRepository,
        private val story: Story?): ViewModel(), TrackableScreen {

    override val screenName = "story"

    override val tracker: Tracker get() = analyticsProvider

    private val stateLazy = lazy {
        // 2 when the story was handed over directly, 1 while it still has to be loaded
        MutableLiveData<StoryState>(StoryState(state=if(story != null) 2 else 1, story=story))
    }
    val stateLiveData: MutableLiveData<StoryState>
        get() {
            return stateLazy.value
        }
    /**
     * Set during construction, so the lazy value is created at once, and both names point to the
     * same LiveData.
     */
    val state: MutableLiveData<StoryState> = stateLiveData

    enum class StoryEvent {
        STORY_COMPLETED
    }

    /**
     * Its fields are plain vars that mutation objects change in place.
     */
    class StoryState(
            var state: Int,
            var story: Story?
    ) {

        var loading: Boolean = false
        var pageIndex: Int = 0

    }

    fun getStory(storyId: String) {
        viewModelScope.launch {
            stateLiveData.mutation(SetLoadingMutation)

            // load the story
            val story = horizonContentRepository.getStoryById(storyId)
            // Code 2 is set even when the fetch returns null; the activity then shows zero
            // segments.
            stateLiveData.mutation(SetStoryLoadedMutation(story))
        }
    }

}
