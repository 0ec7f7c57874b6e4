/*
 * Wraps fixed button labels as composable content: each companion value renders a single Text,
 * with the cancel label drawn larger and semibold.
 */
package com.welleren.service

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.welleren.R

internal fun interface ButtonLambda {
    @Composable fun Content()

    companion object {
        val BUTTON: ButtonLambda = ButtonLambda {
            Text(stringResource(R.string.ok))
        }

        val TEXT_BUTTON: ButtonLambda = ButtonLambda {
            Text(
                stringResource(R.string.cancel),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
        }

        // Unlike the other two labels, this one is a literal rather than a string resource.
        val OK_BUTTON: ButtonLambda = ButtonLambda { Text("OK") }
    }
}
