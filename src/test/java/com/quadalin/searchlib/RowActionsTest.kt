/*
 * Drives the agent rows' actions on a launched screen. The direction action opens a maps intent
 * from the device position to the shop, or a geo intent at the device for the 110006 agent, and
 * the call action dials the shop; when no app takes the intent or the number is missing, a toast
 * appears instead.
 */
package com.quadalin.searchlib

import android.content.Intent
import com.quadalin.searchlib.databinding.AdhikariListItemsBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RowActionsTest {

    /** Lists the agents of [pinCode] seen from 28.63, 77.218 and returns the views of one row. */
    private fun Screen.row(pinCode: String, index: Int): AdhikariListItemsBinding {
        // getChildAt only sees laid-out rows, so the wait is on child count rather than adapter
        // items.
        untilLocationDialog(28.63, 77.218).searchPinCode(pinCode)
            .waitFor("rows") { rows().childCount > index }
        return AdhikariListItemsBinding.bind(rows().getChildAt(index))
    }

    /**
     * Robolectric hands out each started intent once, so a second call returns the next one.
     */
    private fun Screen.started(): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun directionOpensMapsFromTheDeviceToTheShop() {
        val screen = Screen()
        screen.row("110001", 0).txtDirection.performClick()
        val intent = screen.started()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The device position 28.63, 77.218 becomes saddr and the shop's position daddr.
        assertEquals("http://maps.google.com/maps?saddr=28.63,77.218&daddr=28.6315,77.2167", intent.dataString)
    }

    @Test
    fun directionWithoutShopPositionOpensMapsAtTheDevice() {
        val screen = Screen()
        screen.row("110006", 0).txtDirection.performClick()
        val intent = screen.started()
        assertEquals("geo:28.63,77.218", intent.dataString)
        assertEquals("com.google.android.apps.maps", intent.component!!.packageName)
    }

    @Test
    fun directionThatNoAppTakesShowsLocationNotFound() {
        val screen = Screen()
        val row = screen.row("110001", 0)
        // With activity checking on, starting an intent that no installed activity resolves
        // throws, which leads the screen to its toast.
        shadowOf(screen.app).checkActivities(true)
        row.txtDirection.performClick()
        assertEquals(screen.app.getString(R.string.location_not_found), screen.toast())
    }

    @Test
    fun callDialsTheShopOrSaysThereIsNoNumber() {
        val screen = Screen()
        screen.row("110001", 0).txtCallAdhikari.performClick()
        val intent = screen.started()
        assertEquals(Intent.ACTION_DIAL, intent.action)
        assertEquals("tel:9810000001", intent.dataString)
        // The third 110001 row has no phone number, so a toast replaces the dial intent.
        AdhikariListItemsBinding.bind(screen.rows().getChildAt(2)).txtCallAdhikari.performClick()
        assertEquals(screen.app.getString(R.string.phone_number_not_found), screen.toast())
    }
}
