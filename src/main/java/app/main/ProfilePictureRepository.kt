/*
 * Maps profile picture names to drawable resources and resolves a stored name to an entry,
 * returning an entry even for unknown names.
 */
package app.main

import com.allatia.horizon.R

class ProfilePictureRepository {
    /**
     * Holds 35 entries with distinct names, built anew for each repository instance. Entry 0,
     * anchor, doubles as the fallback in findProfilePicture, so reordering the list changes what
     * unknown names resolve to.
     */
    val profilePictures =
        listOf(
            ProfilePicture("anchor", R.drawable.profile_anchor),
            ProfilePicture("angel_fish", R.drawable.profile_angel_fish),
            ProfilePicture("anglerfish", R.drawable.profile_anglerfish),
            ProfilePicture("aquarium", R.drawable.profile_aquarium),
            ProfilePicture("blobfish", R.drawable.profile_blobfish),
            ProfilePicture("blue_whale", R.drawable.profile_blue_whale),
            ProfilePicture("clam", R.drawable.profile_clam),
            ProfilePicture("clam_1", R.drawable.profile_clam_1),
            ProfilePicture("clownfish", R.drawable.profile_clownfish),
            ProfilePicture("coral_reef", R.drawable.profile_coral_reef),
            ProfilePicture("coral_reef1", R.drawable.profile_coral_reef1),
            ProfilePicture("crab", R.drawable.profile_crab),
            ProfilePicture("crab_1", R.drawable.profile_crab_1),
            ProfilePicture("dolphin", R.drawable.profile_dolphin),
            ProfilePicture("eel", R.drawable.profile_eel),
            ProfilePicture("fish", R.drawable.profile_fish),
            ProfilePicture("fish_school", R.drawable.profile_fish_school),
            ProfilePicture("hammerhead", R.drawable.profile_hammerhead),
            ProfilePicture("helm", R.drawable.profile_helm),
            ProfilePicture("hermit_crab", R.drawable.profile_hermit_crab),
            ProfilePicture("jellyfish", R.drawable.profile_jellyfish),
            ProfilePicture("lobster", R.drawable.profile_lobster),
            ProfilePicture("message_in_a_bottle", R.drawable.profile_message_in_a_bottle),
            ProfilePicture("octopus", R.drawable.profile_octopus),
            ProfilePicture("pearl", R.drawable.profile_pearl),
            ProfilePicture("prawn", R.drawable.profile_prawn),
            ProfilePicture("puffer_fish", R.drawable.profile_puffer_fish),
            ProfilePicture("seahorse", R.drawable.profile_seahorse),
            ProfilePicture("seaweed", R.drawable.profile_seaweed),
            ProfilePicture("shark", R.drawable.profile_shark),
            ProfilePicture("shell", R.drawable.profile_shell),
            ProfilePicture("squid", R.drawable.profile_squid),
            ProfilePicture("starfish", R.drawable.profile_starfish),
            ProfilePicture("stingray", R.drawable.profile_stingray),
            ProfilePicture("swordfish", R.drawable.profile_swordfish),
        )

    /**
     * Compares names exactly and case-sensitively: "crab" returns the crab entry, while "Crab", ""
     * or a name no longer in the list returns anchor, so callers cannot tell a miss from a real
     * choice of anchor.
     */
    fun findProfilePicture(pictureName: String): ProfilePicture {
        return profilePictures.firstOrNull { it.name == pictureName } ?: profilePictures[0]
    }

    /**
     * A plain class rather than a data class, so == compares references and two entries with equal
     * name and drawableRes are not equal.
     */
    class ProfilePicture(val name: String, val drawableRes: Int)
}
