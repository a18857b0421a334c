/*
 * Stand-in for the app's auth service (sign-in, token refresh, phone codes, password reset,
 * terms of use, sign-out, the chat configuration with the feature flags read after sign-in), which
 * can't be had here. Users live in data.json under "users", the
 * open sessions under "authSessions", the SMS codes "sent" under "smsCodes" (a test reads them as a
 * user reads the SMS), reset requests under "passwordResets". Access tokens are JWTs made from the
 * user's fields, in the form the app decodes (LoginRepository.setUserToken); they are not signed.
 */
package stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64
import java.util.UUID

fun StubServer.authRoutes(call: StubServer.Call): Pair<Int, Any>? {
    if (!call.path.startsWith("/auth/api/")) return null
    val form = formOf(call.body)
    return when ("${call.method} ${call.path.removePrefix("/auth/api/")}") {
        "POST login" -> {
            val body = runCatching { JsonParser.parseString(call.body).asJsonObject }.getOrNull() ?: JsonObject()
            val name = body.get("username")?.asString.orEmpty()
            val user = users().firstOrNull {
                name.isNotEmpty() && (it.get("username").asString.equals(name, true) || it.get("email").asString.equals(name, true))
            }
            if (user == null || user.get("password").asString != body.get("password")?.asString) {
                401 to error("invalid_grant: wrong user name or password")
            } else 200 to openSession(user)
        }
        "POST token/refresh" -> {
            val refresh = runCatching { JsonParser.parseString(call.body).asJsonObject.get("refresh_token").asString }.getOrNull()
            val session = sessions().firstOrNull { it.get("refreshToken").asString == refresh }
            val user = session?.let { s -> users().firstOrNull { it.get("email").asString == s.get("email").asString } }
            if (session == null || user == null) 401 to error("invalid_grant: unknown refresh token")
            else {
                data.getAsJsonArray("authSessions").remove(session)
                200 to openSession(user)
            }
        }
        "POST phone-login" -> {
            val user = users().firstOrNull { it.get("phone").asString == form["phone"] }
            if (user == null) 404 to error("no user with phone ${form["phone"]}")
            else {
                val code = (100000 + (Math.random() * 900000).toInt()).toString()
                data.getAsJsonObject("smsCodes").addProperty(form["phone"], code)
                200 to JsonObject()
            }
        }
        "POST phone-login/verify" -> {
            val phone = form["phone"].orEmpty()
            val sent = data.getAsJsonObject("smsCodes").get(phone)?.asString
            val user = users().firstOrNull { it.get("phone").asString == phone }
            if (sent == null || sent != form["code"] || user == null) 401 to error("invalid_grant: wrong code")
            else {
                data.getAsJsonObject("smsCodes").remove(phone)
                200 to openSession(user)
            }
        }
        "POST password-reset" -> {
            val email = form["email"].orEmpty()
            if (users().none { it.get("email").asString.equals(email, true) }) 404 to error("no user with e-mail $email")
            else {
                data.getAsJsonArray("passwordResets").add(email)
                200 to JsonObject()
            }
        }
        "POST logout" -> {
            val token = call.headers["authorization"]?.removePrefix("Bearer ")
            val session = sessions().firstOrNull { it.get("accessToken").asString == token }
                ?: return 401 to error("not signed in")
            data.getAsJsonArray("authSessions").remove(session)
            200 to JsonObject()
        }
        "GET terms-of-use" -> 200 to data.get("termsOfUse").asString
        // The signed-in user's chat configuration and feature flags (none for a user without any).
        "GET chat-configuration" -> {
            val user = signedInUser(call)
            if (user == null || !user.get("email").asString.equals(call.query["email"], true)) 401 to error("not signed in as ${call.query["email"]}")
            else 200 to (user.getAsJsonObject("chatConfiguration") ?: JsonObject())
        }
        else -> null
    }
}

private fun StubServer.users() = data.getAsJsonArray("users").map { it.asJsonObject }

private fun StubServer.sessions() = data.getAsJsonArray("authSessions").map { it.asJsonObject }

/** The user the bearer token of [call] was issued to, or null. */
fun StubServer.signedInUser(call: StubServer.Call): JsonObject? {
    val token = call.headers["authorization"]?.removePrefix("Bearer ") ?: return null
    val session = sessions().firstOrNull { it.get("accessToken").asString == token } ?: return null
    return users().firstOrNull { it.get("email").asString == session.get("email").asString }
}

/** Issues a token pair for [user] and keeps it as an open session. */
private fun StubServer.openSession(user: JsonObject): JsonObject {
    val claims = JsonObject().apply {
        addProperty("sub", user.get("id").asInt)
        addProperty("name", user.get("name").asString)
        addProperty("email", user.get("email").asString)
        addProperty("client", user.get("client").asInt)
        add("roles", JsonObject().apply { addProperty("roomsRole", user.get("role").asString) })
        addProperty("pendingTermsOfUse", user.get("pendingTermsOfUse").asBoolean)
        addProperty("jti", UUID.randomUUID().toString())
    }
    val encoder = Base64.getUrlEncoder().withoutPadding()
    val access = listOf("""{"alg":"none","typ":"JWT"}""", claims.toString())
        .joinToString(".") { encoder.encodeToString(it.toByteArray()) } + ".stand-in"
    val refresh = "refresh-" + UUID.randomUUID()
    data.getAsJsonArray("authSessions").add(JsonObject().apply {
        addProperty("email", user.get("email").asString)
        addProperty("refreshToken", refresh)
        addProperty("accessToken", access)
    })
    return JsonObject().apply {
        addProperty("access_token", access)
        addProperty("refresh_token", refresh)
        addProperty("token_type", "Bearer")
        addProperty("expires_in", 3600)
        addProperty("created_at", (System.currentTimeMillis() / 1000).toInt())
    }
}

private fun formOf(body: String): Map<String, String> =
    body.split('&').filter { '=' in it }.associate {
        java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }
