package app.dashboard2

/** The child's device page state as its callbacks (OverlayClickListener, UiStateAction) read it. */
typealias ChildUiState = DeviceDetailsState
