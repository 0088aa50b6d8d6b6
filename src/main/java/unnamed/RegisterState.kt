package unnamed

/**
 * The form and outcome that the register screen is in. RegisterViewModel moves between them and
 * RegisterActivity draws each one.
 */
enum class RegisterState {
    REGISTERING,
    LOGGING_IN,
    LOGIN_FAILED,
    REGISTER_FAILED,
    RESETTING_PASSWORD,
    RESETTING_PASSWORD_FAILED,
    PASSWORD_RESET,
    AUTHENTICATED
}
