package confirmreturn

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.allatia.horizon.model.packaging.DisposedPackaging
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.packaging.PackagingAction
import com.allatia.horizon.model.product.UserProduct
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Confirming moves each selected return into the user's products in one batch, then finishes. */
@RunWith(RobolectricTestRunner::class)
class ConfirmReturnScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun confirmMovesReturnsToProductsAndFinishes() {
        FirebaseFirestore.getInstance().terminate()
        val db = FirebaseFirestore.getInstance()
        FirebaseAuth.getInstance().signInAnonymously()
        compose.waitForIdle()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val selected = UserProduct(id = "r1", userId = uid, name = "Jar", disposedPackaging = listOf(
            DisposedPackaging(PackagingAction.recycleAtCollectionPoint, Packaging(id = "jar", material = "glass"), "cp1")))
        db.document("users/$uid/returns/r1").set(selected)
        val viewModel = GlobalContext.get().get<ConfirmReturnViewModel> { parametersOf(arrayListOf(selected)) }
        val events = mutableListOf<ConfirmReturnNavigation>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { ConfirmReturnScreen(viewModel) { events += it } }
        compose.waitForIdle()

        compose.onNodeWithText("Confirm return").performClick()
        compose.waitForIdle()

        assertEquals(listOf<ConfirmReturnNavigation>(ConfirmReturnNavigation.Done), events)
        val product = db.document("users/$uid/products/r1").get()
        val pending = db.document("users/$uid/returns/r1").get()
        compose.waitForIdle()
        assertEquals("cp1", product.result.toObject(UserProduct::class.java)!!.disposedPackaging!!.single().collectionPointId)
        assertEquals(false, pending.result.exists())
    }
}
