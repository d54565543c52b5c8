/*
 * A Volley POST string request whose form body comes from a PostRequestUrl's params and whose
 * Accept header asks for JSON.
 */
package com.example.donations.activity

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class SendDataStringRequest(
    requestUrl: String,
    private val request: PostRequestUrl,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener,

    ) : StringRequest(
    Request.Method.POST,
    requestUrl,
    listener,
    errorListener
) {


    /**
     * Volley form-encodes this map as the POST body.
     */
    override fun getParams(): Map<String, String> {
        return request.params
    }

    override fun getHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        headers["Accept"] = "application/json"
        return headers
    }
}
