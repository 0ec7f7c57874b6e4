/*
 * Wraps a pending request so it can be listed as an inbox item.
 */
package app.dashboard2

internal data class Request(val r: PendingRequest) : InboxItem
