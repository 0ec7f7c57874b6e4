package d0

import androidx.compose.foundation.layout.BoxWithConstraintsScope

// Stands for androidx.compose.foundation.layout.BoxWithConstraintsScope in compiled form;
// b() is its maxWidth as the Dp value class's Float.
typealias x_2 = BoxWithConstraintsScope

fun BoxWithConstraintsScope.b(): Float = maxWidth.value
