/*
 * Sets the iOS part of an invite dynamic link: the minimum app version and the App Store id.
 */
package groups.sendinvites

import com.google.firebase.dynamiclinks.DynamicLink

internal object IosParamsConfigurer : Function1<DynamicLink.IosParameters.Builder, Unit> {

    override fun invoke(parameters: DynamicLink.IosParameters.Builder) {
        parameters.setMinimumVersion("2.3.2")
        parameters.setAppStoreId("APP_STORE_ID")
    }
}
