/*
 * Holds one shop record that Gson fills from JSON, mapping each key through its SerializedName
 * annotation onto a nullable String.
 */
package com.quadalin.searchlib.model

import com.google.gson.annotations.SerializedName

/**
 * Absent keys leave properties null; distance, rating and coordinates arrive as unparsed text for
 * callers to convert.
 */
data class AgentDtls (
    @SerializedName("shopName")
    var shopName : String? =null,
    @SerializedName("shopAddr")
    var shopAddr : String? =null,
    @SerializedName("shopGeoCoord")
    var shopGeoCoord : String? =null,
    @SerializedName("shopImgUrl")
    var shopImgUrl : String? =null,
    @SerializedName("shopContactNo")
    var shopContactNo : String? =null,
    @SerializedName("shopDist")
    var shopDist : String? =null,
    @SerializedName("clientId")
    var clientId : String? =null,
    @SerializedName("rating")
    var rating : String? =null,
    @SerializedName("udf1")
    var udf1 : String? =null,
    @SerializedName("udf2")
    var udf2 : String? =null,
    @SerializedName("udf3")
    var udf3 : String? =null
)
