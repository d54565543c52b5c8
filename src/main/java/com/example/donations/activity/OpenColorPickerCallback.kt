/*
 * Function object for a colour picker result: it puts the hex text in the field and paints the
 * preview, and Color.parseColor throws on unparseable hex.
 */
package com.example.donations.activity

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.EditText

class OpenColorPickerCallback(
    private val textField: EditText,
    private val previewField: View
) : (Int, String) -> Unit {
    override fun invoke(colorInt: Int, colorHex: String) {
        textField.setText(
            SpannableStringBuilder()
                .append(colorHex)
        )
        previewField.setBackgroundColor(Color.parseColor(colorHex))
    }
}
