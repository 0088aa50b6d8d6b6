package app.collectionpoint

// Loads the collection point, the pending returns and the distance while the loading flag is set.
suspend fun CollectionPointDetailViewModel.loadCollectionPoint() {
    // postValue lets this run off the main thread. The flag is cleared only when every call
    // returns, so an exception leaves loading true.
    loading.postValue(true)
    val point = obneTixRepository.getCollectionPoint(collectionPointId)
    collectionPoint.postValue(point)
    products = horizonRepository.getPendingReturnsList(authRepository.getCurrentUserIdOrEmpty())
    distanceMeters.postValue(point?.distanceFromUser(locationManager))
    loading.postValue(false)
}
