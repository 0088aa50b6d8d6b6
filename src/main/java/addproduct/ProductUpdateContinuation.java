/*
 * First link of the add-product chain: after a preceding Void task succeeds, it saves the user
 * product and, only if that save succeeds, hands off to ProductContribContinuation. It carries the
 * new product, its id, name and brand through so the next step can post the contribution.
 */
package addproduct;

import com.allatia.horizon.model.product.Product;
import com.allatia.horizon.model.product.UserProduct;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.SuccessContinuation;

public final class ProductUpdateContinuation implements SuccessContinuation<Void, Object> {

    public final AddProductViewModel owner;
    public final UserProduct userProduct;
    public final String newProductId;
    public final String name;
    public final String brand;
    public final Product newProduct;

    public ProductUpdateContinuation(AddProductViewModel owner, Product newProduct, UserProduct userProduct, String newProductId, String name, String brand) {
        this.owner = owner;
        this.userProduct = userProduct;
        this.newProductId = newProductId;
        this.name = name;
        this.brand = brand;
        this.newProduct = newProduct;
    }

    @Override
    public final Task<Object> then(Void id) {
        AddProductViewModel owner = this.owner;
        UserProduct userProduct = this.userProduct;
        String newProductId = this.newProductId;
        String name = this.name;
        String brand = this.brand;
        Product newProduct = this.newProduct;

        Task userProductTask = owner.getHorizonRepository().saveUserProduct(userProduct);
        SuccessContinuation continuation = new ProductContribContinuation(owner, newProduct, userProduct, newProductId, name, brand);

        // onSuccessTask runs the contribution step only after a successful save; a failed save
        // fails the returned task, and the contribution is never posted.
        Task task = userProductTask.onSuccessTask(continuation);

        return task;
    }
}
