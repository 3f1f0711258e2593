/*
 * Checks the data and utility layers against SearchServer: RemoteDataSource's token then nearby
 * call, SearchViewModel's Success and Error results for a known, unknown and missing merchant id,
 * and the alertDialog button helpers. Network tests read server first so the searchlib.baseUrl
 * property is already set when RetrofitBuilder.apiService is first used.
 */
package com.quadalin.searchlib

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonObject
import com.quadalin.searchlib.data.remote.RemoteDataSource
import com.quadalin.searchlib.data.remote.RetrofitBuilder
import com.quadalin.searchlib.model.TokenCreationResponse
import com.quadalin.searchlib.ui.adhikaris.SearchViewModel
import com.quadalin.searchlib.utils.NetworkResult
import com.quadalin.searchlib.utils.alertDialog
import com.quadalin.searchlib.utils.negativeButton
import com.quadalin.searchlib.utils.positiveButton
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LibraryTest {

    /**
     * Typed Any? so a null merchant id can reach the view model, which takes such headers;
     * merchantHeaders is typed for RemoteDataSource directly.
     */
    private fun headers(merchantId: String?) = hashMapOf<String, Any?>("authKey" to merchantId, "mode" to "APP")

    private val merchantHeaders = hashMapOf<String, Any>("authKey" to "MERCHANT01", "mode" to "APP")

    private val tokenBody = JsonObject().apply { addProperty("custVerificationParam", "9876543210") }

    @Test
    fun remoteDataSourceCallsTheSearchService() = runBlocking {
        server
        val source = RemoteDataSource(RetrofitBuilder.apiService)
        // The search below reuses this reply's sessionToken.
        val token = source.tokenCreation(merchantHeaders, tokenBody).body()!!
        assertEquals("SU", token.respStatus)
        val search = JsonObject().apply {
            addProperty("requestType", "PINCODE")
            addProperty("pinCode", "110006")
            addProperty("sessionToken", token.sessionToken)
        }
        val reply = source.getNearByAadhikari(merchantHeaders, search).body()!!
        assertEquals(listOf("Singh Digital Seva"), reply.agentDtls.map { it.shopName })
    }

    @Test
    fun viewModelPostsSuccessOrTheErrorBodyText() {
        server
        val viewModel = SearchViewModel(RemoteDataSource(RetrofitBuilder.apiService))
        val seen = mutableListOf<NetworkResult<TokenCreationResponse>>()
        viewModel.tokenCreationResponse.observeForever { seen.add(it) }
        // Clears the log, starts the call, then runs the main looper until something other than
        // Loading has arrived, because postValue delivers on the main looper.
        fun call(merchantId: String?): NetworkResult<TokenCreationResponse> {
            seen.clear()
            viewModel.getTokenCreation(headers(merchantId), tokenBody)
            idleUntil("the reply") { seen.lastOrNull().let { it != null && it !is NetworkResult.Loading } }
            return seen.last()
        }
        assertEquals("SU", (call("MERCHANT01") as NetworkResult.Success).data!!.respStatus)
        // A non-2xx reply becomes Error carrying the raw error body text, not the parsed errorMsg.
        assertEquals("{\"errorMsg\":\"Merchant is not registered\"}", (call("UNKNOWN") as NetworkResult.Error).message)
        // With a null authKey header the call fails without a reply, and the thrown message names
        // that header.
        assertTrue((call(null) as NetworkResult.Error).message!!.contains("authKey"))
    }

    @Test
    fun alertDialogButtonsRunTheirHandlers() {
        // The screen is launched only to get an activity that can host the dialog.
        val activity = Screen().launch().activity
        val pressed = mutableListOf<String>()
        val dialog = alertDialog(activity) {
            it.positiveButton { pressed.add("positive") }
            it.negativeButton { pressed.add("negative") }
        } as AlertDialog
        dialog.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // AlertDialog button clicks reach their listeners through main-looper messages, so the
        // looper is drained before the log is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("positive", "negative"), pressed)
        // With no text given, positiveButton uses its default label.
        assertEquals("Continue", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        assertFalse(shadowOf(dialog).isCancelable)
    }
}
