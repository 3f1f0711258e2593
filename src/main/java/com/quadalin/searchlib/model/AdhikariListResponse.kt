/*
 * Holds the nearby-search reply that Gson fills by the SerializedName keys; every parameter has a
 * default, so Kotlin gives a no-argument constructor and keys missing from the JSON stay null, or
 * an empty agentDtls list.
 */
package com.quadalin.searchlib.model

import com.google.gson.annotations.SerializedName

/**
 * The resp* and response* fields map to separate JSON keys, so each set is filled independently.
 */
data class AdhikariListResponse (

    @SerializedName("respStatus")
    var respStatus : String? = null,

    @SerializedName("respCode")
    var respCode : String? = null,

    @SerializedName("respDesc")
    var respDesc : String? = null,

    @SerializedName("uniqueId")
    var uniqueId : String? = null,

    @SerializedName("lang")
    var lang : String? = null,

    @SerializedName("isRecord")
    var isRecord : Int? = null,

    @SerializedName("agentDtls")
    var agentDtls : ArrayList<AgentDtls> = arrayListOf(),

    @SerializedName("responseStatus")
    var responseStatus : String? = null,

    @SerializedName("responseCode")
    var responseCode : String? = null,

    @SerializedName("responseDesc")
    var responseDesc : String? = null
)
