package com.fenvevo.merchant.reader.bluetooth;

/**
 * Appends one field of a toString() result: the value, the quote that closes it, then the text that
 * opens the next field. For example appendField(b, "x", '\'', ", b='") appends x', b='.
 */
public final class ToStringAppender {

    private ToStringAppender() {
    }

    public static StringBuilder appendField(StringBuilder builder, Object value, char quote, String next) {
        return builder.append(value).append(quote).append(next);
    }

    public static StringBuilder appendFields(StringBuilder builder, Object value, char quote, String next) {
        return appendField(builder, value, quote, next);
    }

    public static StringBuilder join(StringBuilder builder, Object value, char quote, String next) {
        return appendField(builder, value, quote, next);
    }
}
