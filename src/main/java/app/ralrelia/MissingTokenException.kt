package app.ralrelia

/** No api key is stored: the device or account isn't signed in. */
class MissingTokenException : IllegalStateException("not signed in")
