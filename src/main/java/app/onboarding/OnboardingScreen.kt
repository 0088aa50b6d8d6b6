package app.onboarding

/**
 * The onboarding pages in the order OnboardingActivity shows them; each one's name is handed to
 * OnboardingFragment as its "screen" argument.
 */
enum class OnboardingScreen {
    STEP1
}
