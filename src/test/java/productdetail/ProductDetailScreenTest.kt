package productdetail

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollAction
import app.firestore.HorizonRepository
import com.allatia.horizon.R
import com.allatia.horizon.model.labels.Label
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.product.Product
import com.allatia.horizon.model.product.UserProduct
import com.allatia.horizon.model.users.User
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The product detail sheet on the stand-ins: a product with packaging and labels, a council scheme. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var db: FirebaseFirestore
    private lateinit var uid: String
    private lateinit var userProduct: UserProduct
    private val events = ArrayList<PackagingEvent>()
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val label = Label(title = "Soil Association", website = "https://label.example")
    private val product = Product(
        id = "p1", barcode = "p1", name = "Sparkling water",
        packaging = listOf(Packaging(id = "bottle", material = "pet", container = "bottle")),
        labels = listOf(label)
    )

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun productWithASchemeAndLabels() {
        FirebaseFirestore.getInstance().terminate()
        FirebaseAuth.getInstance().signOut()
        FirebaseAuth.getInstance().signInAnonymously()
        idle()
        uid = FirebaseAuth.getInstance().currentUser!!.uid
        db = FirebaseFirestore.getInstance()
        db.document("products/p1").set(product)
        db.document("local-authorities/lambeth/recycling-schemes/kerbside").set(
            mapOf(
                "id" to "kerbside", "schemeName" to "Kerbside",
                "schemeItems" to listOf(mapOf("title" to "Plastic bottles", "isAccepted" to true, "packagingIds" to listOf("pet-bottle")))
            )
        )
        GlobalContext.get().get<HorizonRepository>().currentUser =
            User(id = uid, localAuthorityId = "lambeth", selneRexId = "kerbside")
        userProduct = UserProduct(product, uid, "lambeth")
        val viewModel = GlobalContext.get().get<ProductDetailViewModel> { parametersOf(userProduct, product) }
        activity.setContent { ProductDetailScreen(viewModel) { events += it } }
        idle()
    }

    @Test
    fun choosingTheSchemesActionForEveryPackagingSavesTheUserProduct() {
        compose.onNodeWithText("Sparkling water").assertExists()
        compose.onNodeWithText(activity.getString(R.string.recycle_button_text)).performClick()
        idle()

        val saved = db.document("users/$uid/products/${userProduct.id}").get()
        idle()
        assertEquals("recycle", (saved.result.get("disposedPackaging") as List<*>).map { (it as Map<*, *>)["disposeAction"] }.single())
    }

    @Test
    fun labelTapsOpenTheLabelAndTheEditorWithTheProductsTitles() {
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText("Soil Association"))
        compose.onNodeWithContentDescription("Icon image").performClick()
        compose.onNodeWithText(activity.getString(R.string.common_edit_button)).performClick()

        assertEquals(PackagingEvent.DidTapLabel(label), events[0])
        assertEquals(listOf("Soil Association"), (events[1] as PackagingEvent.DidTapEditLabels).existingLabelTitles)
    }
}
