package screen

/**
 * Default flags that screens read when they are set up.
 */
object ScreenDefaults {
    const val DEFAULT_FLAG = 0
}
