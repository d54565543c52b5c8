// Stand-in for the sign-in service and its service lookup (a sign-in service can't be had here).
// It serves, on this machine: the service lookup (GET /lookup), the authorize page (GET
// /oauth/authorize, which signs in [user] at once and redirects with a code), the token endpoint
// for the authorization-code grant with PKCE (S256) and the refresh grant (POST /oauth/token),
// one-time tokens (POST /oauth/one-time-token) and user info (GET /oauth/userinfo). Point the
// SDK at it with the system property torlatro.serviceLookupUrl = [serviceLookupUrl].
package com.zalsavel.android.auth.server

import com.zalsavel.android.auth.dto.UserInfoDto
import com.zalsavel.android.serialization.JsonSerializer
import fi.iki.elonen.NanoHTTPD
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class SignInServer(private val clientId: String, private val user: UserInfoDto) : NanoHTTPD("127.0.0.1", 0) {

    private class Grant(val challenge: String, val redirectUri: String)

    private val codes = ConcurrentHashMap<String, Grant>()
    private val accessTokens = ConcurrentHashMap.newKeySet<String>()
    private val refreshTokens = ConcurrentHashMap.newKeySet<String>()

    val baseUrl get() = "http://127.0.0.1:$listeningPort/"
    val serviceLookupUrl get() = baseUrl + "lookup"

    override fun serve(session: IHTTPSession): Response {
        val form = HashMap<String, String>()
        if (session.method == Method.POST) session.parseBody(form)
        val parameters = session.parameters.mapValues { it.value.first() }
        val bearer = session.headers["authorization"]?.removePrefix("Bearer ")
        return when (session.method to session.uri) {
            Method.GET to "/lookup" -> json(
                if (parameters["client_id"] == clientId) """{"oauth":[{"priority":1,"url":"${baseUrl}oauth/"}]}""" else null
            )
            Method.GET to "/oauth/authorize" -> authorize(parameters)
            Method.POST to "/oauth/token" -> token(parameters)
            Method.POST to "/oauth/one-time-token" -> json(bearer?.takeIf { it in accessTokens }?.let { """{"token":"${newToken()}"}""" }, 401)
            Method.GET to "/oauth/userinfo" -> json(bearer?.takeIf { it in accessTokens }?.let { JsonSerializer.serializeToString(user) }, 401)
            else -> newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found")
        }
    }

    private fun authorize(parameters: Map<String, String>): Response {
        val redirectUri = parameters["redirect_uri"]
        val challenge = parameters["code_challenge"]
        if (parameters["client_id"] != clientId || redirectUri == null || challenge == null ||
            parameters["response_type"] != "code" || parameters["code_challenge_method"] != "S256"
        ) return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "invalid request")
        val code = newToken()
        codes[code] = Grant(challenge, redirectUri)
        val state = URLEncoder.encode(parameters["state"].orEmpty(), "UTF-8")
        return newFixedLengthResponse(Response.Status.REDIRECT, MIME_HTML, "").apply {
            addHeader("Location", "$redirectUri?code=$code&state=$state")
        }
    }

    private fun token(parameters: Map<String, String>): Response {
        // Every refusal here, a wrong client_id included, answers invalid_grant (see json); OAuth
        // 2.0 answers a client it does not know with invalid_client instead.
        if (parameters["client_id"] != clientId) return json(null)
        val granted = when (parameters["grant_type"]) {
            "authorization_code" -> codes.remove(parameters["code"])?.takeIf { grant ->
                grant.redirectUri == parameters["redirect_uri"] && grant.challenge == challengeOf(parameters["code_verifier"].orEmpty())
            } != null
            "refresh_token" -> parameters["refresh_token"] in refreshTokens
            else -> false
        }
        if (!granted) return json(null)
        // Access tokens are kept until the server stops and never expire, although each answer
        // gives expires_in 3600; OAuth 2.0 takes that value as the token's lifetime.
        val accessToken = newToken().also { accessTokens.add(it) }
        val refreshToken = parameters["refresh_token"] ?: newToken().also { refreshTokens.add(it) }
        return json("""{"access_token":"$accessToken","refresh_token":"$refreshToken","expires_in":3600,"scope":"payments user.profile"}""")
    }

    /**
     * A null body answers with [errorCode] (400 by default).
     */
    private fun json(body: String?, errorCode: Int = 400): Response =
        if (body != null) newFixedLengthResponse(Response.Status.OK, "application/json", body)
        else newFixedLengthResponse(Response.Status.lookup(errorCode), "application/json", """{"error":"invalid_grant"}""")

    private fun newToken() = UUID.randomUUID().toString().replace("-", "")

    private fun challengeOf(verifier: String): String = Base64.getUrlEncoder().withoutPadding()
        .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)))
}
