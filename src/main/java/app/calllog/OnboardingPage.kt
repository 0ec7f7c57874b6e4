package app.calllog

import androidx.compose.runtime.Composable
import app.biometric.ui.PlainCard
import app.onboarding.OnboardingPage

/** One onboarding page: its title over its body. */
@Composable
fun OnboardingPageContent(page: OnboardingPage) = PlainCard(page.title, page.body)
