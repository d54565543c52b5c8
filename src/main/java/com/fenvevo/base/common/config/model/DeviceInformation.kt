/*
 * Takes a one-time snapshot of facts about the device, the OS and the running app, and holds them
 * in an immutable value. create reads the locale, Build fields, the app's own PackageInfo and the
 * global device-name setting when it is called. The caller supplies the deviceId. Nothing is
 * refreshed later, so a changed locale or device name only shows up after a new create call.
 */
package com.fenvevo.base.common.config.model

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat
import java.text.Normalizer
import java.util.Locale

class DeviceInformation(
    val languageCode: String,
    val deviceId: String,
    val deviceManufacturer: String,
    val deviceModel: String,
    val userDefinedDeviceName: String,
    val deviceName: String,
    val systemName: String,
    val systemVersion: String,
    val appVersionName: String,
    val appVersionCode: Int,
    val bundleIdentifier: String,
    val preferredAbi: String?
) {
    companion object {
        @JvmStatic
        fun create(context: Context, deviceId: String): DeviceInformation {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // Nullable sources become empty strings, except preferredAbi, which stays null when
            // SUPPORTED_ABIS is empty. The long version code is cut to Int by toInt. Build.MODEL
            // goes through normalized, so a model such as "Café" decomposes to "Cafe" plus a
            // combining accent whose code, 769, is above 127 and is dropped, leaving "Cafe".
            return DeviceInformation(
                languageCode = Locale.getDefault().language,
                deviceId = deviceId,
                deviceManufacturer = Build.MANUFACTURER,
                deviceModel = Build.MODEL.normalized(),
                userDefinedDeviceName = getUserDefinedDeviceName(context).orEmpty(),
                deviceName = Build.PRODUCT,
                systemName = "Android",
                systemVersion = Build.VERSION.RELEASE,
                appVersionName = packageInfo.versionName.orEmpty(),
                appVersionCode = PackageInfoCompat.getLongVersionCode(packageInfo).toInt(),
                bundleIdentifier = context.packageName,
                preferredAbi = Build.SUPPORTED_ABIS.getOrNull(0)
            )
        }

        // Decomposes the string and keeps only ASCII characters
        private fun String.normalized(): String =
            Normalizer.normalize(this, Normalizer.Form.NFKD).filter { it.code <= 127 }

        private fun getUserDefinedDeviceName(context: Context): String? =
            Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)
    }
}
