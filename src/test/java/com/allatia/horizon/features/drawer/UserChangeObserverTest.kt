/*
 * Seeds a signed-in user's document and checks that UserChangeObserver copies it into
 * DrawerViewModel's state. The order matters: Firestore is terminated for a fresh instance, and
 * auth is reset to a new anonymous user. The main looper is idled so that currentUser is set
 * before its uid names the document. observe then runs in the view model's scope, and a second
 * idle lets its snapshot arrive before state is read.
 */
package com.allatia.horizon.features.drawer

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The drawer's state follows the signed-in user's document. */
@RunWith(RobolectricTestRunner::class)
class UserChangeObserverTest {

    @Test
    fun drawerStateComesFromTheUserDocument() {
        FirebaseFirestore.getInstance().terminate()
        FirebaseAuth.getInstance().signOut()
        FirebaseAuth.getInstance().signInAnonymously()
        shadowOf(Looper.getMainLooper()).idle()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        FirebaseFirestore.getInstance().document("users/$uid").set(
            mapOf("coins" to 12L, "localAuthorityId" to "lambeth", "customLocalAuthorityId" to "la1", "userIconString" to "octopus")
        )
        val viewModel: DrawerViewModel = GlobalContext.get().get()

        viewModel.viewModelScope.launch { UserChangeObserver(viewModel).observe() }
        shadowOf(Looper.getMainLooper()).idle()

        val state = viewModel.state.value!!
        assertEquals(DrawerViewModel.DrawerState.Status.ACTIVE, state.state)
        assertEquals(12, state.coinCount)
        // authorityId comes from customLocalAuthorityId ("la1") and authorityName from
        // localAuthorityId ("lambeth"), so these two asserts catch the fields being swapped.
        assertEquals("la1", state.authorityId)
        assertEquals("lambeth", state.authorityName)
        assertEquals("octopus", state.profileImage.name)
        // An anonymous sign-in counts as not logged in, even though it has a user document.
        assertFalse(state.loggedIn)
    }
}
