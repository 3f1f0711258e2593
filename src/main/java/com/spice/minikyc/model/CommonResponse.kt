package com.spice.minikyc.model

import com.google.gson.annotations.SerializedName

/**
 * Error body of a failed call; the screen shows errorMsg.
 */
data class CommonResponse(
    @SerializedName("errorMsg")
    var errorMsg : String? =null
)
