/*
 * A mutable set of optional fields describing one analytics event: its type, property and group
 * maps, user, device and session identifiers, revenue and product details, device and location
 * data. Subclasses fix the event type and may change what counts as identified. Every field except
 * the type and timestamp starts null, and timestamp starts at -1.
 */
package analytics.event

open class AnalyticsEvent {
    /**
     * Late-initialised, so reading it before it is assigned throws
     * UninitializedPropertyAccessException; subclasses override it with a preset value.
     */
    open lateinit var eventType: String

    var userProperties: Map<String, Any>? = null
    var eventProperties: Map<String, Any>? = null
    var groups: Map<String, Any>? = null
    var groupProperties: Map<String, Any>? = null

    var userId: String? = null
    var deviceId: String? = null
    var sessionId: Long? = null
    var eventId: Long? = null
    var timestamp: Long = -1

    var appVersion: String? = null

    var price: Double? = null
    var quantity: Int? = null
    var revenue: Double? = null
    var productId: String? = null
    var productName: String? = null
    var productDetailEvent: ProductDetailEvent? = null
    var productHeader: EventHeader? = null

    var receipt: String? = null
    var receiptSignature: String? = null

    var platform: String? = null

    var osName: String? = null
    var osVersion: String? = null
    var deviceBrand: String? = null
    var deviceManufacturer: String? = null
    var deviceModel: String? = null
    var carrier: String? = null

    var country: String? = null
    var region: String? = null
    var city: String? = null
    var dma: String? = null
    var language: String? = null

    var latitude: Double? = null
    var longitude: Double? = null

    var ip: String? = null
    var locationSource: String? = null
    var library: String? = null
    var idfa: String? = null
    var idfv: String? = null
    var appSetId: String? = null

    var locale: String? = null

    var insertId: String? = null

    /**
     * True when at least one of userId or deviceId is set; an event with only a deviceId counts as
     * identified.
     */
    open fun hasIdentifiers(): Boolean {
        return userId != null || deviceId != null
    }
}
