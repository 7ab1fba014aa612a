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
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale
import java.util.UUID
import kotlin.random.Random

class ClinicServer(port: Int = 0) {

    class Request(val method: String, val path: String, val query: Map<String, String>, val body: JsonObject,
                  val user: JsonObject?, val params: List<String>, val raw: ByteArray)

    class Reply(val status: Int, val body: JsonElement, val file: ByteArray? = null, val type: String = "application/octet-stream")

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
        route("GET", "api/v1/users/([^/]+)/children", true, ::children)
        route("POST", "api/v1/children/([^/]+)/doctors/([^/]+)", true) { req -> assignDoctor(req, true) }
        route("DELETE", "api/v1/children/([^/]+)/doctors/([^/]+)", true) { req -> assignDoctor(req, false) }
        route("GET", "api/v1/clinics/doctors", true, ::clinicDoctors)
        route("GET", "api/v1/doctors/([^/]+)", true) { req ->
            doctor(req.params[0])?.let { ok(it) } ?: Reply(404, message("No such doctor"))
        }
        route("GET", "api/v1/doctors/([^/]+)/clinics", true, ::doctorClinics)
        route("GET", "api/v1/doctors/([^/]+)/testimonials", true) { req ->
            ok(obj("result" to doctor(req.params[0])?.get("testimonials")))
        }
        route("POST", "api/v1/users/([^/]+)/consents", true) { req ->
            val user = ownUser(req, req.params[0]) ?: return@route Reply(403, message("Not your account"))
            if (req.query["doctor_id"].isNullOrEmpty()) return@route Reply(422, message("The doctor consented to is required"))
            user.addProperty("consent_form_agree", true)
            ok(message("Consent recorded"))
        }
        route("GET", "api/v1/clinics/([^/]+)/departments", true) { req ->
            ok(obj("clinic_departments" to list("departments").filter { it.str("app_id") == req.params[0] }.map { d ->
                obj("id" to d.str("id"), "name" to d.str("name"), "description" to d.str("description"),
                    "doctors" to d.getAsJsonArray("doctor_ids").mapNotNull { doctor(it.asString) }.map(::childDoctor))
            }))
        }
        route("GET", "api/v1/clinics/([^/]+)/doctors/([^/]+)/slots", true, ::slots)
        route("GET", "api/v1/users/([^/]+)/activities", true, ::activities)
        route("DELETE", "api/v1/users/([^/]+)/activities/([^/]+)", true, ::hideActivity)
        route("GET", "api/v1/partners/([0-9]+)", true, ::partnerOffer)
        route("GET", "api/v1/children/([^/]+)/anthropometries", true) { req ->
            ok(obj("anthropometries" to (member(req, req.params[0]) ?: return@route notFamily()).getAsJsonArray("anthropometries")))
        }
        route("PUT", "api/v1/children/([^/]+)/anthropometries/([^/]*)", true, ::saveAnthropometry)
        route("GET", "api/v1/children/([^/]+)/lab_tests", true) { req ->
            member(req, req.params[0]) ?: return@route notFamily()
            ok(obj("lab_tests" to data["lab_tests"]))
        }
        route("POST", "api/v1/users/([^/]+)/children/([^/]+)/lab_trends", true) { req ->
            val child = member(req, req.params[1]) ?: return@route notFamily()
            val trends = req.body.getAsJsonArray("child_lab_trends") ?: JsonArray()
            if (trends.size() == 0) return@route Reply(422, message("Enter at least one value"))
            trends.forEach { entry(child, "lab_trends").add(it) }
            ok(message("Lab values saved"))
        }
        route("POST", "api/v1/users/([^/]+)/children/([^/]+)/records", true) { req ->
            val child = member(req, req.params[1]) ?: return@route notFamily()
            val records = req.body.getAsJsonArray("records") ?: JsonArray()
            if (records.size() == 0) return@route Reply(422, message("Add at least one file"))
            records.forEach { entry(child, "records").add(it) }
            ok(message("Record saved"))
        }
        route("POST", "api/v1/uploads", true) { req ->
            val name = "${uploads.size + 1}-${req.query["name"] ?: "file"}"
            uploads[name] = req.raw
            ok(obj("url" to "${url}uploads/$name"))
        }
        route("GET", "uploads/(.+)", false) { req ->
            (uploads[req.params[0]] ?: ClinicServer::class.java.getResource("/uploads/${req.params[0]}")?.readBytes())
                ?.let { Reply(200, JsonObject(), it) } ?: Reply(404, message("No such file"))
        }
        // Unlike a live payment page, which can take the payment, this serves a fixed page that
        // declines every payment, and no payment service is reached.
        route("GET", "pay/([^/]+)", false) { req ->
            Reply(200, JsonObject(), "<html><body><h3>Payment not completed</h3><p>Appointment ${req.params[0]}: the payment service declined this payment.</p></body></html>"
                .toByteArray(), "text/html")
        }
        route("POST", "api/v1/children/([^/]+)/orders", true) { req ->
            val child = member(req, req.params[0]) ?: return@route notFamily()
            if (req.body.str("address").isNullOrBlank()) return@route Reply(422, message("An address is required"))
            entry(child, "orders").add(obj("id" to entry(child, "orders").size() + 1, "type" to req.body.str("type"),
                "doctor_id" to req.body.str("doctor_id"), "address" to req.body.str("address"), "status" to "placed",
                "created_at" to utc(Instant.now())))
            ok(message("Order placed"))
        }
        route("GET", "api/v1/children/([^/]+)/orders", true) { req ->
            ok(obj("orders" to (member(req, req.params[0]) ?: return@route notFamily()).getAsJsonArray("orders")))
        }
        route("POST", "api/v1/partners/orders", true, ::partnerOrder)
        route("POST", "api/v1/partners/orders/transfer", true, ::partnerTransfer)
        route("POST", "api/v1/partners/points", true, ::initiatePoints)
        route("POST", "api/v1/partners/points/([^/]+)/confirm", true, ::confirmPoints)
        route("POST", "api/v1/handouts/([^/]+)/like", true) { req -> markHandout(req, "is_liked") }
        route("POST", "api/v1/handouts/([^/]+)/favourite", true) { req -> markHandout(req, "is_favourite") }
        route("POST", "api/v1/appointments", true) { req -> book(req, req.body.getAsJsonObject("appointment"), "booked") }
        route("POST", "api/v1/appointments/verify", true) { req ->
            slotProblem(req, req.body.getAsJsonObject("appointment"))?.let { Reply(409, message(it)) } ?: ok(message("This slot is free"))
        }
        route("POST", "api/v1/appointments/orders", true, ::bookWithOrder)
        route("PUT", "api/v1/appointments/([^/]+)/payment", true, ::recordPayment)
        route("DELETE", "api/v1/appointments/([^/]+)", true, ::cancelAppointment)
        route("PUT", "api/v1/appointments/([^/]+)", true, ::moveAppointment)
        route("GET", "api/v1/handouts", false) { ok(obj("result" to list("handouts"))) }
        route("GET", "api/v1/doctors/([^/]+)/handouts", true) { req ->
            ok(obj("result" to list("handouts").filter { it.str("doctor_id") == req.params[0] && it["trending"]?.asBoolean == true }))
        }
        route("GET", "api/v1/apps/([^/]+)/features", true) { req -> ok(obj("data" to app(req.params[0])?.get("features"))) }
        route("GET", "api/v1/apps/([^/]+)/services", true) { req ->
            ok(obj("services" to app(req.params[0])?.getAsJsonArray("services")?.map { service ->
                service.asJsonObject.deepCopy().apply { add("doctor", doctor(remove("doctor_id").asString)?.let(::childDoctor)) }
            }))
        }
        route("GET", "api/v1/apps/([^/]+)/users/([^/]+)/cashback", true) { req ->
            ok(obj("data" to obj("amount" to ownUser(req, req.params[1])?.get("cashback"))))
        }
        route("GET", "api/v1/apps/([^/]+)/users/([^/]+)/points", true) { req ->
            ok(obj("data" to obj("points" to ownUser(req, req.params[1])?.get("points"))))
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
        val bytes = reply.file ?: gson.toJson(reply.body).toByteArray()
        exchange.responseHeaders.add("Content-Type", reply.file?.let { reply.type } ?: "application/json")
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun dispatch(exchange: HttpExchange): Reply {
        val path = exchange.requestURI.path.trim('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val raw = exchange.requestBody.readBytes()
        val text = raw.toString(Charsets.UTF_8)
        val body = if (exchange.requestHeaders.getFirst("Content-Type")?.contains("json") != true || text.isBlank()) JsonObject()
            else JsonParser.parseString(text).asJsonObject
        for (route in routes) {
            val match = route.pattern.matchEntire(path) ?: continue
            if (route.method != exchange.requestMethod) continue
            val user = users().firstOrNull {
                it.str("auth_token") != null && it.str("auth_token") == exchange.requestHeaders.getFirst("auth_token") &&
                    it.str("api_key") == exchange.requestHeaders.getFirst("api_key")
            }
            if (route.needsUser && user == null) return Reply(401, message("Unauthorized"))
            return synchronized(this) {
                route.handler(Request(exchange.requestMethod, path, query, body, user, match.groupValues.drop(1), raw))
            }
        }
        return Reply(404, message("No such endpoint: ${exchange.requestMethod} /$path"))
    }

    // --- sign-in ---

    private fun login(req: Request): Reply {
        val mobile = req.query["mobile"].orEmpty()
        if (userByMobile(mobile) == null) return Reply(401, message("This number is not registered"))
        // Unlike a real one-time-code sign-in, which delivers the code only to the phone, the code
        // here is returned in the reply itself and kept in pendingCodes; no message reaches the
        // phone.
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

    // --- health records ---

    /** Files uploaded to the record store, by name. */
    val uploads = mutableMapOf<String, ByteArray>()

    fun member(req: Request, childId: String): JsonObject? =
        familyOf(req.user!!).map { it.asJsonObject }.firstOrNull { it.str("id") == childId }

    private fun notFamily() = Reply(403, message("Not a member of your family"))

    private fun entry(child: JsonObject, name: String): JsonArray = child.getAsJsonArray(name) ?: JsonArray().also { child.add(name, it) }

    /** Adds a measurement, or corrects one the parent recorded. */
    private fun saveAnthropometry(req: Request): Reply {
        val child = member(req, req.params[0]) ?: return notFamily()
        val values = req.body.getAsJsonObject("anthropometry") ?: return Reply(422, message("anthropometry is required"))
        val records = entry(child, "anthropometries")
        val record = records.map { it.asJsonObject }.firstOrNull { it.str("id") == req.params[1] }
            ?: obj("id" to "an${records.size() + 1}", "recorded_by_role" to "parent", "recorded_by" to req.user!!.str("name")).also { records.add(it) }
        if (record.str("recorded_by_role") != "parent") return Reply(403, message("Only your own records can be changed"))
        listOf("weight", "height", "capture_date").forEach { key -> values.str(key)?.takeIf { it.isNotEmpty() }?.let { record.addProperty(key, it) } }
        return ok(message("Record saved"))
    }

    // --- partners: bills paid online for cashback, or in cash for points ---

    private fun partner(id: Any?): JsonObject? = list("partners").firstOrNull { it["id"].asString == id?.toString() }

    private fun partnerOffer(req: Request): Reply {
        val partner = partner(req.params[0]) ?: return Reply(404, message("This is not a partner's code"))
        val fields = req.query["fields"].orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
        val offer = if (fields.isEmpty()) partner else JsonObject().apply { fields.forEach { f -> partner[f]?.let { add(f, it) } } }
        return ok(obj("offers" to offer))
    }

    /** The bill less the partner's discount; what the user pays. */
    fun payable(partner: JsonObject, bill: Double): Double = bill - bill * (partner["discount_percentage"]?.asDouble ?: 0.0) / 100

    private fun transactions(): JsonArray = data.getAsJsonArray("partner_transactions")

    private fun partnerOrder(req: Request): Reply {
        val partner = partner(req.body.str("partner_id")) ?: return Reply(404, message("No such partner"))
        val bill = req.body["amount"]?.asDouble ?: 0.0
        if (bill < 10) return Reply(422, message("The minimum amount is 10"))
        val id = transactions().size() + 1
        transactions().add(obj("id" to id, "type" to "ONLINE", "user_id" to req.user!!.str("id"), "partner_id" to partner["id"],
            "order_id" to "porder_$id", "ecomm_txn_id" to "ptxn_$id", "amount" to payable(partner, bill), "bill" to bill, "status" to "pending"))
        return ok(obj("data" to obj("order_id" to "porder_$id", "txn_amount" to String.format(Locale.US, "%.2f", payable(partner, bill)),
            "ecomm_txn_id" to "ptxn_$id")))
    }

    /** A paid order: the user earns the partner's cashback less the platform's share. */
    private fun partnerTransfer(req: Request): Reply {
        val txn = transactions().map { it.asJsonObject }.firstOrNull {
            it.str("ecomm_txn_id") == req.body.str("ecomm_txn_id") && it.str("user_id") == req.user!!.str("id")
        } ?: return Reply(404, message("No such order"))
        if (req.body.str("payment_id").isNullOrEmpty()) return Reply(422, message("payment_id is required"))
        val partner = partner(txn["partner_id"])!!
        val rate = (partner["cashback_percentage"]?.asDouble ?: 0.0) - (partner["soldarel_percentage"]?.asDouble ?: 0.0)
        val cashback = txn["bill"].asDouble * rate / 100
        if (txn.str("status") != "paid") {
            txn.addProperty("status", "paid")
            txn.addProperty("payment_id", req.body.str("payment_id"))
            val user = req.user!!
            user.addProperty("cashback", (user["cashback"]?.asDouble ?: 0.0) + cashback)
        }
        return ok(obj("data" to obj("cashback" to cashback, "ecomm_txn_id" to txn.str("ecomm_txn_id"))))
    }

    /** A bill paid in cash: the partner confirms it with the code sent here, and then the points are credited. */
    private fun initiatePoints(req: Request): Reply {
        val partner = partner(req.body.str("partner_id")) ?: return Reply(404, message("No such partner"))
        val amount = req.body["amount"]?.asDouble ?: 0.0
        if (amount <= 0) return Reply(422, message("An amount is required"))
        val id = transactions().size() + 1
        val points = amount * (partner["cashback_percentage"]?.asDouble ?: 0.0) / 100
        transactions().add(obj("id" to id, "type" to "OFFLINE", "user_id" to req.user!!.str("id"), "partner_id" to partner["id"],
            "txn_id" to "cash_$id", "otp" to String.format("%04d", Random.nextInt(10000)), "amount" to amount, "points" to points,
            "status" to "pending"))
        val txn = transactions().last().asJsonObject
        return ok(obj("data" to obj("txn_id" to txn.str("txn_id"), "otp" to txn.str("otp"))))
    }

    private fun confirmPoints(req: Request): Reply {
        val txn = transactions().map { it.asJsonObject }.firstOrNull {
            it.str("txn_id") == req.params[0] && it.str("user_id") == req.user!!.str("id")
        } ?: return Reply(404, message("No such transaction"))
        if (txn.str("status") == "paid") return Reply(409, message("This bill is already confirmed"))
        if (txn.str("otp") != req.query["otp"]) return Reply(422, message("Invalid OTP"))
        txn.addProperty("status", "paid")
        val user = req.user!!
        user.addProperty("points", (user["points"]?.asDouble ?: 0.0) + txn["points"].asDouble)
        return ok(obj("data" to obj("cashback" to txn["points"], "ecomm_txn_id" to txn.str("txn_id"))))
    }

    // --- family and doctors ---

    /** The signed-in user, when the id in the path is theirs (by id or resource id). */
    private fun ownUser(req: Request, id: String): JsonObject? =
        req.user?.takeIf { it.str("id") == id || it.str("resource_id") == id }

    private fun familyOf(user: JsonObject): JsonArray =
        user.getAsJsonArray("children") ?: JsonArray().also { user.add("children", it) }

    private fun children(req: Request): Reply {
        val user = ownUser(req, req.params[0]) ?: return Reply(403, message("Not your family"))
        val children = familyOf(user).map { it.asJsonObject.deepCopy() }.onEach { child ->
            val doctorIds = child.remove("doctor_ids")?.asJsonArray?.map { it.asString }.orEmpty()
            child.add("assigned_child_doctors", gson.toJsonTree(doctorIds.mapNotNull { doctor(it) }.map(::childDoctor)))
            child.add("child_parent", gson.toJsonTree(listOf(obj("name" to user.str("name"), "relation" to child.str("relation"),
                "mobile" to user.str("mobile"), "email" to user.str("email")))))
        }
        return ok(obj("data" to obj("children" to children)))
    }

    private fun childDoctor(doctor: JsonObject): JsonObject = obj(
        "doctor_id" to doctor.str("id"), "doctor_name" to doctor.str("name"), "doctor_gender" to doctor.str("gender"),
        "doctor_profile_img" to doctor.str("profile_image"), "specialization" to doctor.str("specialization"),
        "education_ary" to doctor["education_ary"],
        "address_attributes" to doctor.getAsJsonArray("clinic_ids")?.firstOrNull()?.let { clinic(it.asString)?.get("address_attributes") })

    private fun assignDoctor(req: Request, assign: Boolean): Reply {
        val child = familyOf(req.user!!).map { it.asJsonObject }.firstOrNull { it.str("id") == req.params[0] }
            ?: return Reply(404, message("No such family member"))
        doctor(req.params[1]) ?: return Reply(404, message("No such doctor"))
        val ids = child.getAsJsonArray("doctor_ids") ?: JsonArray().also { child.add("doctor_ids", it) }
        val present = ids.any { it.asString == req.params[1] }
        if (assign && !present) ids.add(req.params[1])
        if (!assign) ids.remove(JsonParser.parseString(gson.toJson(req.params[1])))
        return ok(message(if (assign) "Doctor added" else "Doctor removed"))
    }

    private fun clinicDoctors(req: Request): Reply {
        val appIds = req.query["clinic_ids"].orEmpty().split(",")
        val clinics = list("clinics").filter { it.str("app_id") in appIds }
        val doctors = list("doctors").filter { doctor -> clinics.any { c -> doctor.getAsJsonArray("clinic_ids").any { it.asString == c.str("id") } } }
        return ok(obj("personalized_clinic_app" to obj("id" to clinics.firstOrNull()?.str("id")),
            "clinic_doctors" to doctors.map { d ->
                obj("resource_id" to d.str("id"), "name" to d.str("name"), "gender" to d.str("gender"),
                    "profile_image" to d.str("profile_image"),
                    "resource" to obj("specialization" to d.str("specialization"), "education_ary" to d["education_ary"]),
                    "address_attributes" to clinics.first()["address_attributes"])
            }))
    }

    /** The doctor's clinics as the booking screens show them, with the state of the day's sessions. */
    private fun doctorClinics(req: Request): Reply {
        val doctor = doctor(req.params[0]) ?: return Reply(404, message("No such doctor"))
        val day = parseUtc(req.query["date"]) ?: Instant.now()
        return ok(gson.toJsonTree(doctor.getAsJsonArray("clinic_ids").mapNotNull { clinic(it.asString) }.map { c ->
            // The app sends the device's midnight; the day is the one it is in the clinic's time zone.
            val date = day.atZone(ZoneId.of(c.str("time_zone") ?: "UTC")).toLocalDate()
            val morning = freeSlots(c, doctor, date, "Morning")
            val evening = freeSlots(c, doctor, date, "Evening")
            c.deepCopy().apply {
                add("clinic_working_day", get("working_days"))
                add("doctor_info", obj("tele_consultation_fee" to doctor["tele_consultation_fee"], "video_consultation_fee" to doctor["video_consultation_fee"]))
                add("current_status", obj(
                    "is_available_in_morning" to morning.isNotEmpty(), "is_available_in_evening" to evening.isNotEmpty(),
                    "morning_availibility_msg" to if (morning.isEmpty()) "No free slots this morning" else "${morning.size} slots free",
                    "evening_availibility_msg" to if (evening.isEmpty()) "No free slots this evening" else "${evening.size} slots free",
                    "pay_now" to get("pay_now"), "pay_at_clinic" to get("pay_at_clinic"),
                    "minimum_amt_to_pay_before_appt" to get("minimum_amt_to_pay_before_appt"),
                    "tele_consultation_fee" to doctor["tele_consultation_fee"], "video_consultation_fee" to doctor["video_consultation_fee"],
                    "block_ask_question" to doctor["block_ask_question"], "block_tele_consultation" to doctor["block_tele_consultation"],
                    "block_video_consultation" to doctor["block_video_consultation"]))
                add("other_doctors", gson.toJsonTree(list("doctors").filter { d ->
                    d.str("id") != doctor.str("id") && d.getAsJsonArray("clinic_ids").any { it.asString == c.str("id") }
                }.map { d ->
                    obj("is_active" to true, "name" to d.str("name"), "gender" to d.str("gender"), "profile_image" to d.str("profile_image"),
                        "resource" to obj("id" to d.str("id"), "specialization" to d.str("specialization"), "qualifications" to d["education_ary"]))
                }))
            }
        }))
    }

    // --- slots and appointments ---

    private val utcFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)

    fun utc(instant: Instant): String = utcFormat.format(instant)

    init {
        // Seeded appointments are placed relative to today, at their time in the clinic's zone.
        list("appointments").filter { it.has("days_from_now") }.forEach { a ->
            val clinic = clinic(a.str("clinic_id")!!)!!
            val zone = ZoneId.of(clinic.str("time_zone") ?: "UTC")
            val start = LocalDate.now(zone).plusDays(a.remove("days_from_now").asLong).atTime(LocalTime.parse(a.remove("time").asString)).atZone(zone).toInstant()
            a.addProperty("start_time", utc(start))
            a.addProperty("end_time", utc(start.plus(Duration.ofMinutes(clinic["slot_minutes"]?.asLong ?: 15))))
        }
    }

    private fun parseUtc(text: String?): Instant? = try {
        Instant.from(utcFormat.parse(text))
    } catch (e: Exception) {
        null
    }

    /**
     * The slots of a clinic session on a date, in the clinic's time zone, every slot_minutes from the
     * session's start to its end, less those already booked with the doctor there and those past.
     */
    fun freeSlots(clinic: JsonObject, doctor: JsonObject, date: LocalDate, schedule: String): List<JsonObject> {
        val times = clinic.getAsJsonObject("consultation_time")
        val session = schedule.lowercase()
        if (times["is_active_$session"]?.asBoolean != true) return emptyList()
        if (date.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.US) !in clinic.getAsJsonArray("working_days").map { it.asString }) return emptyList()
        val zone = ZoneId.of(clinic.str("time_zone") ?: "UTC")
        val step = Duration.ofMinutes(clinic["slot_minutes"]?.asLong ?: 15)
        val end = date.atTime(LocalTime.parse(times.str("${session}_end_time"))).atZone(zone).toInstant()
        val booked = list("appointments").filter {
            it.str("status") != "cancelled" && it.str("doctor_id") == doctor.str("id") && it.str("clinic_id") == clinic.str("id")
        }.mapNotNull { it.str("start_time") }.toSet()
        val now = Instant.now()
        val slots = mutableListOf<JsonObject>()
        var start = date.atTime(LocalTime.parse(times.str("${session}_start_time"))).atZone(zone).toInstant()
        while (!start.plus(step).isAfter(end)) {
            if (start.isAfter(now) && utc(start) !in booked) {
                slots += obj("start_time" to utc(start), "end_time" to utc(start.plus(step)), "schedule" to schedule)
            }
            start = start.plus(step)
        }
        return slots
    }

    private fun slots(req: Request): Reply {
        val clinic = clinic(req.params[0]) ?: return Reply(404, message("No such clinic"))
        val doctor = doctor(req.params[1]) ?: return Reply(404, message("No such doctor"))
        val date = try {
            LocalDate.parse(req.query["date"])
        } catch (e: Exception) {
            return Reply(422, message("date must be yyyy-MM-dd"))
        }
        val schedule = req.query["schedule"] ?: "Morning"
        val next = (1..30).map { date.plusDays(it.toLong()) }.firstOrNull { freeSlots(clinic, doctor, it, schedule).isNotEmpty() }
        return ok(obj("slots" to freeSlots(clinic, doctor, date, schedule), "next_available_date" to next?.toString()))
    }

    /** Why the requested slot cannot be booked by this user, or null when it can. */
    private fun slotProblem(req: Request, appointment: JsonObject?): String? {
        appointment ?: return "appointment is required"
        if (familyOf(req.user!!).none { it.asJsonObject.str("id") == appointment.str("child_id") }) return "Not a member of your family"
        val clinic = clinic(appointment.str("clinic_id") ?: "") ?: return "No such clinic"
        val doctor = doctor(appointment.str("doctor_id") ?: "") ?: return "No such doctor"
        val start = parseUtc(appointment.str("start_time")) ?: return "start_time is required"
        val date = start.atZone(ZoneId.of(clinic.str("time_zone") ?: "UTC")).toLocalDate()
        val free = freeSlots(clinic, doctor, date, appointment.str("schedule") ?: "Morning")
        return if (free.none { it.str("start_time") == utc(start) }) "This slot is no longer free" else null
    }

    private fun book(req: Request, appointment: JsonObject?, status: String): Reply {
        slotProblem(req, appointment)?.let { return Reply(409, message(it)) }
        val id = list("appointments").size + 1
        data.getAsJsonArray("appointments").add(obj("id" to id, "user_id" to req.user!!.str("id"),
            "child_id" to appointment!!.str("child_id"), "doctor_id" to appointment.str("doctor_id"),
            "clinic_id" to appointment.str("clinic_id"), "start_time" to utc(parseUtc(appointment.str("start_time"))!!),
            "end_time" to appointment.str("end_time"), "schedule" to appointment.str("schedule"),
            "purpose_of_visit" to (appointment.str("purpose_of_visit") ?: "Consultation"), "status" to status,
            "clinic_service_id" to appointment["clinic_service_id"]))
        return ok(obj("message" to "Appointment booked", "appointment" to obj("id" to id)))
    }

    /** An appointment that waits for its payment, and the order to pay it with. */
    private fun bookWithOrder(req: Request): Reply {
        val reply = book(req, req.body.getAsJsonObject("appointment"), "payment_pending")
        if (reply.status != 200) return reply
        val id = reply.body.asJsonObject.getAsJsonObject("appointment")["id"].asInt
        val appointment = list("appointments").first { it["id"].asInt == id }
        appointment.addProperty("order_id", "order_$id")
        appointment.addProperty("amount", req.body.str("amount"))
        return ok(obj("appointment" to obj("id" to id), "order" to obj("id" to "order_$id")))
    }

    private fun recordPayment(req: Request): Reply {
        val appointment = ownAppointment(req) ?: return Reply(404, message("No such appointment"))
        val payment = req.body.getAsJsonObject("payment") ?: return Reply(422, message("payment is required"))
        if (payment.str("order_id") != appointment.str("order_id") || payment.str("id").isNullOrEmpty()) {
            return Reply(422, message("This payment is not for this appointment"))
        }
        appointment.addProperty("status", "booked")
        appointment.addProperty("payment_id", payment.str("id"))
        return ok(message("Payment recorded"))
    }

    private fun ownAppointment(req: Request): JsonObject? =
        list("appointments").firstOrNull { it.str("id") == req.params[0] && it.str("user_id") == req.user!!.str("id") }

    private fun cancelAppointment(req: Request): Reply {
        val appointment = ownAppointment(req) ?: return Reply(404, message("No such appointment"))
        appointment.addProperty("status", "cancelled")
        return ok(message("Appointment cancelled"))
    }

    /** Moves an appointment to another free slot of its doctor at its clinic. */
    private fun moveAppointment(req: Request): Reply {
        val appointment = ownAppointment(req) ?: return Reply(404, message("No such appointment"))
        val change = req.body.getAsJsonObject("appointment") ?: return Reply(422, message("appointment is required"))
        val start = parseUtc(change.str("start_time")) ?: return Reply(422, message("start_time is required"))
        val clinic = clinic(appointment.str("clinic_id")!!)!!
        val schedule = change.str("schedule") ?: appointment.str("schedule")!!
        val date = start.atZone(ZoneId.of(clinic.str("time_zone") ?: "UTC")).toLocalDate()
        if (freeSlots(clinic, doctor(appointment.str("doctor_id")!!)!!, date, schedule).none { it.str("start_time") == utc(start) }) {
            return Reply(409, message("This slot is no longer free"))
        }
        appointment.addProperty("start_time", utc(start))
        appointment.addProperty("end_time", change.str("end_time"))
        appointment.addProperty("schedule", schedule)
        return ok(message("Appointment updated"))
    }

    /**
     * The family's timeline, newest first: their appointments and the handouts shared with them,
     * less the entries they removed. Without history, appointments older than 30 days are left out.
     */
    private fun activities(req: Request): Reply {
        val user = ownUser(req, req.params[0]) ?: return Reply(403, message("Not your family"))
        val family = familyOf(user).map { it.asJsonObject }
        val since = if (req.query["history"] == "true") Instant.EPOCH else Instant.now().minus(Duration.ofDays(30))
        val hidden = user.getAsJsonArray("hidden_activities")?.map { it.asString }.orEmpty()
        val appointments = list("appointments").filter {
            it.str("user_id") == user.str("id") && it.str("status") != "cancelled" && parseUtc(it.str("start_time"))!!.isAfter(since)
        }.map { a ->
                val doctor = doctor(a.str("doctor_id")!!)!!
                val clinic = clinic(a.str("clinic_id")!!)!!
                val child = family.firstOrNull { it.str("id") == a.str("child_id") }
                obj("id" to "a-${a.str("id")}", "child_id" to a.str("child_id"), "resource_id" to a.str("id"),
                    "title" to "Appointment Created", "description" to if (a.has("payment_link"))
                        "${clinic.str("name")} requested payment of ${a.str("amount")} for this ${a.str("purpose_of_visit")}" else a.str("purpose_of_visit"),
                    "appointment" to obj("id" to a["id"], "status" to a.str("status"), "purpose_of_visit" to a.str("purpose_of_visit"),
                        "start_time" to a.str("start_time"), "end_time" to a.str("end_time"),
                        "teleconsultation_payment_link" to address(a.str("payment_link"))),
                    "content" to obj(
                        "doctor" to doctorCard(doctor),
                        "child" to obj("name" to child?.str("name"), "profile_image" to child?.str("profile_image")),
                        "appointment" to obj("start_time" to a.str("start_time"), "end_time" to a.str("end_time"),
                            "clinic_id" to a.str("clinic_id"), "schedule" to a.str("schedule")),
                        "clinic" to obj("name" to clinic.str("name"), "address_attributes" to clinic["address_attributes"]),
                        "file" to address(a.str("file")), "invoice_file" to address(a.str("invoice_file")),
                        "certificate_file" to address(a.str("certificate_file"))),
                    "sort" to a.str("start_time"))
            }
        val handouts = sharedHandouts(user).map { shared ->
            val handout = handoutFor(shared)
            val child = family.firstOrNull { it.str("id") == shared.str("child_id") }
            obj("id" to "s-${shared.str("id")}", "child_id" to shared.str("child_id"), "resource_id" to shared.str("id"),
                "title" to "Handout shared", "description" to shared.str("shared_at"), "handout" to handout,
                "content" to obj("handout_id" to handout.str("id"), "handout_type" to handout.str("handout_type"),
                    "name" to handout.str("name"), "file" to handout.str("file"), "shareable_link" to handout.str("shareable_link"),
                    "doctor" to doctor(handout.str("doctor_id") ?: "")?.let(::doctorCard),
                    "child" to obj("name" to child?.str("name"), "profile_image" to child?.str("profile_image"))),
                "sort" to shared.str("shared_at"))
        }
        val activities = (appointments + handouts).filter { it.str("id") !in hidden }
            .sortedByDescending { it.str("sort") }.onEach { it.remove("sort") }
        return ok(obj("activities" to activities, "parent_children" to family))
    }

    /** A file or page of this server's, by its path, at the address the server is reached on. */
    private fun address(path: String?): String? = path?.let { if (it.startsWith("http")) it else "$url$it" }

    private fun doctorCard(doctor: JsonObject) = obj("id" to doctor.str("id"), "name" to doctor.str("name"),
        "profile_image" to doctor.str("profile_image"), "specialization" to doctor.str("specialization"),
        "qualifications" to doctor["education_ary"], "gender" to doctor.str("gender"))

    private fun sharedHandouts(user: JsonObject): List<JsonObject> =
        user.getAsJsonArray("shared_handouts")?.map { it.asJsonObject }.orEmpty()

    /** The handout as this family member sees it, with their like and favourite marks. */
    private fun handoutFor(shared: JsonObject): JsonObject =
        list("handouts").first { it.str("id") == shared.str("handout_id") }.deepCopy().apply {
            addProperty("is_liked", shared["is_liked"]?.asBoolean == true)
            addProperty("is_favourite", shared["is_favourite"]?.asBoolean == true)
        }

    private fun hideActivity(req: Request): Reply {
        val user = ownUser(req, req.params[0]) ?: return Reply(403, message("Not your family"))
        val hidden = user.getAsJsonArray("hidden_activities") ?: JsonArray().also { user.add("hidden_activities", it) }
        hidden.add(req.params[1])
        return ok(message("Removed from your timeline"))
    }

    private fun markHandout(req: Request, mark: String): Reply {
        val shared = sharedHandouts(req.user!!).firstOrNull {
            it.str("handout_id") == req.params[0] && it.str("child_id") == req.body.str("child_id")
        } ?: return Reply(404, message("This handout was not shared with this family member"))
        shared.addProperty(mark, req.body[mark]?.asBoolean == true)
        return ok(obj("message" to if (req.body[mark]?.asBoolean == true) "Marked" else "Unmarked", "handout" to handoutFor(shared)))
    }

    // --- family ---

    private fun addChild(req: Request): Reply {
        val parent = ownUser(req, req.params[0]) ?: return Reply(403, message("Not your family"))
        val child = req.body.getAsJsonObject("child") ?: return Reply(422, message("child is required"))
        if (child.str("name").isNullOrBlank()) return Reply(422, message("A name is required"))
        val children = familyOf(parent)
        child.addProperty("id", "${parent.str("id")}${String.format("%02d", children.size() + 1)}")
        children.add(child)
        return ok(obj("message" to "Family member added"))
    }

    // --- helpers ---

    fun list(name: String): List<JsonObject> = data.getAsJsonArray(name).map { it.asJsonObject }

    fun doctor(id: String): JsonObject? = list("doctors").firstOrNull { it.str("id") == id }

    fun clinic(id: String): JsonObject? = list("clinics").firstOrNull { it.str("id") == id }

    private fun app(id: String): JsonObject? = data.getAsJsonObject("apps").getAsJsonObject(id)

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
