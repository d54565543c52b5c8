package com.fenvevo.base.common.util

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.fenvevo.base.common.R
import java.io.File

/**
 * Offers the PDF to the apps that take one. The receiver's class, registered in the manifest, hears
 * which app the user chose.
 */
fun Fragment.sharePdfFile(file: File, receiver: BroadcastReceiver) {
    val context = requireContext()
    val uri = FileProvider.getUriForFile(context, getString(R.string.sumup_picture_provider_authority), file)
    val share = Intent(Intent.ACTION_SEND)
        .setType("application/pdf")
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    val chosen = PendingIntent.getBroadcast(
        context,
        0,
        Intent(context, receiver.javaClass),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
    )
    startActivity(Intent.createChooser(share, null, chosen.intentSender))
}
