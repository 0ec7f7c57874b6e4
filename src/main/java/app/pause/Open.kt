/*
 * Carries an open pause and whether a decision request is running.
 */
package app.pause

import com.welleren.data.model.PauseDto

data class Open(
    val pause: PauseDto,
    val busy: Boolean,
) : PauseState
