package app.collectionpoint

// Loads the collection point, the pending returns and the distance while the loading flag is set.
suspend fun CollectionPointDetailViewModel.loadcollectionPointCoroutine() {
    // postValue lets this run off the main thread. The flag is cleared only when every call
    // returns, so an exception leaves loading true.
    loading.postValue(true)
    collectionPoint.postValue(obneTixRepository.getCollectionPoint(collectionPointId))
    products = horizonRepository.getPendingReturnsList(authRepository.getCurrentUserIdOrEmpty())
    distanceMeters.postValue(collectionPoint.value?.distanceFromUser(locationManager))
    loading.postValue(false)
}
