package com.fenvevo.merchant.reader.autoreceipt

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * The text with the link text in it underlined in the given colour; a tap on it runs onClick.
 */
fun getClickableUnderlinedSpan(text: String, linkText: String, color: Int, onClick: () -> Unit): SpannableString {
    val spannable = SpannableString(text)
    val start = text.indexOf(linkText)
    if (start >= 0) {
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()

                override fun updateDrawState(paint: TextPaint) {
                    paint.color = color
                    paint.isUnderlineText = true
                }
            },
            start,
            start + linkText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }
    return spannable
}
