package app.common

/**
 * A source app as a reader sees it: the last part of its package name with a capital first
 * letter ("com.example.chat" reads "Chat"); a name without dots stays as it is, none gives "".
 */
fun appDisplayName(app: String?): String =
    app.orEmpty().substringAfterLast('.').replaceFirstChar { it.uppercaseChar() }
