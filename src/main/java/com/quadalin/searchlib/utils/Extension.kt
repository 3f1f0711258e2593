/*
 * Extension helpers for toasts, HTML text, resource strings and colors, animations, and
 * non-cancelable alert dialogs configured by builder lambdas such as the view package's dialog
 * classes.
 */
package com.quadalin.searchlib.utils

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat

fun Context.showToast(message:String, duration:Int = Toast.LENGTH_SHORT){
    Toast.makeText(this,message,duration).show()
}
fun TextView.setHtmlText(string: String?){
    // A null string becomes empty, so fromHtml always gets a value and the view is cleared.
    val finalString = string ?: ""
    text = HtmlCompat.fromHtml(finalString,HtmlCompat.FROM_HTML_MODE_COMPACT)
}
fun Context.appString(stringId: Int) : String = getString(stringId) ?: ""

@SuppressLint("Range")
fun Context.appColor(colorId: Int,defColor:String = ""): Int {
    // The parsed default color is used only when resources is null; otherwise the resource color
    // is returned.
    return resources?.getColor(colorId) ?: Color.parseColor(defColor)
}

fun View.getAnimation(animId: Int) : Animation = AnimationUtils.loadAnimation(context,animId)

fun alertDialog(context: Context, dialogBuilder: (AlertDialog.Builder) -> Unit) : Dialog{
    AlertDialog.Builder(context).run {
        // Runs before the caller's lambda, so dialogs ignore back presses and outside taps unless
        // that lambda turns cancelling back on.
        setCancelable(false)
        dialogBuilder(this)
        return create()
    }
}
fun AlertDialog.Builder.negativeButton(text:String = "Dismiss",handleClick: (DialogInterface) -> Unit={}){
    setNegativeButton(text) { dialogInterface, _ ->
        dialogInterface.apply { handleClick(this) }
    }
}
fun AlertDialog.Builder.positiveButton(text:String = "Continue",handleClick: (DialogInterface) -> Unit={}){
    setPositiveButton(text) { dialogInterface, _ ->
        dialogInterface.apply { handleClick(this) }
    }
}
