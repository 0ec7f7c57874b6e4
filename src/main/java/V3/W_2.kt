// Stands for androidx.navigation.PopUpToBuilder: a = inclusive.
package V3

import androidx.navigation.PopUpToBuilder

class W_2(val builder: PopUpToBuilder) {

    var a: Boolean
        get() = builder.inclusive
        set(value) {
            builder.inclusive = value
        }
}
