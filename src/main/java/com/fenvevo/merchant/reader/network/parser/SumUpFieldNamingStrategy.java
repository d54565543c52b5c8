package com.fenvevo.merchant.reader.network.parser;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Maps the models' Java field names to the server's JSON keys: the "m" prefix of member fields is
 * dropped and camel case becomes lower case with underscores, e.g. mShowScreen to show_screen and
 * mTxCode to tx_code. Digits stay with the word before them (mLast4Digits gives last4_digits), so
 * fields whose key differs carry @SerializedName.
 */
public class SumUpFieldNamingStrategy implements FieldNamingStrategy {

    @Override
    public String translateName(Field field) {
        String name = field.getName();
        if (name.length() > 1 && name.charAt(0) == 'm' && Character.isUpperCase(name.charAt(1))) {
            name = name.substring(1);
        }
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isUpperCase(c) && i > 0) {
                key.append('_');
            }
            key.append(c);
        }
        return key.toString().toLowerCase(Locale.US);
    }
}
