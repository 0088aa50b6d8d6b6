/*
 * Refreshing, as a suspend step, only reloads stories through loadStories.
 */
package app.home

suspend fun HomeViewModel.refreshListenersStep() {
    loadStories()
}
