/*
 * Reports whether the device has a connected active network, read through ConnectivityManager's
 * deprecated activeNetworkInfo.
 */
package com.quadalin.searchlib.utils

import android.content.Context
import android.net.ConnectivityManager

object CommonUtility {

    /**
     * Whether the active network is connected.
     */
    @Suppress("DEPRECATION")
    fun checkForInternet(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives null, which counts as not connected.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
