/*
 * Moves the current story state forward by one page and sets its state code to 3, changing the
 * shared state object in place.
 */
package com.allatia.horizon.features.story

import androidx.lifecycle.MutableLiveData

object IncrementPageMutation : (MutableLiveData<StoryViewModel.StoryState>)->Unit  {
    override fun invoke(data: MutableLiveData<StoryViewModel.StoryState>) {
        data.value?.state = 3
        data.value?.pageIndex = data.value?.pageIndex?.plus(1) ?: 0
    }
}
