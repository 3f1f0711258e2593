/*
 * Stand-in for the search API server, which can't be had here: the JDK's HTTP server with Gson,
 * answering POST tokenCreation and POST nearby/v1 on this machine. Every answer is computed from
 * the request and the merchants and agents of search-data.json (on the class path beside it).
 */
package searchserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class SearchServer(port: Int = 0) {
    private val gson = Gson()
    private val data = gson.fromJson(
        SearchServer::class.java.getResource("/search-data.json")!!.readText(), JsonObject::class.java
    )
    private val merchants = data.getAsJsonArray("merchants").map { it.asString }.toSet()
    private val agents = data.getAsJsonArray("agents").map { it.asJsonObject }
    private val sessionTokens: MutableSet<String> = Collections.synchronizedSet(HashSet())
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val baseUrl get() = "http://127.0.0.1:${server.address.port}/"

    /** The last request each path received: its headers and JSON body. */
    val received = ConcurrentHashMap<String, Pair<Headers, JsonObject>>()

    /** While true, every request gets 503 with a plain-text body, as from a gateway whose service is down. */
    @Volatile
    var unavailable = false

    init {
        server.createContext("/tokenCreation") { handle(it, ::tokenCreation) }
        server.createContext("/nearby/v1") { handle(it) { _, body -> nearby(body) } }
        server.start()
    }

    fun stop() = server.stop(0)

    /** Forgets every session token issued, as a restarted server would. */
    fun forgetSessions() = sessionTokens.clear()

    private fun tokenCreation(headers: Headers, body: JsonObject): Pair<Int, JsonObject> {
        if (headers.getFirst("authKey") !in merchants) {
            return 401 to error("Merchant is not registered")
        }
        if (body.text("custVerificationParam").isEmpty()) {
            return 200 to status("FL", "Customer verification is missing")
        }
        val token = UUID.randomUUID().toString()
        sessionTokens.add(token)
        return 200 to status("SU", "Session created").apply { addProperty("sessionToken", token) }
    }

    private fun nearby(body: JsonObject): Pair<Int, JsonObject> {
        if (body.text("sessionToken") !in sessionTokens) {
            return 401 to error("Session is not valid, please start again")
        }
        val pinCode = body.text("pinCode")
        val found = when (body.text("requestType")) {
            "PINCODE" -> {
                if (!pinCode.matches(Regex("\\d{6}"))) return 200 to status("FL", "Pin code must have six digits")
                agents.filter { it.text("pinCode") == pinCode }
            }
            "GEO_CODE" -> agents.filter {
                val d = distanceKm(body.number("searchLat"), body.number("searchLong"), it.number("lat"), it.number("long"))
                d != null && d <= RADIUS_KM
            }
            else -> return 200 to status("FL", "Unknown request type")
        }
        val current = body.number("currentLat") to body.number("currentLong")
        val listed = found
            .map { it to distanceKm(current.first, current.second, it.number("lat"), it.number("long")) }
            .sortedBy { it.second ?: Double.MAX_VALUE }
            .map { (agent, km) ->
                JsonObject().apply {
                    addProperty("clientId", agent.text("clientId"))
                    addProperty("shopName", agent.text("shopName"))
                    addProperty("shopAddr", agent.text("shopAddr"))
                    agent.get("phone")?.let { add("shopContactNo", it) }
                    if (agent.has("lat")) addProperty("shopGeoCoord", "${agent.text("lat")}##${agent.text("long")}")
                    km?.let { addProperty("shopDist", String.format(Locale.US, "%.2f km", it)) }
                }
            }
        val desc = if (listed.isEmpty()) "No agents found near this location" else "${listed.size} agents found"
        return 200 to status("SU", desc).apply {
            addProperty("isRecord", listed.size)
            add("agentDtls", JsonArray().apply { listed.forEach { add(it) } })
        }
    }

    private fun handle(exchange: HttpExchange, answer: (Headers, JsonObject) -> Pair<Int, JsonObject>) {
        if (unavailable) {
            val bytes = "Service Unavailable".toByteArray()
            exchange.sendResponseHeaders(503, bytes.size.toLong())
            return exchange.responseBody.use { it.write(bytes) }
        }
        val body = gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java) ?: JsonObject()
        received[exchange.requestURI.path] = exchange.requestHeaders to body
        reply(exchange, answer(exchange.requestHeaders, body))
    }

    private fun reply(exchange: HttpExchange, answer: Pair<Int, JsonObject>) {
        val bytes = gson.toJson(answer.second).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(answer.first, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun error(message: String) = JsonObject().apply { addProperty("errorMsg", message) }

    private fun status(status: String, desc: String) = JsonObject().apply {
        addProperty("respStatus", status)
        addProperty("respCode", if (status == "SU") "00" else "01")
        addProperty("respDesc", desc)
    }

    private fun JsonObject.text(name: String): String =
        get(name)?.takeUnless { it.isJsonNull }?.asString?.trim() ?: ""

    private fun JsonObject.number(name: String): Double? = text(name).toDoubleOrNull()

    companion object {
        const val RADIUS_KM = 10.0

        /** Great-circle distance, or null when either position is unknown. */
        fun distanceKm(lat1: Double?, long1: Double?, lat2: Double?, long2: Double?): Double? {
            if (lat1 == null || long1 == null || lat2 == null || long2 == null) return null
            val rad = Math.PI / 180
            val a = sin((lat2 - lat1) * rad / 2).pow(2) +
                cos(lat1 * rad) * cos(lat2 * rad) * sin((long2 - long1) * rad / 2).pow(2)
            return 2 * 6371.0 * asin(sqrt(a))
        }
    }
}
