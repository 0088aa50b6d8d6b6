/*
 * Second link of the add-product chain: once the user product is saved, it posts the new product's
 * name and brand as a contribution update. It then attaches a success handler that builds an
 * AddProductResponseHandler and a failure handler bound to the view model. All six values come
 * from ProductUpdateContinuation, which creates this object with the same arguments.
 */
package addproduct;

import app.challenge.ui.SuccessCallback;
import app.firestore.ProductUpdater;

import callback.CallbackDispatcher;

import com.allatia.horizon.model.product.Product;
import com.allatia.horizon.model.product.UserProduct;

import java.util.HashMap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.SuccessContinuation;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class ProductContribContinuation implements SuccessContinuation {

    public final AddProductViewModel owner;
    public final String newProductId;
    public final String name;
    public final String brand;
    public final Product newProduct;
    public final UserProduct userProduct;

    public ProductContribContinuation(AddProductViewModel owner, Product newProduct, UserProduct userProduct, String newProductId, String name, String brand) {
        this.owner = owner;
        this.newProductId = newProductId;
        this.name = name;
        this.brand = brand;
        this.newProduct = newProduct;
        this.userProduct = userProduct;
    }

    @Override
    public final Task then(Object result) {
        AddProductViewModel owner = this.owner;
        String newProductId = this.newProductId;
        String name = this.name;
        String brand = this.brand;
        Product newProduct = this.newProduct;
        UserProduct userProduct = this.userProduct;

        ProductUpdater contributionsRepository = owner.getContributionsRepository();
        // The two keys, "product_name" and "brands", are the field names sent in the update,
        // paired with the name and brand typed by the user.
        HashMap fields = MapsKt.hashMapOf(new Pair("product_name", name), new Pair("brands", brand));

        Task updateTask = contributionsRepository.postProductUpdate(newProductId, 1, fields);
        // The handler holds the product and user product so the success path can act on them once
        // the update has been stored.
        AddProductResponseHandler responseHandler = new AddProductResponseHandler(owner, newProduct, userProduct);

        SuccessCallback successCallback = new SuccessCallback(3, responseHandler);
        Task successTask = updateTask.addOnSuccessListener(successCallback);

        CallbackDispatcher failureCallback = new CallbackDispatcher(25, owner);
        // addOnSuccessListener and addOnFailureListener return the same update task, so the task
        // handed back still completes with the update's own result; the listeners only add side
        // effects.
        Task resultTask = successTask.addOnFailureListener(failureCallback);

        return resultTask;
    }
}
