/*
 * Sets only the current story state's code to 3; the story, page and loading flag stay unchanged.
 */
package com.allatia.horizon.features.story

import androidx.lifecycle.MutableLiveData

object SetErrorStateMutation : (MutableLiveData<StoryViewModel.StoryState>)->Unit  {
    override fun invoke(data: MutableLiveData<StoryViewModel.StoryState>) {
        data.value?.state = 3
    }

}
