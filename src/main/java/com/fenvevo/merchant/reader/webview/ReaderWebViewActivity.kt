/*
 * Shows one web page whose URL comes in the intent, and closes when the up arrow is tapped.
 * getIntent stores the URL under EXTRA_URL. onCreate reads it back and passes it to
 * ReaderWebViewFragment.newInstance, so the activity must be started with that extra, or the !! in
 * onCreate throws.
 */
package com.fenvevo.merchant.reader.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenvevo.merchant.reader.R

/**
 * Shows a web page of the reader module, such as the support pages, inside the app.
 */
class ReaderWebViewActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_URL = "EXTRA_URL"

        fun getIntent(context: Context, url: String): Intent =
            Intent(context, ReaderWebViewActivity::class.java).putExtra(EXTRA_URL, url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sumup_fragment_container)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Only on a fresh start: after recreation the fragment manager restores the fragment with
        // its arguments and web page, and a second replace would swap it for a new one that loads
        // the URL again.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ReaderWebViewFragment.newInstance(intent.getStringExtra(EXTRA_URL)!!))
                .commit()
        }
    }

    /**
     * Up closes the whole screen and does not step back through the page history; the fragment's
     * back item does that.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
