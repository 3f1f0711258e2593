/*
 * Fills an alert dialog builder with the token creation response's description and a positive
 * button that dismisses the dialog and then finishes the activity, so acknowledging the message
 * closes the search screen.
 */
package com.quadalin.searchlib.ui.adhikaris.view

import androidx.appcompat.app.AlertDialog
import com.quadalin.searchlib.model.TokenCreationResponse
import com.quadalin.searchlib.utils.positiveButton

internal class TokenResponseDialog(
    private val response: TokenCreationResponse,
    private val activity: AdhikariSearchActivity
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(response.respDesc)
        builder.positiveButton(handleClick = {
            it.dismiss()
            activity.finish()
        })
    }

}
