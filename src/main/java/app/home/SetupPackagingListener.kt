package app.home

suspend fun HomeViewModel.setupPackagingListener() {
    // The collection title feeds userName, and its items feed recentStories.
    observeArticleCollection(
        collectionName = "packaging-symbols-explained",
        onTitle = { userName.postValue(it) },
        onItems = { recentStories.postValue(it) },
    )
}
