package app.packaging.summary

import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.product.UserProduct

/**
 * The packaging list to save for the user's product.
 */
class PackagingUploadRequest(val userProduct: UserProduct?, val packagingList: List<Packaging>)
