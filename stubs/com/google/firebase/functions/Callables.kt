/*
 * Part of the Cloud Functions stand-in: the server side of the callables that the app calls, run
 * against the Firestore stand-in's data. Errors carry the app's JSON details {message, code}.
 */
package com.google.firebase.functions

import com.google.firebase.Timestamp
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson

internal object Callables {

    /** Where the default scheme template is stored: a document with `schemeItems`. */
    const val DEFAULT_TEMPLATE = "selne-rex-templates/default"

    val byName: Map<String, (Map<*, *>) -> Any?> = mapOf(
        "postContributionV2" to ::postContribution,
        "joinChallengeV2" to ::joinChallenge,
        "getDefaultSelneRexTemplate" to { _ -> defaultTemplate() },
        "getHomeAreaStateV2" to ::homeAreaState,
        "getProductV2" to ::product,
    )

    private val db get() = FirebaseFirestore.getInstance()

    private fun fields(path: String) = db.read(path)

    /** The id and fields of each document of a collection. */
    private fun documents(path: String) = db.readCollection(path).map { (p, f) -> p.substringAfterLast('/') to f }

    /**
     * Applies the changed product fields (Open Food Facts keys: `product_name`, `brands`, `labels`
     * as comma-separated text, `packaging` as the app's packaging text or list; others under their
     * own key) to the product with the id (its document id, else its `barcode` field), and credits
     * the user one contribution and one coin a field that changed.
     */
    private fun postContribution(data: Map<*, *>): Any {
        val productId = data["productId"] as? String ?: throw invalid("productId")
        val userId = data["userId"] as? String ?: throw invalid("userId")
        val changes = data["changes"] as? Map<*, *> ?: emptyMap<String, Any?>()
        val (id, product) = storedProduct(productId) ?: throw failure("No product $productId", FirebaseFunctionsException.Code.NOT_FOUND, 1101)
        val updates = LinkedHashMap<String, Any?>()
        for ((key, value) in changes) {
            val (field, stored) = when (key) {
                "product_name" -> "name" to value
                "brands" -> "brands" to splitList(value).map { mapOf("id" to it, "title" to it, "aliases" to listOf(it)) }
                "labels" -> "keywords" to splitList(value)
                "packaging" -> "packaging" to if (value is String) packagingList(value) else value
                else -> key.toString() to value
            }
            if (product[field] != stored) updates[field] = stored
        }
        val added = updates.size
        if (added > 0) {
            updates["updatedTimestamp"] = Timestamp.now()
            db.document("products/$id").set(updates, SetOptions.merge())
            db.document("users/$userId").set(
                mapOf("contributions" to FieldValue.increment(added.toLong()), "coins" to FieldValue.increment(added.toLong())),
                SetOptions.merge(),
            )
        }
        return mapOf("didUpdateScore" to (added > 0), "contributionsAdded" to added, "coinsAdded" to added)
    }

    /**
     * The stored product with the barcode (its document id, else its `barcode` field), as plain
     * JSON values; 1101 when no product has it, as when the product database downstream lacks it.
     */
    private fun product(data: Map<*, *>): Any {
        val barcode = data["barcode"] as? String ?: throw invalid("barcode")
        val (id, product) = storedProduct(barcode)
            ?: throw failure("No product with barcode $barcode", FirebaseFunctionsException.Code.NOT_FOUND, 1101)
        return plain(mapOf("id" to id) + product)!!
    }

    /** The document id and fields of the product stored under the code as its id, else with it as its `barcode`. */
    private fun storedProduct(code: String) = fields("products/$code")?.let { code to it }
        ?: documents("products").firstOrNull { it.second["barcode"] == code }

    /** Timestamps as their fields, the form Gson reads back. */
    private fun plain(value: Any?): Any? = when (value) {
        is Timestamp -> mapOf("seconds" to value.seconds, "nanoseconds" to value.nanoseconds)
        is Map<*, *> -> value.entries.associate { it.key.toString() to plain(it.value) }
        is List<*> -> value.map { plain(it) }
        else -> value
    }

    /**
     * Packaging as the app describes it, `language:material-container` comma-separated (e.g.
     * "en:pet-bottle, en:hdpe-cap"), read back into the product's packaging entries.
     */
    private fun packagingList(value: String): List<Map<String, String>> = splitList(value).map { entry ->
        val language = entry.substringBefore(':', "en")
        val id = entry.substringAfter(':')
        mapOf("id" to id, "language" to language, "material" to id.substringBefore('-'), "container" to id.substringAfter('-', ""))
    }

    private fun splitList(value: Any?): List<String> = when (value) {
        is List<*> -> value.map { it.toString() }
        null -> emptyList()
        else -> value.toString().split(',').map { it.trim() }.filter { it.isNotEmpty() }
    }

    /** Adds the user to an open, non-private challenge that is running, and answers its link. */
    private fun joinChallenge(data: Map<*, *>): Any {
        val challengeId = data["challengeId"] as? String ?: throw invalid("challengeId")
        val userId = data["userId"] as? String ?: throw invalid("userId")
        val challenge = fields("challenges/$challengeId")
            ?: throw failure("Challenge $challengeId does not exist", FirebaseFunctionsException.Code.NOT_FOUND, 1301)
        val now = Timestamp.now()
        val started = (challenge["startDate"] as? Timestamp)?.let { it <= now } ?: true
        val ended = (challenge["endDate"] as? Timestamp)?.let { it < now } ?: false
        if (challenge["isFinalised"] == true || !started || ended) {
            throw failure("Challenge $challengeId is not open", FirebaseFunctionsException.Code.FAILED_PRECONDITION, 1302)
        }
        if (challenge["accessType"] == "privateRestricted") {
            throw failure("Challenge $challengeId is private", FirebaseFunctionsException.Code.PERMISSION_DENIED, 1303)
        }
        val roles = challenge["userRoles"] as? Map<*, *> ?: emptyMap<String, Any?>()
        if (userId !in roles) {
            val icon = fields("users/$userId")?.get("userIconString") as? String
            val icons = (challenge["mostRecentUserIconStrings"] as? List<*>).orEmpty() + listOfNotNull(icon)
            db.document("challenges/$challengeId").update(mapOf(
                "userRoles.$userId" to mapOf("admin" to false, "creator" to false),
                "numberOfMembers" to FieldValue.increment(1),
                "mostRecentUserIconStrings" to icons.takeLast(5),
            ))
        }
        return mapOf(
            "challengeId" to challengeId,
            "title" to (challenge["title"] ?: ""),
            "dynamicLink" to (challenge["dynamicLinkURL"] ?: ""),
        )
    }

    private fun defaultTemplate(): Any {
        val template = fields(DEFAULT_TEMPLATE)
            ?: throw failure("No default scheme template", FirebaseFunctionsException.Code.NOT_FOUND, null)
        return mapOf("schemeItems" to (template["schemeItems"] ?: emptyList<Any>()))
    }

    /**
     * Finds the user's council, else a custom area, from the postcode: an authority matches when
     * one of its `postcodes` (whole postcodes or their leading part, spaces ignored) starts the
     * postcode. Stores the postcode and region on the user, answers the area's schemes and says
     * which of them the user has set already.
     */
    private fun homeAreaState(data: Map<*, *>): Any {
        val userId = data["userId"] as? String ?: throw invalid("userId")
        val postcode = (data["postcode"] as? String ?: throw invalid("postcode")).normalised()
        val regionCode = data["regionCode"] as? String ?: "GB"
        fun matches(fields: Map<String, Any?>) =
            (fields["postcodes"] as? List<*>).orEmpty().any { postcode.startsWith(it.toString().normalised()) }
        val council = documents("local-authorities").firstOrNull { matches(it.second) }
        val custom = if (council != null) null else documents("custom-local-authorities")
            .firstOrNull { (_, f) -> matches(f) && (f["regionCode"] ?: regionCode) == regionCode }
        if (council == null && custom == null) {
            throw failure("No local authority for $postcode in $regionCode", FirebaseFunctionsException.Code.NOT_FOUND, 1001)
        }
        val user = fields("users/$userId").orEmpty()
        db.document("users/$userId").set(mapOf("postcode" to (data["postcode"] as String).trim(), "regionCode" to regionCode), SetOptions.merge())
        val (areaId, area) = council ?: custom!!
        val schemes = documents(if (council != null) {
            "local-authorities/$areaId/recycling-schemes"
        } else {
            "custom-local-authorities/$areaId/custom-recycling-schemes"
        }).map { it.first }
        val foodWaste = if (council == null) null else {
            documents("local-authorities/$areaId/food-waste-schemes").firstOrNull()?.first
        }
        val schemeSet = user["selneRexId"] in schemes
        return mapOf(
            "localAuthorityDisplayName" to (area["localAuthority"] ?: area["name"]),
            "localAuthorityId" to council?.first,
            "customLocalAuthorityId" to custom?.first,
            "selneRexIds" to schemes,
            "foodWasteSchemeId" to foodWaste,
            "didSetSelneRex" to (council != null && schemeSet && user["localAuthorityId"] == areaId),
            "didSetCustomScheme" to (custom != null && schemeSet && user["customLocalAuthorityId"] == areaId),
            "didSetFoodWasteScheme" to (foodWaste != null && user["foodWasteSchemeId"] == foodWaste),
            "groupIdsSet" to emptyList<String>(),
            "coinsAwarded" to 0,
        )
    }

    private fun String.normalised() = uppercase().filterNot { it.isWhitespace() }

    private fun invalid(field: String) =
        FirebaseFunctionsException("Missing $field", FirebaseFunctionsException.Code.INVALID_ARGUMENT, null)

    private fun failure(message: String, code: FirebaseFunctionsException.Code, horizonCode: Int?) =
        FirebaseFunctionsException(message, code, horizonCode?.let { Gson().toJson(mapOf("message" to message, "code" to it)) })
}
