/*
 * Callable dialog handler that dismisses the dialog it receives, then finishes the activity given
 * at construction.
 */
package com.quadalin.searchlib.ui.adhikaris.view

import android.content.DialogInterface

internal class DismissAndFinish(private val activity: AdhikariSearchActivity) :
    (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
        activity.finish()
    }

}
