/*
 * Tests the activity's start-up paths: theming from the extras, the Exception toast for a bad
 * colour, the no-connection alert, the permission request loop, the location-off redirect to
 * settings, the token request sent on the first position with updates ended on stop, and the back
 * arrow's cancelled result. Each test sets device state on a Screen before launch, since the
 * activity reads that state while starting.
 */
package com.quadalin.searchlib

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ScreenTest {

    @Test
    fun themedFromTheHostsExtras() {
        val screen = Screen(toolbarColor = "#AA0000", arrowColor = "#00FF00", appTitle = "Agents").launch()
        val binding = screen.binding
        // The toolbar's background is expected to be a plain ColorDrawable in the given colour.
        assertEquals(Color.parseColor("#AA0000"), (binding.toolbar.background as ColorDrawable).color)
        assertEquals("Agents", binding.tvToolbarTitle.text.toString())
        assertEquals(Color.parseColor("#00FF00"), binding.tvToolbarTitle.currentTextColor)
    }

    @Test
    fun unparseableColourShowsExceptionToastAndTheSearchStillStarts() {
        val screen = Screen(toolbarColor = "dark blue").launch()
        assertTrue(screen.toast()!!.startsWith("Exception "))
        // Reaching the location dialog shows that a bad colour stops only the theming, not the
        // search.
        screen.fix(28.63, 77.218).waitFor("LocationDialog") { screen.locationDialog()?.dialog?.isShowing == true }
    }

    @Test
    fun noConnectionDialogClosesTheScreen() {
        val screen = Screen()
        val connectivity = screen.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network is what checkForInternet reads as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        screen.launch()
        assertEquals(screen.app.getString(R.string.please_connect_device), screen.alertMessage())
        screen.pressAlertButton()
        assertTrue(screen.activity.isFinishing)
    }

    @Test
    fun missingPermissionIsAskedForAgainWhenDeniedUntilItCanNoLongerBe() {
        val screen = Screen(grantLocation = false).launch()
        val first = shadowOf(screen.activity).lastRequestedPermission
        assertEquals(
            listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
            first.requestedPermissions.toList()
        )
        // One denial for each requested permission, in request order.
        val denied = intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED)
        fun deny(request: ShadowActivity.PermissionsRequest, canBeAskedAgain: Boolean) {
            // The rationale flag is set for the coarse permission only.
            shadowOf(screen.app.packageManager)
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, canBeAskedAgain)
            // as Activity does when it hands on the user's answer
            ReflectionHelpers.setField(screen.activity, "mHasCurrentPermissionsRequest", false)
            // Called directly to deliver the denial as the system would after the user answers.
            screen.activity.onRequestPermissionsResult(request.requestCode, arrayOf(), denied)
        }
        deny(first, canBeAskedAgain = true)
        val second = shadowOf(screen.activity).lastRequestedPermission
        // A new request object means the activity asked again.
        assertNotSame(first, second)
        // denied for good: asking again would be denied at once, without end
        deny(second, canBeAskedAgain = false)
        // The same object means no further request followed the permanent denial.
        assertSame(second, shadowOf(screen.activity).lastRequestedPermission)
        // No GPS updates are requested while the permission is missing.
        assertTrue(shadowOf(screen.locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())
    }

    @Test
    fun locationOffShowsToastAndOpensSettings() {
        val screen = Screen()
        shadowOf(screen.locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        // Both providers are off, so no location source is left.
        shadowOf(screen.locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        screen.launch()
        assertEquals("Please turn on location", screen.toast())
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen.activity).nextStartedActivity.action)
    }

    @Test
    fun firstFixSendsTheTokenRequestAndStopEndsUpdates() {
        val screen = Screen().launch()
        val requests = { shadowOf(screen.locationManager).getLocationRequests(LocationManager.GPS_PROVIDER) }
        assertEquals(1, requests().size)
        screen.fix(28.63, 77.218)
        // runOneTask delivers only the position, so the loading view is seen while the token
        // request is still out.
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertEquals(View.VISIBLE, screen.binding.loadingView.loadingView.visibility)
        screen.waitFor("LocationDialog") { screen.locationDialog()?.dialog?.isShowing == true }
        val (headers, body) = server.received["/tokenCreation"]!!
        assertEquals("MERCHANT01", headers.getFirst("authKey"))
        assertEquals("APP", headers.getFirst("mode"))
        assertEquals("9876543210", body["custVerificationParam"].asString)
        // The position goes out as latitude#longitude from Double's toString, so 28.6300 and
        // 77.2180 become 28.63#77.218.
        assertEquals("28.63#77.218", body["custGeocode"].asString)
        assertEquals("", body["custReqIp"].asString)
        // Stopping ends all GPS requests; the check cannot tell whether pause or stop removed
        // them.
        screen.controller.pause().stop()
        assertTrue(requests().isEmpty())
    }

    @Test
    fun toolbarArrowLeavesWithResultCanceled() {
        val screen = Screen().launch()
        screen.binding.imgBack.performClick()
        assertTrue(screen.activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen.activity).resultCode)
    }
}
