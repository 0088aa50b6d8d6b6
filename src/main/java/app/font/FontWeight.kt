package app.font

/**
 * A font weight, ordered by [weight].
 *
 * Any weight in the allowed range can be created with the [FontWeight] constructor:
 * ```
 * val weight450 = FontWeight(450)
 * ```
 *
 * @param weight The font weight value, starting from 1, the lightest, and increasing in thickness
 * up to 1000.
 */
class FontWeight(val weight: Int) : Comparable<FontWeight> {

    /**
     * Construction fails outside 1..1000, so every instance holds a valid weight; FontWeight(0) or
     * FontWeight(1001) throws IllegalArgumentException.
     */
    init {
        require(weight in 1..1000) {
            "Font weight can be in range [1, 1000]. Current value: $weight"
        }
    }

    /**
     * Ordering uses only weight, matching equals, so FontWeight(400) < FontWeight(500).
     */
    override fun compareTo(other: FontWeight): Int = weight.compareTo(other.weight)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontWeight) return false
        return weight == other.weight
    }

    /**
     * Separate instances with the same weight are equal and hash alike.
     */
    override fun hashCode(): Int = weight

    override fun toString(): String = "FontWeight(weight=$weight)"

    /**
     * Properties initialize in declaration order; G reads e, g, D, E and F, so it must stay below
     * them.
     */
    companion object {
        /** Weight 400. */
        @JvmField
        val b = FontWeight(400)

        /** Weight 500. */
        @JvmField
        val c = FontWeight(500)

        /** Weight 600. */
        @JvmField
        val d = FontWeight(600)

        /** Weight 300. */
        @JvmField
        val e = FontWeight(300)

        /** The same instance as [b]. */
        @JvmField
        val g: FontWeight = b

        /** The same instance as [c]. */
        @JvmField
        val D: FontWeight = c

        /** The same instance as [d]. */
        @JvmField
        val E: FontWeight = d

        /** Weight 700. */
        @JvmField
        val F = FontWeight(700)

        /**
         * The nine weights from 100 to 900, lightest first.
         */
        @JvmField
        val G: List<FontWeight> = listOf(
            FontWeight(100), FontWeight(200), e, g, D, E, F, FontWeight(800), FontWeight(900)
        )
    }
}
