/*
 * Shows an about screen with the device's Wi-Fi address on port 8080, a device id, the installed
 * app version and a remote version fetched over HTTP. In onCreate the views are bound and the
 * fixed lines filled. An OkHttp request for donation.json under the configured updates URL is then
 * queued. Its callback runs on a background thread and posts every view change through
 * runOnUiThread. It stores the APK URL and version in local variables that the update button's
 * listener reads later, so a click before a response is parsed passes an empty URL and version
 * 0.0.
 */
package com.example.donations.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dcastalia.localappupdate.DownloadApk
import com.example.donations.Preferences
import com.example.donations.R
import com.example.donations.UtilsHelper
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class AboutActivity : AppCompatActivity() {
	
	private lateinit var currentVersionText: TextView
	private lateinit var yourVersionText: TextView
	private lateinit var updateBtn: Button
	private lateinit var noteText: TextView
	private lateinit var helpBtn: Button
	private lateinit var otherText: TextView
	private lateinit var deviceId: TextView
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_about)
		
		currentVersionText = findViewById(R.id.currentVersionText)
		yourVersionText = findViewById(R.id.yourVersionText)
		updateBtn = findViewById(R.id.updateBtn)
		noteText = findViewById(R.id.noteText)
		helpBtn = findViewById(R.id.helpBtn)
		otherText = findViewById(R.id.otherText)
		deviceId = findViewById(R.id.deviceId)
		
		val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
		// WifiManager reports the address as an int, and formatIpAddress turns it into dotted form
		// for the local URL shown below.
		val ip = Formatter.formatIpAddress(wifiManager.connectionInfo.ipAddress)
		
		val deviceIdData = UtilsHelper.getDeviceId(contentResolver)
		
		otherText.text = UtilsHelper.makeStringBold(
			getString(R.string.about_system_url),
			"http://$ip:8080"
		)
		deviceId.text = UtilsHelper.makeStringBold(
			getString(R.string.about_device_id),
			deviceIdData
		)
		
		// Written by the response callback and read by the update button listener; they keep these
		// starting values until a valid response has been parsed.
		var apkUrl = ""
		var downloadVersion = 0.0
		
		val client = OkHttpClient()
		val request: Request =
			Request.Builder()
				.url("${Preferences.getUpdatesUrl(this)}/donation.json")
				.build()
		
		
		client.newCall(request).enqueue(object : Callback {
			override fun onFailure(call: Call, e: IOException) {
				UtilsHelper.customAlert(
					this@AboutActivity,
					"Error",
					"There was a problem, please try again!",
					"red"
				)
			}
			
			@Throws(IOException::class)
			override fun onResponse(call: Call, response: Response) {
				// The body is read on the OkHttp worker thread, before any switch to the UI
				// thread.
				val responseData = response.body?.string()
				
				val packageManager = applicationContext.packageManager
				val packageName = applicationContext.packageName
				
				// This placeholder stays as the shown version if the package lookup throws
				// NameNotFoundException.
				var myVersionName = getString(R.string.about_version_not_available)
				try {
					myVersionName = packageManager.getPackageInfo(packageName, 0).versionName
				} catch (e: PackageManager.NameNotFoundException) {
					e.printStackTrace()
				}
				this@AboutActivity.runOnUiThread {
					yourVersionText.text = UtilsHelper.makeStringBold(
						getString(R.string.about_your_version),
						myVersionName
					)
				}
				
				
				this@AboutActivity.runOnUiThread {
					try {
						val json = JSONObject(responseData)
						val version = json.getDouble("version")
						apkUrl = json.getString("url")
						
						downloadVersion = version
						
						currentVersionText.text = UtilsHelper.makeStringBold(
							getString(R.string.about_remote_version),
							version.toString()
						)
						
						// The comparison is numeric: with a remote version 1.3 and an installed
						// versionName "1.2", 1.3 > 1.2, so the note says an update is available
						// and the button stays visible, while an equal or lower remote version
						// hides it.
						if (version > myVersionName.toDouble()) {
							noteText.text = getString(R.string.update_available)
						} else {
							updateBtn.visibility = View.GONE
							noteText.text = getString(R.string.you_are_up_to_date)
						}
					} catch (e: JSONException) {
						// A body without a numeric version or a url field leaves the remote
						// version line unset and hides the update button.
						e.printStackTrace()
						updateBtn.visibility = View.GONE
					}
					
				}
			}
		})
		
		// Uses the values from the latest parsed response; the download title joins a fixed prefix
		// with that version.
		updateBtn.setOnClickListener {
			val downloadApk = DownloadApk(this)
			downloadApk.startDownloadingApk(
				apkUrl,
				"Donation Update " + downloadVersion
			)
		}
		
		helpBtn.setOnClickListener {
			// Open Documents
			var url = "https://donations-docs.example/docs/Donation/overview"
			
			if (!url.startsWith("http://") && !url.startsWith("https://"))
				url = "http://$url"
			
			val browserIntent =
				Intent(Intent.ACTION_VIEW, Uri.parse(url))
			startActivity(browserIntent)
		}
	}
}
