package app.biometric.ui

import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.family.ui.Tone
import app.theme.AppColors
import app.theme.LocalAppColors
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** The resources of the screen being composed. */
@Composable
@ReadOnlyComposable
fun currentResources(): Resources = LocalContext.current.resources

/** Text sizes of the screens, in sp. */
object FontSizes {
    fun sp(size: Int): TextUnit = size.sp

    /** A role's display name (its name when it has none). */
    @JvmStatic
    @Composable
    fun RoleItem(role: com.welleren.data.api.RoleDto) = PlainRow(role.display_name ?: role.name, null)
}

/** A card: the theme's surface (or the given background), rounded, with a thin border. */
fun Modifier.surfaceCard(
    colors: AppColors,
    shape: Shape? = null,
    background: Color = colors.surface,
    borderColor: Color = colors.divider,
): Modifier {
    val cardShape = shape ?: RoundedCornerShape(14.dp)
    return clip(cardShape).background(background, cardShape).border(1.dp, borderColor, cardShape)
}

/** A card tinted with a tone: an alert, warning or confirmation box. */
@Composable
fun Modifier.alertSurface(tone: Tone): Modifier {
    val shape = RoundedCornerShape(14.dp)
    return clip(shape).background(tone.containerColor(), shape).border(1.dp, tone.borderColor(), shape)
}

/** Filled button colours of a tone. */
@Composable
fun toneButtonColors(tone: Tone = Tone.PRIMARY): ButtonColors {
    val colors = LocalAppColors.current
    return ButtonDefaults.buttonColors(
        containerColor = tone.contentColor(),
        contentColor = if (tone == Tone.PRIMARY) colors.onPrimary else colors.surface,
        disabledContainerColor = colors.progressBarBackground,
        disabledContentColor = colors.textDisabled,
    )
}

/** Text field colours of the theme. */
@Composable
fun appTextFieldColors(): TextFieldColors {
    val colors = LocalAppColors.current
    return OutlinedTextFieldDefaults.colors(
        focusedTextColor = colors.textPrimary,
        unfocusedTextColor = colors.textPrimary,
        focusedBorderColor = colors.accent,
        unfocusedBorderColor = colors.outline,
        focusedLabelColor = colors.accent,
        unfocusedLabelColor = colors.textSecondary,
        cursorColor = colors.accent,
        errorBorderColor = colors.error,
        errorLabelColor = colors.error,
    )
}

/** A section title over a group of cards. */
@Composable
fun SectionHeader(text: String) {
    Text(
        text,
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 4.dp),
        color = LocalAppColors.current.textSecondary,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/** An icon in a round badge of its tone; size in dp. */
@Composable
fun ToneIcon(icon: ImageVector, tone: Tone, size: Int) {
    Box(
        Modifier.size(size.dp).background(tone.containerColor(), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription = null, tint = tone.contentColor(), modifier = Modifier.size((size * 0.55f).dp))
    }
}

/** The icon of a gain (coins received). */
val GainIcon: ImageVector get() = Icons.Filled.ArrowUpward

/** An ISO-8601 instant as local date and time; the text itself when it is not one. */
fun formatTimestamp(iso: String): String =
    runCatching {
        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.systemDefault()).format(Instant.parse(iso))
    }.getOrDefault(iso)

/** A screen with a title bar (with a back arrow when showBack and onBack are given) and a snackbar host. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenScaffold(
    title: String,
    onBack: (() -> Unit)?,
    showBack: Boolean = true,
    snackbarHost: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) {
    val colors = LocalAppColors.current
    Scaffold(
        containerColor = colors.background,
        snackbarHost = snackbarHost,
        topBar = {
            TopAppBar(
                title = { Text(title, color = colors.textPrimary) },
                navigationIcon = {
                    if (showBack && onBack != null) {
                        IconButton(onClick = onBack) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = colors.textPrimary)
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.background),
            )
        },
        content = content,
    )
}

/** A detail screen; embedded in another screen it draws its content without a title bar. */
@Composable
fun DetailScaffold(title: String, onBack: () -> Unit, embedded: Boolean, content: @Composable () -> Unit) {
    if (embedded) {
        content()
    } else {
        ScreenScaffold(title = title, onBack = onBack) { padding ->
            Box(Modifier.padding(padding)) { content() }
        }
    }
}

/** A number of minutes as hours and minutes: "45 min", "2 h", "1 h 5 min". */
fun formatMinutes(minutes: Int): String {
    val h = minutes / 60
    val m = minutes % 60
    return when {
        h == 0 -> "$m min"
        m == 0 -> "$h h"
        else -> "$h h $m min"
    }
}

/** The Filled.DoneAll icon once a caller has built it; null until then. */
var doneAllIcon: ImageVector? = null
