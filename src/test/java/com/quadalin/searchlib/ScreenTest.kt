package com.quadalin.searchlib

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenTest {

    @Test
    fun themedFromTheHostsExtras() {
        val screen = Screen(toolbarColor = "#AA0000", arrowColor = "#00FF00", appTitle = "Agents").launch()
        val binding = screen.binding
        assertEquals(Color.parseColor("#AA0000"), (binding.toolbar.background as ColorDrawable).color)
        assertEquals("Agents", binding.tvToolbarTitle.text.toString())
        assertEquals(Color.parseColor("#00FF00"), binding.tvToolbarTitle.currentTextColor)
    }
}
