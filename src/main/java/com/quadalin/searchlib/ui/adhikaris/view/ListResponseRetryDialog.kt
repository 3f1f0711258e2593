/*
 * Fills an alert dialog builder with the list response's description and a positive button that
 * dismisses the dialog and returns to the activity's location input dialog, the same steps as
 * ListResponseDialog.
 */
package com.quadalin.searchlib.ui.adhikaris.view

import androidx.appcompat.app.AlertDialog
import com.quadalin.searchlib.model.AdhikariListResponse
import com.quadalin.searchlib.utils.positiveButton

internal class ListResponseRetryDialog(
    private val response: AdhikariListResponse,
    private val activity: AdhikariSearchActivity
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(response.respDesc)
        builder.positiveButton(handleClick = {
            it.dismiss()
            activity.showLocationInputDialog()
        })
    }
}
