package gallarix

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.allatia.horizon.R
import com.allatia.horizon.model.labels.Label
import com.allatia.horizon.model.product.Product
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
import org.robolectric.Shadows.shadowOf

/** The label picker that the product detail opens: a chosen label is saved through the contribution. */
@RunWith(RobolectricTestRunner::class)
class GallaRixScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aSelectedLabelIsPostedAndTheEditorFinishesWithTheProduct() {
        FirebaseFirestore.getInstance().terminate()
        FirebaseAuth.getInstance().signInAnonymously()
        idle()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val db = FirebaseFirestore.getInstance()
        val soil = Label(title = "Soil Association")
        val product = Product(id = "p1", barcode = "p1", name = "Oat milk", labels = listOf(soil))
        db.document("products/p1").set(product)
        db.document("labels/a").set(soil)
        db.document("labels/b").set(Label(title = "Fairtrade"))
        val events = ArrayList<NavigationEvent>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = GlobalContext.get().get<GallaRixViewModel> {
            parametersOf(listOf("Soil Association"), product, UserProduct(product, uid, null))
        }
        activity.setContent { GallaRixScreen(viewModel) { events += it } }
        idle()

        compose.onAllNodesWithContentDescription("Icon image")[1].performClick()
        compose.onNodeWithText(activity.getString(R.string.common_save_button)).performClick()
        idle()

        val saved = db.document("products/p1").get()
        idle()
        assertEquals(listOf("Soil Association", "Fairtrade"), saved.result.get("keywords"))
        assertEquals("p1", (events.single() as NavigationEvent.DidFinishEditing).updatedProduct.id)
    }
}
