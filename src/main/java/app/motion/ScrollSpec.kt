package app.motion

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring

/** How a scroll move animates; its only caller builds it with no arguments, so a default spring. */
class ScrollSpec(val animation: AnimationSpec<Float> = spring())
