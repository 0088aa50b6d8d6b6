/*
 * Tests the product detail sheet that MainActivity.showProductDetails opens, along with the sheets
 * and screens reached from it, using a Compose rule on a large screen configuration. Setup seeds
 * Firestore with a user in the lambeth council whose kerbside scheme accepts the pet-bottle
 * packaging, plus the product and two labels, then opens the sheet. Views are found either as
 * Compose nodes through the rule or as classic views and fragments in the activity's top and
 * bottom sheet containers. Saves are checked by reading the written documents back from the store
 * after a settle.
 */
package productdetail

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.article.ArticleFragment
import app.editproduct.ProductEditBottomSheet
import app.list.ListSheetFragment
import app.packaging.summary.PackagingSummaryFragment
import app.selectmaterial.SelectMaterialFragment
import com.allatia.horizon.R
import com.allatia.horizon.features.story.StoryActivity
import com.allatia.horizon.main.MainActivity
import com.allatia.horizon.model.labels.Label
import com.allatia.horizon.model.packaging.Container
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.product.EcoscoreData
import com.allatia.horizon.model.product.Product
import com.allatia.horizon.model.product.UserProduct
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.allatia.horizon.model.content.ContentDisplayable
import com.allatia.horizon.model.content.RelatedContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import packaging.selection.SelectContainerFragment
import product.navigation.ProductDetailFragment
import java.time.Duration

/** The product detail sheet that MainActivity opens for a scanned product, and the sheets and screens it leads to. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1200dp-h1600dp")
class ProductDetailSheetTest {

    /**
     * An empty rule launches no activity; it finds the Compose content of the activity that each
     * test builds itself.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var db: FirebaseFirestore
    private lateinit var uid: String
    private lateinit var activity: MainActivity
    private lateinit var userProduct: UserProduct
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * Its website is the address labelDetailLearnMoreOpensTheLabelsWebsite expects to open.
     */
    private val soil = Label(title = "Soil Association", website = "https://label.example")
    /**
     * Has one pet-bottle packaging, which the kerbside scheme accepts, and related content with
     * one article r1 and one story s1 that the later tests open.
     */
    private val product = Product(
        id = "p1", barcode = "5000000000017", name = "Sparkling water",
        packaging = listOf(Packaging(id = "pet-bottle", material = "pet", container = "bottle")), labels = listOf(soil),
        relatedContent = RelatedContent(
            articles = listOf(ContentDisplayable(id = "r1", title = "Rinse or not")), stories = listOf(ContentDisplayable(id = "s1", title = "Deposit day"))
        )
    )

    /**
     * Each round advances the main looper by 100 ms and then waits for Compose to be idle, so both
     * listener results and recomposition are done.
     */
    private fun settle() = repeat(3) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        compose.waitForIdle()
    }

    /** A user in a council with a kerbside scheme that takes PET bottles, and the detail sheet of a product with packaging and a label. */
    @Before
    fun productDetailSheet() {
        context.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit().putBoolean("onboarding", true).commit()
        // Terminating makes the next getInstance return a fresh instance for this test.
        FirebaseFirestore.getInstance().terminate()
        FirebaseAuth.getInstance().signOut()
        FirebaseAuth.getInstance().signInAnonymously()
        // Lets the anonymous sign-in finish before currentUser is read with !!.
        settle()
        uid = FirebaseAuth.getInstance().currentUser!!.uid
        db = FirebaseFirestore.getInstance()
        // The user's council and scheme ids point at the scheme written next.
        db.document("users/$uid").set(mapOf("id" to uid, "localAuthorityId" to "lambeth", "selneRexId" to "kerbside"))
        db.document("local-authorities/lambeth/recycling-schemes/kerbside").set(mapOf(
            "id" to "kerbside", "schemeName" to "Kerbside",
            "schemeItems" to listOf(mapOf("title" to "Plastic bottles", "isAccepted" to true, "packagingIds" to listOf("pet-bottle")))
        ))
        db.document("products/p1").set(product)
        // Two labels for the picker; the label save test expects Fairtrade to be added after Soil
        // Association.
        db.document("labels/a").set(soil)
        db.document("labels/b").set(Label(title = "Fairtrade"))
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // The user product's id names the documents that the recycle and collection-point actions
        // write.
        userProduct = UserProduct(product, uid, "lambeth")
        activity.showProductDetails(product, userProduct)
        settle()
    }

    private fun topSheet() = activity.supportFragmentManager.findFragmentById(R.id.clTopSheet)!!

    /** Taps the first row of the top sheet's list that holds [viewId]. */
    private fun tapRow(listId: Int, viewId: Int) {
        // Only laid-out children are searched, and first throws if none of them holds viewId.
        val list = topSheet().requireView().findViewById<RecyclerView>(listId)
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<android.view.View>(viewId) != null }.performClick()
        settle()
    }

    /**
     * The scroll container is the scrollable node that holds the product name.
     */
    private fun scrollToLabels() =
        compose.onNode(hasScrollAction() and hasAnyDescendant(hasText("Sparkling water"))).performScrollToNode(hasText("Soil Association"))

    /** Opens the labels picker from the detail sheet and ticks its second label. */
    private fun tickTheSecondLabel() {
        scrollToLabels()
        compose.onNodeWithText(context.getString(R.string.common_edit_button)).performClick()
        settle()
        // Index 1 picks the second icon in the opened picker.
        compose.onAllNodesWithContentDescription("Icon image")[1].performClick()
    }

    @Test
    fun choosingTheSchemesActionForEveryPackagingSavesTheUserProduct() {
        compose.onNodeWithText("Sparkling water").assertExists()
        compose.onNodeWithText(context.getString(R.string.recycle_button_text)).performClick()
        settle()

        val saved = db.document("users/$uid/products/${userProduct.id}").get()
        settle()
        // One packaging gives one disposedPackaging entry, and single() requires exactly that.
        assertEquals("recycle", (saved.result.get("disposedPackaging") as List<*>).map { (it as Map<*, *>)["disposeAction"] }.single())
    }

    @Test
    fun renameAndDeletedPackagingLineAreSavedThroughTheContributionWithItsCoinMessage() {
        compose.onNodeWithContentDescription("Edit").performClick()
        settle()
        // Closing the edit sheet first must hide the top sheet and leave the detail in place
        // before the second edit.
        topSheet().requireView().findViewById<android.view.View>(R.id.bClose).performClick()
        settle()
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.topSheetBehavior.state)
        compose.onNodeWithText("Sparkling water").assertExists()
        compose.onNodeWithContentDescription("Edit").performClick()
        settle()
        val sheet = topSheet() as ProductEditBottomSheet
        // Deleting the only packaging row and renaming must save an empty packaging list and the
        // new name, and the contribution shows the coins toast.
        sheet.rvPackaging.getChildAt(0).findViewById<android.view.View>(R.id.ivDelete).performClick()
        sheet.requireView().findViewById<EditText>(R.id.etName).setText("Still water")
        sheet.bAction.performClick()
        settle()

        val saved = db.document("products/p1").get()
        settle()
        assertEquals("Still water", saved.result.get("name"))
        assertEquals(emptyList<Any>(), saved.result.get("packaging"))
        assertEquals(context.getString(R.string.awarded_some_coins_message), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun packagingEnteredFromTheEditSheetIsSavedToTheProduct() {
        compose.onNodeWithContentDescription("Edit").performClick()
        settle()
        (topSheet() as ProductEditBottomSheet).bAction.performClick()
        settle()
        assertTrue(topSheet() is SelectContainerFragment)
        tapRow(R.id.rvContainer, R.id.tvContainerName)
        assertTrue(topSheet() is SelectMaterialFragment)
        // Each category's header row comes before its materials.
        val materials = topSheet().requireView().findViewById<RecyclerView>(R.id.rvMaterials)
        assertTrue(materials.getChildAt(0).findViewById<android.view.View>(R.id.tvCategoryName) != null)
        tapRow(R.id.rvMaterials, R.id.tvMaterialName)
        assertTrue(topSheet() is PackagingSummaryFragment)
        topSheet().requireView().findViewById<android.view.View>(R.id.bSave).performClick()
        // Waits at most 100 rounds, each a 10 ms sleep and a settle, for the detail sheet to come
        // back after the save.
        repeat(100) { if (topSheet() !is ProductDetailFragment) { Thread.sleep(10); settle() } }

        assertTrue(topSheet() is ProductDetailFragment)
        val saved = db.document("products/p1").get()
        settle()
        val packaging = saved.result.toObject(Product::class.java)!!.packaging!!
        // The first container row stands for the first Container value, which is added as the last
        // packaging.
        assertEquals(Container.values().first(), packaging.last().resolvedContainer)
    }

    @Test
    fun labelDetailLearnMoreOpensTheLabelsWebsite() {
        scrollToLabels()
        // The first label icon opens that label's detail.
        compose.onNodeWithContentDescription("Icon image").performClick()
        settle()
        compose.onNodeWithText(context.getString(R.string.common_learn_more_button)).performClick()

        // The learn-more button starts a VIEW intent at the label's website.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://label.example", opened.dataString)
    }

    /** The labels are posted by barcode, which here is not the product's document id. */
    @Test
    fun selectedLabelIsSavedAndTheDetailShowsAgain() {
        tickTheSecondLabel()
        compose.onNodeWithText(context.getString(R.string.common_save_button)).performClick()
        settle()

        val saved = db.document("products/p1").get()
        settle()
        // The keywords hold the label titles in order, with the existing one first.
        assertEquals(listOf("Soil Association", "Fairtrade"), saved.result.get("keywords"))
        compose.onNodeWithText("Sparkling water").assertExists()
    }

    @Test
    fun aLabelSaveThatFailsLetsTheUserSaveAgain() {
        tickTheSecondLabel()
        // Deleting the product document before saving makes the update fail.
        db.document("products/p1").delete()
        compose.onNodeWithText(context.getString(R.string.common_save_button)).performClick()
        settle()

        assertEquals(context.getString(R.string.error_cannot_update_product), ShadowToast.getTextOfLatestToast())
        // The save button is still shown, so the user can try again.
        compose.onNodeWithText(context.getString(R.string.common_save_button)).assertExists()
    }

    @Test
    fun collectionPointActionSavesTheProductToTheUsersReturns() {
        // The can's aluminium-can packaging is not among the kerbside scheme's items, and the
        // collection-point action saves under users/{uid}/returns rather than products.
        val can = Product(id = "c1", barcode = "c1", name = "Cola", packaging = listOf(Packaging(id = "aluminium-can", material = "aluminium", container = "can")))
        db.document("products/c1").set(can)
        val returned = UserProduct(can, uid, "lambeth")
        activity.showProductDetails(can, returned)
        settle()
        compose.onNodeWithText(context.getString(R.string.collection_point_button_text)).performClick()
        settle()

        val saved = db.document("users/$uid/returns/${returned.id}").get()
        settle()
        assertEquals("recycleAtCollectionPoint", (saved.result.get("disposedPackaging") as List<*>).map { (it as Map<*, *>)["disposeAction"] }.single())
    }

    @Test
    fun withoutASchemeThePostcodePromptOpensTheCouncilList() {
        // The user document is overwritten without a council or scheme, and the user product has
        // no council, so the sheet asks for a postcode.
        db.document("users/$uid").set(mapOf("id" to uid))
        settle()
        activity.showProductDetails(product, UserProduct(product, uid, null))
        settle()
        compose.onNodeWithText(context.getString(R.string.empty_postcode_product_detail_button)).performClick()
        settle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.clBottomSheet) is ListSheetFragment)
    }

    @Test
    fun anEcoscoreGradeOutsideTheScaleShowsAsUnknown() {
        // A grade outside the scale; performScrollToNode fails if the empty-score text is not
        // found, and that failure is the assertion.
        val graded = product.copy(ecoscore = EcoscoreData("not-applicable"))
        db.document("products/p1").set(graded)
        activity.showProductDetails(graded, userProduct)
        settle()
        compose.onNode(hasScrollAction() and hasAnyDescendant(hasText("Sparkling water")))
            .performScrollToNode(hasText(context.getString(R.string.product_ecoscore_empty_text)))
    }

    @Test
    fun ecoscoreMoreInfoAStoryAndAnArticleOpenTheirPages() {
        compose.onNode(hasScrollAction() and hasAnyDescendant(hasText("Sparkling water")))
            .performScrollToNode(hasText(context.getString(R.string.product_ecoscore_more_info)))
        // More info starts a VIEW intent, a story starts StoryActivity with its storyId, and an
        // article opens ArticleFragment with its articleId.
        compose.onNodeWithText(context.getString(R.string.product_ecoscore_more_info)).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)

        compose.onNode(hasScrollAction() and hasAnyDescendant(hasText("Sparkling water"))).performScrollToNode(hasText("Deposit day"))
        compose.onNodeWithText("Deposit day").performClick()
        val story = shadowOf(activity).nextStartedActivity
        assertEquals(StoryActivity::class.java.name, story.component!!.className)
        assertEquals("s1", story.getStringExtra("storyId"))

        compose.onNode(hasScrollAction() and hasAnyDescendant(hasText("Sparkling water"))).performScrollToNode(hasText("Rinse or not"))
        compose.onNodeWithText("Rinse or not").performClick()
        settle()
        val article = activity.supportFragmentManager.fragments.filterIsInstance<ArticleFragment>().single()
        assertEquals("r1", article.requireArguments().getString("articleId"))
    }

    @Test
    fun theSheetFollowsChangesToTheProduct() {
        // A merged name change must reach the open sheet through its listener on products/p1.
        db.document("products/p1").set(mapOf("name" to "Tonic water"), SetOptions.merge())
        settle()

        compose.onNodeWithText("Tonic water").assertExists()
    }

    @Test
    fun productWithoutPackagingAsksForItAndOpensTheContainerChoice() {
        val apples = Product(id = "a1", barcode = "a1", name = "Loose apples")
        db.document("products/a1").set(apples)
        activity.showProductDetails(apples, UserProduct(apples, uid, "lambeth"))
        settle()
        // A product with no packaging shows the add-packaging button, which opens the container
        // choice.
        compose.onNodeWithText(context.getString(R.string.add_packaging_button)).performClick()
        settle()

        assertTrue(topSheet() is SelectContainerFragment)
    }

    @Test
    fun theAppBarsExitClosesTheSheet() {
        compose.onNodeWithContentDescription("Exit button").performClick()
        settle()

        // The app bar's exit hides the bottom sheet.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.bottomSheetBehavior.state)
    }
}
