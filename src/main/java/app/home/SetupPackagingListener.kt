package app.home

suspend fun HomeViewModel.setupPackagingListener() {
    // The collection title feeds recentStoriesTitle, and its items feed recentStories.
    observeArticleCollection(
        id = "packaging-symbols-explained",
        onTitleChanged = { recentStoriesTitle.postValue(it) },
        onStoriesChanged = { recentStories.postValue(it) },
    )
}
