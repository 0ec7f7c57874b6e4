package app.childhome

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer

// Stands for LazyListScope.items(count, key, contentType, itemContent) as compiled callers call it
// (MemberListBuilder): itemContent is a composable lambda (G0.c_2) of the item scope and the index,
// or a decompiled lambda class that takes the composer adapter.
internal fun LazyListScope.l(count: Int, key: ((Int) -> Any)?, contentType: (Int) -> Any?, itemContent: Any) {
    items(count, key, contentType) { index ->
        if (itemContent is G0.c_2) {
            itemContent.invoke(this, index)
        } else {
            @Suppress("UNCHECKED_CAST")
            (itemContent as (Any?, Any?, Any?, Any?) -> Any?).invoke(this, index, y0.p_2.of(currentComposer), 0)
        }
    }
}

/** A list heading: the text of [titleRes]. [kind] tells the compiled lambda apart and changes nothing. */
class SectionHeaderContent(private val titleRes: Int, @Suppress("unused") private val kind: Int) : (Any?, Any?, Any?) -> Any {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        y0.m_2.compose(composer) { app.biometric.ui.SectionHeader(androidx.compose.ui.res.stringResource(titleRes)) }
        return Unit
    }
}
