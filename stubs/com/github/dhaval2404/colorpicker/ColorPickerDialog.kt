// Stand-in for the colour picker library (com.github.dhaval2404:colorpicker), which no registry serves:
// the members the settings screen calls. The dialog lists the library's palette (its R.color values,
// defined in src/main/res/values/app_colors.xml) and hands the picked colour and its hex text on.
package com.github.dhaval2404.colorpicker

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.github.dhaval2404.colorpicker.model.ColorShape

class ColorPickerDialog private constructor() {

    class Builder(private val activity: Activity) {
        private var title = "Choose color"
        private var defaultColor = ""
        private var listener: ((Int, String) -> Unit)? = null

        fun setTitle(title: String): Builder = apply { this.title = title }

        fun setColorShape(colorShape: ColorShape): Builder = this

        fun setDefaultColor(color: String): Builder = apply { defaultColor = color }

        fun setColorListener(listener: (Int, String) -> Unit): Builder = apply { this.listener = listener }

        fun show() {
            val colors = intArrayOf(Color.WHITE, Color.BLACK) + intArrayOf(R.color.red_900, R.color.yellow_900,
                R.color.green_900, R.color.blue_900, R.color.purple_900).map { ContextCompat.getColor(activity, it) }
            val hex = colors.map { String.format("#%06X", it and 0xFFFFFF) }.toTypedArray()
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(hex, hex.indexOfFirst { it.equals(defaultColor, true) }) { dialog, which ->
                    listener?.invoke(colors[which], hex[which])
                    dialog.dismiss()
                }
                .show()
        }
    }
}
