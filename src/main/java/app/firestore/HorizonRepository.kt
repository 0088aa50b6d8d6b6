/*
 * Wraps Firestore and callable-function access for products, user products, returns and user
 * records. Suspending getters await one-shot reads, and the observe and flow methods pair a
 * reference with a snapshot parser. Writers either return the Firestore Task or await it.
 * Documents that fail to deserialize are logged and then skipped or turned into null, except in
 * the single-product read, which throws.
 */
package app.firestore

import app.main.BackendClients
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.allatia.horizon.model.product.Product
import com.allatia.horizon.model.product.UserProduct
import com.allatia.horizon.model.users.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.tasks.await
import logging.CrashLogger
import kotlinx.coroutines.flow.filterNotNull

class HorizonRepository(
    val db: FirebaseFirestore,
    private val functions: BackendClients,
) {
    var currentUser: User? = null

    /**
     * Throws the same generic Exception whether the document is missing (toObject gives null) or
     * fails to deserialize, so callers must catch it.
     */
    suspend fun getProduct(productId: String): Product {
        val productItem = db.collection("products").document(productId).get().await()
        val product = try {
            productItem.toObject(Product::class.java)
        } catch (e: Exception) {
            CrashLogger.logException(e)
            null
        }
        return product
            ?: throw Exception("Issue loading Product with id $productId from Firebase")
    }

    /**
     * Unreadable return documents are logged and left out, so the list can be shorter than the
     * collection.
     */
    suspend fun getPendingReturnsList(userId: String): List<UserProduct> {
        val docs = db.collection("users").document(userId).collection("returns").get().await()
        return docs.documents.mapNotNull {
            try {
                it.toObject(UserProduct::class.java)
            } catch (e: Exception) {
                CrashLogger.logException(e)
                null
            }
        }
    }

    suspend fun getUserProduct(productId: String, userId: String): UserProduct? {
        val userProduct =
            db.collection("users").document(userId).collection("products").whereEqualTo("id", productId).get()
                .await()
        // Unlike the returns list, a document that fails to parse stays here as a null entry. If
        // the first match fails, the result is null even when later matches would parse.
        return userProduct.map {
            try {
                it.toObject(UserProduct::class.java)
            } catch (e: Exception) {
                CrashLogger.logException(e)
                null
            }
        }.firstOrNull()
    }

    fun observeUserReturns(userId: String): Flow<List<UserProduct>?> {
        val userRef = db.collection("users").document(userId)
        val productsRef = userRef.collection("returns")
        // A null snapshot gives a null list, not an empty one.
        return productsRef.queryFlow(ProductsSnapshotParser)
    }

    fun observeUser(userId: String): Flow<User> {
        val userDoc = db.collection("users").document(userId)
        return userDoc.documentFlow(UserSnapshotMapper(this)).filterNotNull()
    }

    /**
     * The user's products, again after every change to them.
     */
    fun userProductsFlow(userId: String): Flow<List<UserProduct>?> {
        return db.collection("users").document(userId).collection("products")
            .queryFlow(ProductsSnapshotParser)
    }

    /**
     * Looks the barcode up through the getProductV2 callable, which finds or fetches the product.
     * A failure with error details fails the task with a HorizonFunctionsException.
     */
    fun getProduct(userId: String, barcode: String): Task<Product> {
        return functions.functions.getHttpsCallable("getProductV2")
            .call(hashMapOf("userId" to userId, "barcode" to barcode))
            .continueWith(TaskResultConverter(functions))
    }

    /**
     * A full set, not a merge: fields missing from userProduct are removed from the stored
     * document.
     */
    fun saveUserProduct(userProduct: UserProduct): Task<Void> {
        return db.collection("users")
            .document(userProduct.userId)
            .collection("products")
            .document(userProduct.id)
            .set(userProduct)
    }

    /**
     * Merges only emailAddress, creating the user document if absent and keeping its other fields.
     */
    suspend fun updateUserEmail(userId: String, email: String) {
        db.collection("users").document(userId)
            .set(mapOf("emailAddress" to email), SetOptions.merge())
            .await()
    }

    /**
     * Only the keys in data change on the product document.
     */
    fun updateProductData(productId: String, data: Map<String, Any>): Task<Void> {
        return db.collection("products")
            .document(productId)
            .set(data, SetOptions.merge())
    }
}
