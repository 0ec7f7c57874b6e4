/*
 * Holds one call request: an optional user id and name, plus the media.
 */
package app.call

data class CallRequest(val userId: Int?, val name: String?, val media: String) {
    override fun toString(): String = "Request(userId=" + userId + ", name=" + name + ", media=" + media + ")"
}
