package app.content

import app.screens.labelSlot
import com.welleren.R

// A device-screen button's label (app.device.ui.DeviceScreenContent kind 8); told by no line, so plainly OK.
object ButtonContents {
    @JvmField val content: (Any?, Any?) -> Any? = labelSlot(R.string.ok)
}
