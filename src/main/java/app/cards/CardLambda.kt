package app.cards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A card of a lazy list: kind 10 is the loading bar, the others show their value as text (told by no line). */
class CardLambda(private val value: Any?, private val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = y0.m_2.compose(composer) {
        if (kind == 10) {
            LinearProgressIndicator(Modifier.fillMaxWidth())
        } else {
            Card(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                Text(value.toString(), Modifier.padding(12.dp))
            }
        }
    }
}
