package util

/**
 * Reads a status stored as an enum value number, which counts from 1 (0 stands for none), as the
 * enum's ordinal.
 */
object EnumOrdinals {
    fun ordinal(value: Int): Int = value - 1
}
