/*
 * Gson maps a token-creation reply into these nullable Strings; a key missing from the JSON leaves
 * its field null.
 */
package com.quadalin.searchlib.model

import com.google.gson.annotations.SerializedName

data class TokenCreationResponse(
    @SerializedName("respStatus")
    var respStatus : String? =null,
    @SerializedName("respCode")
    var respCode : String? =null,
    @SerializedName("respDesc")
    var respDesc : String? =null,
    @SerializedName("sessionToken")
    var sessionToken : String? =null
)
