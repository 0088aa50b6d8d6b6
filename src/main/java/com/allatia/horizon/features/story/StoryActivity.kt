/*
 * Shows one story as a row of pages driven by a LiveData-held StoryState. The story comes from the
 * intent either as a serialized Story, handed to the view model through Koin, or as an id that the
 * view model fetches. A forever observer applies each state: it moves the pager to pageIndex,
 * toggles the progress bar, sets up the pager and the segmented progress view on code 2, and
 * finishes on code 5. The progress view then calls back onNext and onPrev, which push page
 * mutations into the same LiveData, so page changes go round through the view model before
 * reaching the pager.
 */
package com.allatia.horizon.features.story

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.teresaholfeld.stories.StoriesProgressView
import com.allatia.horizon.R
import com.allatia.horizon.model.content.Story
import kotlinx.coroutines.launch
import locale.LocaleContextWrapper
import logging.CrashLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import story.MarkStoryViewedContinuation
import story.StoryPagerAdapter
import story.StoryTouchListener
import livedata.mutation

class StoryActivity : AppCompatActivity(), StoriesProgressView.StoriesListener {

    /**
     * Built with this activity at construction; it gets its story and is refreshed only when a
     * code 2 state arrives.
     */
    val pagerAdapter: StoryPagerAdapter = StoryPagerAdapter(this)

    lateinit var spvStories: StoriesProgressView
    lateinit var vpStories: ViewPager2

    var storyDuration: Long = 0
    lateinit var pbLoading: ProgressBar

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase))
    }

    /**
     * Resolved on first use with the intent's story as a parameter, so the state starts at code 2
     * when a story was passed and at 1 otherwise.
     */
    private val viewModel: StoryViewModel by viewModel { parametersOf(story) }

    /**
     * Kept so that onDestroy can remove the forever observer.
     */
    private var stateObserver: Observer<StoryViewModel.StoryState>? = null

    companion object {
        val STORY_ARG_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_story)
        // bind views
        spvStories = findViewById(R.id.spvStories)

        vpStories = findViewById(R.id.vpStories)
        // Swiping is off, so the pager moves only when the observer applies pageIndex.
        vpStories.isUserInputEnabled = false
        vpStories.offscreenPageLimit = 3

        pbLoading = findViewById(R.id.pbLoading)

        val vNext = findViewById<View>(R.id.vNext)
        vNext.setOnTouchListener(StoryTouchListener(this))

        // load the story when only its id was passed in
        storyId?.let {
            // Only errors raised while starting the load reach this catch; the fetch itself runs
            // later in viewModelScope.
            try {
                viewModel.getStory(it)
            }catch(e: Exception) {
                CrashLogger.log(e)
            }
        }

        // Registered after the load is started; observeForever hands over the current state right
        // away, so a story passed in the intent is laid out here.
        listenToViewModel()

        // Because the initial state has already been handled, switching to code 3 means later page
        // updates skip the observer's when and do not rebuild the pager.
        viewModel.stateLiveData.mutation(SetErrorStateMutation)
    }

    override fun onDestroy() {
        // Without this the LiveData would keep the observer, and with it this activity, alive.
        stateObserver?.let(viewModel.state::removeObserver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()


        // The loaded story's id comes first; before a fetch finishes, the id from the intent is
        // used instead.
        val currentStory = viewModel.state.value?.story
        if(currentStory != null) {
            viewModel.trackScreen(
                    hashMapOf(
                            "story_id" to currentStory.id
                    )
            )

        } else if(storyId != null) {
            viewModel.trackScreen(
                    hashMapOf(
                            "story_id" to storyId.orEmpty()
                    )
            )
        }
    }

    /**
     * Each access reads the intent again.
     */
    private val storyId: String?
        get() = if(intent.hasExtra("storyId")) {
            intent.getStringExtra("storyId")
        } else {
            null
        }

    private val story: Story?
        get() {
            return if(intent.hasExtra("story")) {
                val s = intent.getSerializableExtra("story")
                // Any other type stored under this key gives null.
                if(s is Story) {
                    s
                } else {
                    null
                }
            } else {
                null
            }
        }



    private fun listenToViewModel() {
        // Not tied to the activity lifecycle, so it also runs while the activity is paused or
        // stopped. It is removed when the activity is destroyed.
        viewModel.state.observeForever(Observer<StoryViewModel.StoryState> {
            // Runs on every state, including ones that only change the loading flag, and scrolls
            // smoothly.
            vpStories.setCurrentItem(it.pageIndex, true)
            pbLoading.visibility = if (it.loading) View.VISIBLE else View.GONE

            when (it.state) {
                // story loaded
                2 -> {
                    // A null story keeps whatever story the adapter already had.
                    it.story?.let {
                        pagerAdapter.story = it
                    }
                    pagerAdapter.refresh()
                    vpStories.adapter = pagerAdapter
                    spvStories.apply {
                        // One segment per scene, so a null story or scene list gives 0 segments;
                        // each lasts 4000 ms.
                        setStoriesCount(it.story?.scenes?.size ?: 0)
                        setStoryDuration(4000L)
                        // Registering here makes onNext, onPrev and onComplete feed page changes
                        // and completion back through this activity.
                        setStoriesListener(this@StoryActivity)
                        startStories()
                    }
                }

                5 -> {
                    finish()
                }
            }
        }.also { stateObserver = it })
    }

    override fun onNext() {
        // The observer then scrolls the pager to the new index.
        viewModel.stateLiveData.mutation(IncrementPageMutation)
    }

    override fun onPrev() {
        viewModel.stateLiveData.mutation(DecrementPageMutation)
    }

    override fun onComplete() {
        viewModel.logEvent(StoryViewModel.StoryEvent.STORY_COMPLETED, null)
        // The intent's story id comes first, then the intent's id extra, then an empty string.
        val storyId = story?.id ?: this.storyId ?: ""
        viewModel.viewModelScope.launch(block = MarkStoryViewedContinuation(viewModel, storyId))
        finish()
    }
}
