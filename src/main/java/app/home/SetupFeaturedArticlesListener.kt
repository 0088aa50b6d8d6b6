package app.home

suspend fun HomeViewModel.setupFeaturedArticlesListener() {
    // The featured title feeds popularStoriesTitle, and its items feed popularStories.
    observeArticleCollection(
        id = "featured-articles",
        onTitleChanged = { popularStoriesTitle.postValue(it) },
        onStoriesChanged = { popularStories.postValue(it) },
    )
}
