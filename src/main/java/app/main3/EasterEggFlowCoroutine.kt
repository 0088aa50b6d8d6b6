package app.main3

import com.allatia.horizon.main.MainViewModel

/**
 * Looks up group ids for the collection point and fetches the first group. It passes that group to
 * callback as ShowGroupSummary, and stops silently when there is no id or no group.
 */
suspend fun MainViewModel.easterEggFlowCoroutine(
    collectionPointId: String,
    callback: (MainEvent) -> Unit
) {
    val groupIds = obneTixRepository.getGroupIdsForCollectionPoint(collectionPointId)
    val groupId = groupIds.firstOrNull()
    groupId?.let {
        val group = groupsRepository.getGroup(it)
        group?.let {
            callback(MainEvent.ShowGroupSummary(group))
        }
    }
}
