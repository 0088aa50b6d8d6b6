/*
 * Loads the current user's pending returns into items. When an entry point is set, it marks each
 * packaging by whether that collection point accepts its material. helpDialogResult is posted true
 * at the start and false on each return path.
 */
package returns

suspend fun ReturnsListViewModel.loadItems() {
	helpDialogResult.postValue(true)

	val testAccountId = authRepository.getCurrentUserId()
	if (testAccountId == null) {
		helpDialogResult.postValue(false)
		return
	}

	val userProducts = horizonRepository.getPendingReturnsList(testAccountId)

	val returnListItemModels = mutableListOf<ReturnListItemModel>()
	userProducts.forEach{ userProduct ->
		userProduct.packagingToReturn().forEach { packaging ->
			val isToggled = entryPoint != null
			// Builds one model per packaging, not per product: a product with three packagings
			// yields three rows.
			returnListItemModels.add(
				ReturnListItemModel(
				product = userProduct,
				packaging = packaging,
				isToggled = isToggled,
				itemState = if (isToggled) ItemState.IS_NOT_ACCEPTED else ItemState.READ_ONLY
			)
		)
		}
	}

	// The local copy lets the null check smart-cast the property.
	val localEntryPoint = entryPoint
	if (localEntryPoint == null) {
		// Return all available items.
		items.postValue(returnListItemModels)
		helpDialogResult.postValue(false)
		return
	}

	// Query collection point using entry point name.
	val thisCollectionPoint =
		obneTixRepository.getCollectionPoint(localEntryPoint)

	collectionPoint.postValue(thisCollectionPoint)
	// Mark each item by whether the collection point's scheme accepts its material.
	if (thisCollectionPoint != null ){
		// If no collection point is found, items keep isToggled true and IS_NOT_ACCEPTED. A null
		// scheme also counts as not accepted.
		returnListItemModels.forEach{ returnListItemModel ->
			val isChecked =
				thisCollectionPoint.scheme?.isMaterialAcccepted(returnListItemModel.packaging.resolvedMaterial)
					?: false
			returnListItemModel.isToggled = isChecked
			returnListItemModel.itemState = if (isChecked) ItemState.IS_ACCEPTED else ItemState.IS_NOT_ACCEPTED
		}
	}

	items.postValue(returnListItemModels)
	helpDialogResult.postValue(false)
}
