package app.family.ui

import app.dashboard2.ChildViewModel
import com.welleren.data.model.InstalledAppDto

/** An installed app picked on the child's screen of [viewModel]. */
data class InstalledAppAction(val viewModel: ChildViewModel, val app: InstalledAppDto)
