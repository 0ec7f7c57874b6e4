package app.ralrelia

/** No child id is stored for the signed-in account. */
class MissingChildIdException : IllegalStateException("no child selected")
