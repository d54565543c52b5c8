package com.zalsavel.ui.extentions

import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * Sets an HTML text on this TextView and makes its links clickable.
 * The links are shown in the same colors as the rest of the text.
 */
fun TextView.setInlineLinkHtmlText(htmlText: String) {
    // Without LinkMovementMethod the spans still render, but taps on them are ignored.
    movementMethod = LinkMovementMethod.getInstance()

    // Compact mode separates block elements with single line breaks instead of blank lines.
    val spannedText = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_COMPACT)
    text = spannedText

    // Links use the same colors as the rest of the text
    setLinkTextColor(this.textColors)
}

/**
 * Sets [spannableText] on this TextView and makes the first occurrence of [clickableText] in it
 * clickable, invoking [action] when clicked.
 * The clickable part is shown in the same colors as the rest of the text.
 */
fun TextView.setInlineLinkSpannableText(spannableText: String, clickableText: String, action: (View) -> Unit) {
    movementMethod = LinkMovementMethod.getInstance()

    val spannableStringBuilder = SpannableStringBuilder(spannableText)
    // Only the first match becomes clickable. If there is no match, the text is shown without a
    // link.
    val clickableTextStartIndex = spannableStringBuilder.indexOf(clickableText)
    if (clickableTextStartIndex != -1) {
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                action.invoke(widget)
            }
        }, clickableTextStartIndex, clickableTextStartIndex + clickableText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    text = spannableStringBuilder

    // Links use the same colors as the rest of the text
    setLinkTextColor(this.textColors)
}

fun TextView.disableCopyPaste() {
    // Stops a long press from starting selection.
    isLongClickable = false
    setTextIsSelectable(false)
    // Returning false from onCreateActionMode cancels the action mode, so no copy or paste toolbar
    // appears.
    customSelectionActionModeCallback = object : ActionMode.Callback {
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = false
        override fun onDestroyActionMode(mode: ActionMode?) {}
    }
}

fun TextView.enableCopyPaste() {
    isLongClickable = true
    setTextIsSelectable(false)
    // Clearing the callback brings back the default selection action mode.
    customSelectionActionModeCallback = null
}

fun TextView.setUnderline() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

@JvmName("setUnderlineOf")
fun setUnderline(textView: TextView) = textView.setUnderline()

fun removeUnderline(textView: TextView) {
    textView.paintFlags = textView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
}
