package app.onboarding

/** One step of an onboarding checklist: its title. No line tells its fields: written plainly. */
data class OnboardingStep(val title: String)
