/*
 * Each test launches the screen with one bad input and gives it the same fix. It then waits and
 * checks the result: either a dialog text whose button finishes the activity, or a toast text once
 * the activity is finishing.
 */
package com.quadalin.searchlib

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TokenTest {

    @Test
    fun otherStatusShowsRespDescWhoseButtonClosesTheScreen() {
        val screen = Screen(customerVerification = "").launch().fix(28.63, 77.218)
        screen.waitFor("the token dialog") { screen.alertMessage() != null }
        assertEquals("Customer verification is missing", screen.alertMessage())
        screen.pressAlertButton()
        assertTrue(screen.activity.isFinishing)
    }

    @Test
    fun errorReplyShowsErrorMsgAndClosesTheScreen() {
        val screen = Screen(merchantId = "UNKNOWN").launch().fix(28.63, 77.218)
        screen.waitFor("the screen to close") { screen.activity.isFinishing }
        assertEquals("Merchant is not registered", screen.toast())
    }

    @Test
    fun missingMerchantIdEndsAsAnErrorNotACrash() {
        val screen = Screen(merchantId = null).launch().fix(28.63, 77.218)
        screen.waitFor("the screen to close") { screen.activity.isFinishing }
        // The expected text comes from the app's string resource rather than a literal, so the
        // check follows that resource.
        assertEquals(screen.app.getString(R.string.something_wrong), screen.toast())
    }
}
