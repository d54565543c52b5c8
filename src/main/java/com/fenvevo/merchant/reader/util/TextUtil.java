/*
 * Bolds every non-overlapping occurrence of a substring inside a Spannable, finding the match
 * positions in a String copy of its text.
 */
package com.fenvevo.merchant.reader.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.StyleSpan;

public class TextUtil {

    private TextUtil() {
    }

    /**
     * Makes each occurrence of the substring in the text bold.
     */
    public static void applyBoldStyleToEachSubstring(Spannable text, String substring) {
        String string = text.toString();
        // Each search resumes at the end of the previous match, so matches never overlap: "aa" in
        // "aaa" bolds only positions 0 to 2.
        for (int start = string.indexOf(substring); start >= 0; start = string.indexOf(substring, start + substring.length())) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, start + substring.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
