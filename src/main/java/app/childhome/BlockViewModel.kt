package app.childhome

import androidx.lifecycle.ViewModel

/** The block screen's view model as its callbacks use it: EnableCallback turns it on, StopCoroutine marks it inactive. */
class BlockViewModel : ViewModel() {
    var enabled: Boolean = false
    var active: Boolean = true
}
