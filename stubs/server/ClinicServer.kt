// The clinic server replacement: the REST calls of network.ApiInterface, served on this machine
// from in-memory state seeded from clinic-data.json. Start: see README.md.
package server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import kotlin.random.Random

class ClinicServer(port: Int = 0) {

    class Request(val method: String, val path: String, val query: Map<String, String>, val body: JsonObject,
                  val user: JsonObject?, val params: List<String>)

    class Reply(val status: Int, val body: JsonElement)

    private class Route(val method: String, val pattern: Regex, val needsUser: Boolean, val handler: (Request) -> Reply)

    private val gson = Gson()
    private val routes = mutableListOf<Route>()
    private val http: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** The whole state; tests read and change it directly. */
    val data: JsonObject = JsonParser.parseString(
        ClinicServer::class.java.getResource("/clinic-data.json")!!.readText()).asJsonObject
    /** Codes sent and not yet used, by mobile number. */
    val pendingCodes = mutableMapOf<String, String>()

    val port: Int get() = http.address.port
    val url: String get() = "http://localhost:$port/"

    init {
        route("GET", "api/v1/versions", false) { ok(obj("version" to data["version"])) }
        route("POST", "api/v1/login", false, ::login)
        route("POST", "api/v1/register", false, ::register)
        route("POST", "api/v1/verify_otp", false, ::verifyOtp)
        route("POST", "api/v1/users/([^/]+)/children", true, ::addChild)
        route("DELETE", "api/v1/logout", true) { req ->
            req.user!!.remove("auth_token")
            ok(obj("message" to "Logged out successfully"))
        }
        http.createContext("/") { exchange -> handle(exchange) }
    }

    fun start(): ClinicServer = apply { http.start() }

    fun stop() = http.stop(0)

    private fun route(method: String, pattern: String, needsUser: Boolean, handler: (Request) -> Reply) {
        routes += Route(method, Regex(pattern), needsUser, handler)
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            dispatch(exchange)
        } catch (e: Exception) {
            Reply(500, message(e.toString()))
        }
        val bytes = gson.toJson(reply.body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun dispatch(exchange: HttpExchange): Reply {
        val path = exchange.requestURI.path.trim('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        for (route in routes) {
            val match = route.pattern.matchEntire(path) ?: continue
            if (route.method != exchange.requestMethod) continue
            val user = users().firstOrNull {
                it.str("auth_token") != null && it.str("auth_token") == exchange.requestHeaders.getFirst("auth_token") &&
                    it.str("api_key") == exchange.requestHeaders.getFirst("api_key")
            }
            if (route.needsUser && user == null) return Reply(401, message("Unauthorized"))
            return synchronized(this) {
                route.handler(Request(exchange.requestMethod, path, query, body, user, match.groupValues.drop(1)))
            }
        }
        return Reply(404, message("No such endpoint: ${exchange.requestMethod} /$path"))
    }

    // --- sign-in ---

    private fun login(req: Request): Reply {
        val mobile = req.query["mobile"].orEmpty()
        if (userByMobile(mobile) == null) return Reply(401, message("This number is not registered"))
        return ok(obj("message" to "OTP sent to $mobile", "otp" to sendCode(mobile)))
    }

    private fun register(req: Request): Reply {
        val mobile = req.query["mobile"].orEmpty()
        val name = req.query["name"].orEmpty()
        if (mobile.length != 10 || name.isBlank()) return Reply(422, message("Name and a 10 digit mobile number are required"))
        if (userByMobile(mobile) != null) return Reply(409, message("This number is already registered"))
        val id = (users().maxOfOrNull { it.str("id")!!.toInt() } ?: 0) + 1
        data.getAsJsonArray("users").add(obj("id" to "$id", "resource_id" to "u-$id", "name" to name, "mobile" to mobile,
            "email" to req.query["email"], "gender" to req.query["gender"]))
        return ok(obj("message" to "OTP sent to $mobile", "otp" to sendCode(mobile)))
    }

    private fun verifyOtp(req: Request): Reply {
        val session = req.body.getAsJsonObject("session") ?: JsonObject()
        val mobile = session.str("mobile").orEmpty()
        val user = userByMobile(mobile)
        if (user == null || pendingCodes[mobile] == null || pendingCodes[mobile] != session.str("otp")) {
            return Reply(401, message("Invalid OTP"))
        }
        pendingCodes.remove(mobile)
        user.addProperty("api_key", UUID.randomUUID().toString())
        user.addProperty("auth_token", UUID.randomUUID().toString())
        user.addProperty("device_id", session.str("device_id"))
        return ok(obj("message" to "Login successful", "data" to user))
    }

    private fun sendCode(mobile: String): String =
        String.format("%04d", Random.nextInt(10000)).also { pendingCodes[mobile] = it }

    // --- family ---

    private fun addChild(req: Request): Reply {
        val parent = req.user!!
        if (req.params[0] != parent.str("id")) return Reply(403, message("Not your family"))
        val child = req.body.getAsJsonObject("child") ?: return Reply(422, message("child is required"))
        if (child.str("name").isNullOrBlank()) return Reply(422, message("A name is required"))
        val children = parent.getAsJsonArray("children") ?: JsonArray().also { parent.add("children", it) }
        child.addProperty("id", "${parent.str("id")}-${children.size() + 1}")
        children.add(child)
        return ok(obj("message" to "Family member added"))
    }

    // --- helpers ---

    fun users(): List<JsonObject> = data.getAsJsonArray("users").map { it.asJsonObject }

    fun userByMobile(mobile: String): JsonObject? = users().firstOrNull { it.str("mobile") == mobile }

    private fun ok(body: JsonElement) = Reply(200, body)

    private fun message(text: String) = obj("message" to text)

    private fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
        for ((key, value) in pairs) add(key, gson.toJsonTree(value))
    }
}

fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

fun main(args: Array<String>) {
    val server = ClinicServer(args.firstOrNull()?.toInt() ?: 8080).start()
    println("Clinic server replacement listening on ${server.url}")
}
