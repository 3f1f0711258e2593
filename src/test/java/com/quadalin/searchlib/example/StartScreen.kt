/*
 * Prints, rather than asserts, what the screen shows for inputs taken from system properties: the
 * title, any dialog or toast, the rows, and the result once finishing. A search runs only if the
 * first wait leaves the activity open without a dialog.
 */
package com.quadalin.searchlib.example

import android.app.Activity
import com.quadalin.searchlib.Screen
import com.quadalin.searchlib.databinding.AdhikariListItemsBinding
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start command (README): the host's part around AdhikariSearchActivity, from command-line
 * properties. Left out of the default test run.
 */
@RunWith(RobolectricTestRunner::class)
class StartScreen {

    /**
     * An unset property gives the default, but a property set to an empty value stays empty.
     */
    private fun property(name: String, default: String) = System.getProperty(name) ?: default

    @Test
    fun run() {
        val screen = Screen(
            merchantId = property("MerchantId", "MERCHANT01"),
            customerVerification = property("CustomerVerification", "9876543210"),
            showResult = property("ShowResult", "true").toBoolean(),
            appTitle = property("AppTitle", "Find an agent"),
            toolbarColor = property("ToolbarColor", "#233287"),
            arrowColor = property("ArrowColor", "#FFFFFF"),
        )
        screen.launch().fix(property("lat", "28.6300").toDouble(), property("long", "77.2180").toDouble())
        println("title: " + screen.binding.tvToolbarTitle.text)
        // This is a lambda, so each call re-reads the state and sees later changes.
        val shown = { screen.activity.isFinishing || screen.alertMessage() != null }
        // The wait also ends on a showing location dialog, which leaves shown() false and lets the
        // search below run.
        screen.waitFor("the token reply") { shown() || screen.locationDialog()?.dialog?.isShowing == true }
        if (!shown()) {
            val choice = property("choice", "location")
            // Any choice other than "location" is passed unchanged as the pin code.
            if (choice == "location") screen.searchCurrentLocation() else screen.searchPinCode(choice)
            println("choice: $choice")
            screen.waitFor("the search reply") {
                // With no adapter the count is 0. Here any location dialog ends the wait, whether
                // or not it is showing.
                shown() || (screen.rows().adapter?.itemCount ?: 0) > 0 || screen.locationDialog() != null
            }
        }
        screen.alertMessage()?.let { println("dialog: $it") }
        screen.toast()?.let { println("toast: $it") }
        val rows = screen.rows()
        for (i in 0 until rows.childCount) {
            // bind throws if a child view lacks the list-item views.
            val row = AdhikariListItemsBinding.bind(rows.getChildAt(i))
            println("row: ${row.txtAdhikariShopName.text} | ${row.txtAddress.text} | ${row.txtDistance.text}")
        }
        if (screen.activity.isFinishing) {
            val result = shadowOf(screen.activity)
            println("result code: " + if (result.resultCode == Activity.RESULT_OK) "RESULT_OK" else result.resultCode)
            println("userDetails: " + result.resultIntent?.getStringExtra("userDetails"))
        }
    }
}
