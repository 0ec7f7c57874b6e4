package app.streak

import androidx.compose.runtime.Composable
import app.biometric.ui.PlainCard
import com.welleren.data.model.SelfStreak

/** The self user's current streak. */
@Composable
fun SelfStreakCard(streak: SelfStreak) = PlainCard(streak.current_streak.toString())
