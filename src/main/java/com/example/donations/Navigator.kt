package com.example.donations

import android.content.Context
import android.content.Intent
import com.example.donations.activity.ApiAmountActivity
import com.example.donations.activity.OptionsActivity

/**
 * Opens a screen on request of the local HTTP API. It runs on a server thread with the
 * application context, so the activity starts in a new task.
 */
object Navigator {

    fun navigate(context: Context, screen: String, params: Map<String, String>) {
        val intent = when (screen) {
            "api_amount" -> Intent(context, ApiAmountActivity::class.java).putExtra("amount", params["amount"])
            "options" -> Intent(context, OptionsActivity::class.java)
            else -> return
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
