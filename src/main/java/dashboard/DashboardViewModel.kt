/*
 * Exposes user, groups and posts as untyped LiveData for a dashboard. The three repositories are
 * constructor parameters only and are not kept as properties.
 */
package dashboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.firestore.AuthRepository
import app.firestore.GroupsRepository
import app.firestore.HorizonRepository

class DashboardViewModel(
    authRespository: AuthRepository,
    groupsRepository: GroupsRepository,
    horizonRepository: HorizonRepository,
) : ViewModel() {
    val user = MutableLiveData<Any>()

    val groups = MutableLiveData<Any>()

    val posts = MutableLiveData<Any>()
}
