package app.records;

/**
 * Number encoding choices given to ProtoProperty together with a field tag.
 */
public enum NumberEncoding {
    /**
     * Default number encoding
     */
    DEFAULT,

    /**
     * Signed number encoding
     */
    SIGNED,

    /**
     * Fixed number encoding
     */
    FIXED;

    NumberEncoding() {}
}
