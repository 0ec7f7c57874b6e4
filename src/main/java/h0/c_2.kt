@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package h0

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.geometry.Rect

// Stands for androidx.compose.foundation.relocation.BringIntoViewRequester in compiled form:
// a(rect) is bringIntoView(rect) (null: the whole element). The real requester, for
// Modifier.bringIntoViewRequester, is `real`.
class c_2(val real: BringIntoViewRequester = BringIntoViewRequester()) {
    suspend fun a(rect: Rect?) = real.bringIntoView(rect)
}
