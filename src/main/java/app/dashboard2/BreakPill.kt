/*
 * Holds a pill's text with an optional tone and an optional note.
 */
package app.dashboard2

import app.family.ui.Tone

internal data class BreakPill(val text: String, val tone: Tone?, val note: String?)
