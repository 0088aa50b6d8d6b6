/*
 * Stores a fetched story, which may be null, in the current state, sets code 2 so the activity
 * builds its pages, and clears the loading flag.
 */
package com.allatia.horizon.features.story

import androidx.lifecycle.MutableLiveData
import com.allatia.horizon.model.content.Story

class SetStoryLoadedMutation(private val story: Story?) : (MutableLiveData<StoryViewModel.StoryState>)->Unit  {

    override fun invoke(data: MutableLiveData<StoryViewModel.StoryState>) {
        data.value?.story = story
        data.value?.state = 2
        data.value?.loading = false
    }

}
