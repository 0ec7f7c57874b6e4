/*
 * Implements the composable ColumnScope lambda type, so an instance can be passed wherever such
 * column content is expected. Each call rebuilds the cards from the two constructor flags. Every
 * subtitle is chosen between a signed-in and a signed-out string resource.
 */
package onboarding

import com.welleren.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Apps
import androidx.compose.material.icons.outlined.Forum
import androidx.compose.material.icons.outlined.VolunteerActivism
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.calllog.ActionItem
import app.calllog.AgendaIcons

/**
 * Body of the onboarding scaffold: a column of item cards describing the app's features, each
 * subtitle worded for whether the user is signed in. The forum card is only listed when
 * [showForumItem] is set.
 */
class OnboardingScreen(
  private val isSignedIn: Boolean,
  private val showForumItem: Boolean,
) : @Composable (ColumnScope) -> Unit {
  /**
   * Puts the cards in their own nested Column instead of emitting them straight into scope, so the
   * 12dp spacing applies only between these cards.
   */
  @Composable
  override fun invoke(
    scope: ColumnScope,
  ) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
      // listOfNotNull drops the null entry, so signed-out users see three bullets (activate,
      // generate, distribute) and signed-in users see two.
      ActionItem(
        icon = Icons.Outlined.Apps,
        title = stringResource(R.string.screenApps),
        subtitle = stringResource(if (isSignedIn) R.string.appsSubtitleSignedIn else R.string.appsSubtitleSignedOut),
        bullets =
          listOfNotNull(
            if (isSignedIn) null else stringResource(R.string.activateSubtitleNotSignedIn),
            stringResource(R.string.appsBulletGenerate),
            stringResource(R.string.appsBulletDistribute),
          ),
        emphasized = true,
      )
      // When this is false, no placeholder is emitted and the agenda card follows the apps card
      // with the same 12dp gap.
      if (showForumItem) {
        ActionItem(
          icon = Icons.Outlined.Forum,
          title = stringResource(R.string.forumsTitle),
          subtitle = stringResource(if (isSignedIn) R.string.forumsItemSubtitleSignedIn else R.string.forumsItemSubtitleSignedOut),
        )
      }
      ActionItem(
        icon = AgendaIcons.icon(),
        title = stringResource(R.string.agendaTitle),
        subtitle = stringResource(if (isSignedIn) R.string.agendaSubtitleSignedIn else R.string.agendaSubtitleSignedOut),
      )
      // The last card in the fixed order, with the same signed-in or signed-out subtitle choice as
      // the others.
      ActionItem(
        icon = Icons.Outlined.VolunteerActivism,
        title = stringResource(R.string.welcomeTitle),
        subtitle = stringResource(if (isSignedIn) R.string.welcomeSubtitleSignedIn else R.string.welcomeSubtitleSignedOut),
      )
    }
  }
}
