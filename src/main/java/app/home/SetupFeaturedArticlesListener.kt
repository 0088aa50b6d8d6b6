package app.home

suspend fun HomeViewModel.setupFeaturedArticlesListener() {
    // The featured title feeds title, and its items feed popularStories.
    observeArticleCollection(
        collectionName = "featured-articles",
        onTitle = { title.postValue(it) },
        onItems = { popularStories.postValue(it) },
    )
}
