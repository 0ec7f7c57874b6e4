package app.dashboard2

/** The screen's state for one pending request for an original image, kept by request id. */
class ChatUi
