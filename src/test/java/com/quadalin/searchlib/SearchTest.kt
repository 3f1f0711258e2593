/*
 * Tests the search that follows the location dialog against the server: the fields of a pin-code
 * search, the result intent returned when ShowResult is false, the empty pin-code guard, replies
 * with no agents, a status other than success or an error body, and the dialog across activity
 * recreation. Each failed search must leave the empty view showing and open a fresh
 * LocationDialog.
 */
package com.quadalin.searchlib

import android.app.Activity
import android.os.Looper
import android.view.View
import com.google.gson.Gson
import com.quadalin.searchlib.model.AdhikariListResponse
import com.quadalin.searchlib.ui.adhikaris.view.LocationDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    /**
     * Counts adapter items, not laid-out children, so it holds once the list has been submitted.
     */
    private fun Screen.untilRows() = waitFor("rows") { (rows().adapter?.itemCount ?: 0) > 0 }

    /** Waits for the empty view and the reply's dialog, whose button must reopen LocationDialog. */
    private fun Screen.emptyThenRetry(respDesc: String) {
        // Kept so the dialog shown after the button press can be told apart from it.
        val first = locationDialog()
        waitFor("the reply's dialog") { alertMessage() != null }
        assertEquals(View.VISIBLE, binding.llEmpty.visibility)
        assertEquals(respDesc, alertMessage())
        pressAlertButton()
        // A different instance proves the button opened a new dialog rather than leaving the old
        // one.
        assertNotSame(first, locationDialog())
        assertTrue(locationDialog()!!.dialog!!.isShowing)
    }

    @Test
    fun pinCodeSearchListsTheRows() {
        val screen = Screen().untilLocationDialog(28.63, 77.218).searchPinCode("110001").untilRows()
        val (headers, body) = server.received["/nearby/v1"]!!
        assertEquals("MERCHANT01", headers.getFirst("authKey"))
        assertEquals("PINCODE", body["requestType"].asString)
        assertEquals("110001", body["pinCode"].asString)
        // The device position is sent as searchLat and currentLong even for a pin-code search.
        assertEquals(28.63, body["searchLat"].asDouble, 0.0)
        assertEquals(77.218, body["currentLong"].asDouble, 0.0)
        assertTrue(body["sessionToken"].asString.isNotEmpty())
        assertEquals("1", body["recordNumber"].asString)
        assertEquals("POPULARITY", body["filter"].asString)
        assertEquals(3, screen.rows().adapter!!.itemCount)
        assertEquals(View.GONE, screen.binding.llEmpty.visibility)
        // A successful search leaves no LocationDialog behind.
        assertNull(screen.locationDialog())
    }

    @Test
    fun currentLocationSearchReturnsUserDetailsWhenResultsAreNotShown() {
        val screen = Screen(showResult = false).untilLocationDialog(28.63, 77.218).searchCurrentLocation()
        screen.waitFor("the result") { screen.activity.isFinishing }
        val body = server.received["/nearby/v1"]!!.second
        assertEquals("GEO_CODE", body["requestType"].asString)
        // A current-location search sends pinCode as an empty string.
        assertEquals("", body["pinCode"].asString)
        assertEquals(Activity.RESULT_OK, shadowOf(screen.activity).resultCode)
        // The whole reply comes back as JSON in the userDetails extra, which Gson reads back into
        // AdhikariListResponse.
        val details = shadowOf(screen.activity).resultIntent.getStringExtra("userDetails")
        val reply = Gson().fromJson(details, AdhikariListResponse::class.java)
        assertEquals("SU", reply.respStatus)
        assertEquals(listOf("A1", "A2", "A3"), reply.agentDtls.map { it.clientId })
    }

    @Test
    fun emptyPinCodeShowsAnErrorAndSendsNothing() {
        val screen = Screen().untilLocationDialog()
        // Clears any earlier nearby request, so one sent by this test would show.
        server.received.remove("/nearby/v1")
        screen.searchPinCode("")
        assertEquals(screen.app.getString(R.string.pin_code_required), screen.dialogViews().tilPinCode.error)
        assertTrue(screen.locationDialog()!!.dialog!!.isShowing)
        // Gives any request started by the empty search time to reach the server before the check.
        Thread.sleep(200)
        assertNull(server.received["/nearby/v1"])
    }

    @Test
    fun noAgentsShowsTheEmptyViewAndOffersTheChoiceAgain() {
        Screen().untilLocationDialog().searchPinCode("560001")
            .emptyThenRetry("No agents found near this location")
    }

    @Test
    fun otherStatusShowsTheEmptyViewAndOffersTheChoiceAgain() {
        // The four-digit pin code 1100 draws a reply whose status is not success, and its
        // description becomes the alert's message.
        Screen().untilLocationDialog().searchPinCode("1100").emptyThenRetry("Pin code must have six digits")
    }

    @Test
    fun errorReplyShowsErrorMsgAndOffersTheChoiceAgain() {
        val screen = Screen().untilLocationDialog()
        val first = screen.locationDialog()
        // Without sessions the next search gets an error reply whose errorMsg is shown as the
        // toast.
        server.forgetSessions()
        screen.searchPinCode("110001")
        // Waits for a new dialog instance, which appears only after the error has been handled.
        screen.waitFor("the error") { screen.locationDialog() !== first && screen.locationDialog() != null }
        assertEquals("Session is not valid, please start again", screen.toast())
        assertEquals(View.VISIBLE, screen.binding.llEmpty.visibility)
        assertTrue(screen.locationDialog()!!.dialog!!.isShowing)
        // an error text that is no JSON body, as from a gateway, gets the generic message
        val second = screen.locationDialog()
        server.unavailable = true
        try {
            screen.searchPinCode("110001")
            screen.waitFor("the error") { screen.locationDialog() !== second && screen.locationDialog() != null }
        } finally {
            // Reset in finally, because the server is shared by every later test in the JVM.
            server.unavailable = false
        }
        assertEquals(screen.app.getString(R.string.something_wrong), screen.toast())
        assertTrue(screen.locationDialog()!!.dialog!!.isShowing)
    }

    @Test
    fun rotationKeepsOneWorkingLocationDialogAndOpensNoneAfterASearch() {
        val screen = Screen().untilLocationDialog()
        // Recreation rebuilds the activity; the restored fragment must stay the only
        // LocationDialog, with none added by the new instance.
        screen.controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val dialogs = screen.activity.supportFragmentManager.fragments.filterIsInstance<LocationDialog>()
        assertEquals(1, dialogs.size)
        assertTrue(dialogs[0].dialog!!.isShowing)
        screen.searchPinCode("110001").untilRows()
        screen.controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // Once a search has succeeded, recreation leaves the dialog closed and the three 110001
        // rows in place.
        assertNull(screen.locationDialog())
        assertEquals(3, screen.rows().adapter!!.itemCount)
    }
}
