package app.onboarding

/** One page of an onboarding pager: its title and body text. No line tells its fields: written plainly. */
data class OnboardingPage(val title: String, val body: String)
