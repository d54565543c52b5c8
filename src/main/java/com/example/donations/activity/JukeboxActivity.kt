/*
 * Shows the page stored under jukebox_ip full screen in a WebView with JavaScript on, and keeps
 * the screen awake. The test banner is hidden outside test mode. The floating button opens the
 * donation options.
 */
package com.example.donations.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.example.donations.Preferences
import com.example.donations.R
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/**
 * Shows the jukebox page saved in the settings, with a button that goes to the donation options.
 */
class JukeboxActivity : AppCompatActivity() {

    private lateinit var alertHeader: LinearLayout
    private lateinit var webView: WebView
    private lateinit var floatingActionButton: ExtendedFloatingActionButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jukebox)

        supportActionBar?.hide()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        alertHeader = findViewById(R.id.alertHeader)
        webView = findViewById(R.id.webView)
        floatingActionButton = findViewById(R.id.floatingActionButton)

        if (!Preferences.getTestMode(this)) {
            alertHeader.visibility = View.GONE
        }

        var url = getSharedPreferences("DONATION_APP", Context.MODE_PRIVATE).getString("jukebox_ip", "").toString()
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://$url"

        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps links the page follows inside this WebView instead of
        // passing them to a browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(url)

        // OptionsActivity opens on top, so this page stays on the back stack underneath it.
        floatingActionButton.setOnClickListener {
            startActivity(Intent(this, OptionsActivity::class.java))
        }
    }
}
