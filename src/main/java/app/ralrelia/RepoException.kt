package app.ralrelia

/** A repository call the server refused: its HTTP [code] and the server's [detail] text. */
class RepoException(val code: Int, val detail: String?) : Exception(detail ?: "HTTP $code")
