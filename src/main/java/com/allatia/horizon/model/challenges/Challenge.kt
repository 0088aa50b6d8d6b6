/*
 * Holds one challenge as a Firestore document model that can also be passed between Android
 * components as a Parcelable. Every constructor parameter has a default, so Firestore can build an
 * instance from a stored document with missing fields. The @ServerTimestamp dates are filled in by
 * the server when they are null at write time. Membership and completion are derived from
 * userRoles and progressPercentage rather than stored separately.
 */
package com.allatia.horizon.model.challenges

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.ServerTimestamp
import com.allatia.horizon.model.groups.AccessType
import kotlinx.parcelize.Parcelize
import java.util.UUID

@Keep
@Parcelize
data class Challenge(
    val id: String = "",
    val title: String = "",
    val subtitle: String = "",
    val description: String? = null,
    val headerImageURL: String? = null,
    val iconImageURL: String? = null,
    val termsURL: String? = null,
    val dynamicLinkURL: String = "",
    @ServerTimestamp val startDate: Timestamp? = null,
    @ServerTimestamp val endDate: Timestamp? = null,
    @ServerTimestamp val finalisedTimestamp: Timestamp? = null,
    val progressPercentage: Double? = null,
    val startValue: Double? = null,
    val endGoalValue: Double? = null,
    val type: String = "",
    val unit: String = "",
    @JvmField val isFinalised: Boolean = false,
    @JvmField val isVisible: Boolean = false,
    val numberOfMembers: Int = 0,
    val mostRecentUserIconStrings: List<String> = listOf(),
    val rewardId: String? = null,
    val userRoles: Map<String, ChallengeUserRole> = mapOf(),
    val accessType: AccessType = AccessType.privateRestricted,
): Parcelable {
    fun getChallengeAchieved(): Boolean {
        // A null progress counts as 0.0, so it gives false; 100.0 or 120.0 both give true.
        return (progressPercentage ?: 0.0) >= 100.0
    }

    @Exclude
    fun isMember(userId: String): Boolean {
        // Any entry in userRoles counts as membership whatever the role; the map's values are
        // non-nullable, so this is the same as a key lookup.
        return userRoles[userId] != null
    }

    companion object {
        /**
         * Each call gets a new upper-cased random id, and all three timestamps are set to the
         * current time. userRoles is empty, so isMember returns false for every user.
         */
        fun testChallenge(): Challenge = Challenge(
            id = UUID.randomUUID().toString().uppercase(),
            title = "Horizon Packaging Contribution Challenge",
            subtitle = "We’re on a mission to rid the world of waste \uD83C\uDF0D. And you can help. Simply add new food and drinks products to our database and we’ll help everyone recycle more and waste less. ",
            description = "Our mission is to help everybody recycle more and waste less. Thanks to contributions from our community we’ve helped thousands of people recycle. Whilst we still support 10s of thousands of products we want to make sure everybody has access to accurate, local recycling instructions for any product.   The more contributions you make, the more people you help. You can make contributions in 2 ways. 1. Add new food and drink products to our database. 2. Add packaging information for that product.   That’s it! Once you’ve added data, it will be available for anyone else to scan. Happy recycling!",
            headerImageURL = "https://images.unsplash.com/photo-1593924689241-1b78c38f0071?ixlib=rb-1.2.1&q=80&fm=jpg&crop=entropy&cs=tinysrgb&w=500&h=500&fit=crop&ixid=eyJhcHBfaWQiOjF9",
            iconImageURL = null,
            termsURL = null,
            dynamicLinkURL = "https://links.example/challenge",
            startDate = Timestamp.now(),
            endDate = Timestamp.now(),
            finalisedTimestamp = Timestamp.now(),
            progressPercentage = null,
            startValue = null,
            endGoalValue = null,
            type = "contributions",
            unit = "contributions",
            isFinalised = false,
            isVisible = true,
            numberOfMembers = 2,
            mostRecentUserIconStrings = listOf("blobfish", "crab", "dolphin", "prawn", "prawn"),
            rewardId = null,
            userRoles = mapOf(),
            accessType = AccessType.publicOpen,
        )
    }
}
