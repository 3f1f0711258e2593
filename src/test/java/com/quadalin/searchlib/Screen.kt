/*
 * Gives the Robolectric tests one driver for AdhikariSearchActivity. Screen builds the activity
 * from host-style extras but does not start it, so a test can change permissions, providers or
 * connectivity before calling launch. The helpers return the same Screen, letting a test chain
 * launch, fix, waitFor and a search. idleUntil alternates looper draining with real sleeps, so
 * work finishing off the main looper, such as server replies, gets delivered.
 */
package com.quadalin.searchlib

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.quadalin.searchlib.databinding.ActivityAdhikariListBinding
import com.quadalin.searchlib.databinding.FragmentLocationDialogBinding
import com.quadalin.searchlib.ui.adhikaris.view.AdhikariSearchActivity
import com.quadalin.searchlib.ui.adhikaris.view.LocationDialog
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import searchserver.SearchServer

/** The search API stand-in, started once and named by the base URL setting before any call. */
val server: SearchServer by lazy {
    // The property is set inside the lazy block, so the first read both starts the server and
    // publishes its URL; later reads in the same JVM reuse that instance.
    SearchServer().also { System.setProperty("searchlib.baseUrl", it.baseUrl) }
}

/** Lets the main looper run until [done] holds, failing after ten seconds. */
fun idleUntil(what: String, done: () -> Boolean) {
    // The deadline uses the wall clock, because the sleeps below advance real time, not
    // Robolectric's paused clock.
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        // Runs every task now due on the main looper, including postValue deliveries.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) break
        // check throws IllegalStateException with this message, which fails the test.
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        // A short real sleep lets other threads progress before the next poll.
        Thread.sleep(20)
    }
    // One more pass runs tasks queued by the same step that made done true.
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Does a host app's and a device's part around AdhikariSearchActivity: the intent extras, the
 * location permission and providers, position fixes, and the looper that carries the replies.
 */
class Screen(
    merchantId: String? = "MERCHANT01",
    customerVerification: String = "9876543210",
    showResult: Boolean = true,
    toolbarColor: String = "#233287",
    arrowColor: String = "#FFFFFF",
    appTitle: String = "Find an agent",
    grantLocation: Boolean = true,
) {
    val app = RuntimeEnvironment.getApplication()
    val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Built in init but not yet created; launch drives it through setup.
     */
    val controller: ActivityController<AdhikariSearchActivity>

    init {
        // Reading server here sets the base URL before the activity can make any call.
        server
        if (grantLocation) {
            shadowOf(app).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
        // Location and the GPS provider start on; tests that need them off change them after
        // construction and before launch.
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val intent = Intent(app, AdhikariSearchActivity::class.java)
            .putExtra("MerchantId", merchantId)
            .putExtra("CustomerVerification", customerVerification)
            .putExtra("ShowResult", showResult)
            .putExtra("ToolbarColor", toolbarColor)
            .putExtra("ArrowColor", arrowColor)
            .putExtra("AppTitle", appTitle)
        controller = Robolectric.buildActivity(AdhikariSearchActivity::class.java, intent)
    }

    val activity: AdhikariSearchActivity get() = controller.get()
    /**
     * Binds the first child of the content frame, which is the layout the activity set.
     */
    val binding
        get() = ActivityAdhikariListBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))

    /**
     * setup takes the activity through create, start and resume and makes it visible.
     */
    fun launch() = apply { controller.setup() }

    /** Puts a position fix on the device's location manager. */
    fun fix(lat: Double, long: Double) = apply {
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = long
            time = System.currentTimeMillis()
        })
    }

    fun waitFor(what: String, done: () -> Boolean) = apply { idleUntil(what, done) }

    /**
     * Null when the dialog was never added or has been dismissed and removed.
     */
    fun locationDialog() =
        activity.supportFragmentManager.findFragmentByTag("LocationDialog") as LocationDialog?

    fun dialogViews() = FragmentLocationDialogBinding.bind(locationDialog()!!.requireView())

    /** Launches, takes a fix and waits for the token reply to open LocationDialog. */
    fun untilLocationDialog(lat: Double = 28.6300, long: Double = 77.2180) =
        launch().fix(lat, long).waitFor("LocationDialog") { locationDialog()?.dialog?.isShowing == true }

    fun searchPinCode(pinCode: String) = apply {
        dialogViews().edPinCode.setText(pinCode)
        // Fires the editor action listener as the keyboard's search key would; the action id
        // itself is not checked by that listener.
        dialogViews().edPinCode.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    fun searchCurrentLocation() = apply { dialogViews().imgUserLocation.performClick() }

    fun alert(): AlertDialog? = ShadowDialog.getLatestDialog() as? AlertDialog

    /**
     * Only a showing alert counts, so a dismissed one reads as null.
     */
    fun alertMessage() = alert()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Presses the latest alert's button and lets its handler run. */
    fun pressAlertButton() = apply {
        // Fails with a null pointer error when no AlertDialog has been shown.
        alert()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun rows() = binding.recyclerAdhikariList
}
