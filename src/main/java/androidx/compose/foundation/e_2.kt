package androidx.compose.foundation

import androidx.compose.runtime.ProvidableCompositionLocal

// Stands for androidx.compose.foundation.IndicationKt in compiled form: a is LocalIndication.
object e_2 {
    @JvmField
    val a: ProvidableCompositionLocal<Indication> = LocalIndication
}
