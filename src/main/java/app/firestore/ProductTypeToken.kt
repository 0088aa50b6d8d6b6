/*
 * Captures the Product type for Gson parsing in TaskResultConverter.
 */
package app.firestore

import com.google.gson.reflect.TypeToken
import com.allatia.horizon.model.product.Product

class ProductTypeToken : TypeToken<Product>()
