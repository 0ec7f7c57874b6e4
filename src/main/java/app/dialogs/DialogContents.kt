package app.dialogs

import app.screens.labelSlot
import com.welleren.R

// The labels of a device-screen dialog's two buttons (app.device.ui.DeviceScreenContent kinds 1
// and 3); told by no line, so plainly OK and Cancel.
object DialogContents {
    @JvmField val primaryContent: (Any?, Any?) -> Any? = labelSlot(R.string.ok)
    @JvmField val secondaryContent: (Any?, Any?) -> Any? = labelSlot(R.string.cancel)
}
