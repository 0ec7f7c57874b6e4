package c0

import androidx.compose.foundation.interaction.MutableInteractionSource

// Stands for androidx.compose.foundation.interaction.MutableInteractionSourceImpl (internal; what
// MutableInteractionSource() makes): l_2() is a new MutableInteractionSource.
class l_2 : MutableInteractionSource by MutableInteractionSource()
