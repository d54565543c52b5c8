// Stand-in for the donations servers that the app names by fixed hosts (the update check's donation.json
// and APK, the donation posts of the payment screens and the FPP plugin, the crash reports), which
// can't be had here. It listens on loopback; runs and tests point the app's settings at `base`
// (Preferences: updates_url, donations_url, donations_api_url, reports_url, fpp_ip).
package com.example.donations.backend

import fi.iki.elonen.NanoHTTPD
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

class DonationsBackend(private val version: Double, port: Int = 0) : NanoHTTPD("127.0.0.1", port) {

    /** The form posts taken, as path and fields, oldest first. */
    val posts = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()

    val base: String
        get() = "http://127.0.0.1:$listeningPort"

    override fun serve(session: IHTTPSession): Response {
        if (session.method == Method.POST) {
            session.parseBody(HashMap())
            posts.add(session.uri to session.parameters.mapValues { it.value.firstOrNull() ?: "" })
            return json(JSONObject().put("error", false))
        }
        return when (session.uri) {
            "/donation.json" -> json(JSONObject().put("version", version).put("url", "$base/donation.apk"))
            "/donation.apk" -> newFixedLengthResponse(Response.Status.OK, "application/vnd.android.package-archive", "PK donation $version")
            else -> newFixedLengthResponse(Response.Status.NOT_FOUND, "application/json", JSONObject().put("error", true).toString())
        }
    }

    private fun json(body: JSONObject) = newFixedLengthResponse(Response.Status.OK, "application/json", body.toString())
}
