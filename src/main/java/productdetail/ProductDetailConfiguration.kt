/*
 * Lists the product name, brand and image URL shown on a detail screen.
 */
package productdetail

interface ProductDetailConfiguration {
    val productName: String
    val brandsName: String
    val productImageURLString: String
}
