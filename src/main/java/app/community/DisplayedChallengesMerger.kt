/*
 * Builds the displayed challenge list from three sources by joining them, removing repeats and
 * sorting by the finalised flag.
 */
package app.community

import com.allatia.horizon.model.challenges.Challenge

class DisplayedChallengesMerger {
    operator fun invoke(
        publicChallenges: List<Challenge>,
        privateChallenges: List<Challenge>,
        userChallenges: List<Challenge>,
    ): List<Challenge> {
        // Public first, then private and the user's own; duplicates dropped, unfinalised before finalised
        val allChallenges = publicChallenges + (privateChallenges + userChallenges)
        // Repeats are judged by Challenge's own equals, and the first occurrence keeps its place.
        val uniqueChallenges = LinkedHashSet(allChallenges).toList()
        // The sort is stable and false sorts before true, so [A finalised, B not, C not] becomes
        // [B, C, A].
        return uniqueChallenges.sortedWith(FinalisedChallengeComparator())
    }

    class FinalisedChallengeComparator : Comparator<Challenge> {
        override fun compare(
            challenge1: Challenge,
            challenge2: Challenge,
        ): Int =
            compareValues(
                challenge1.isFinalised,
                challenge2.isFinalised,
            )
    }
}
