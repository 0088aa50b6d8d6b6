/*
 * Raises the loading flag on the current story state; SetStoryLoadedMutation clears it again once
 * the fetch returns.
 */
package com.allatia.horizon.features.story

import androidx.lifecycle.MutableLiveData

object SetLoadingMutation : (MutableLiveData<StoryViewModel.StoryState>)->Unit  {
    override fun invoke(data: MutableLiveData<StoryViewModel.StoryState>) {
        data.value?.loading = true
    }
}
