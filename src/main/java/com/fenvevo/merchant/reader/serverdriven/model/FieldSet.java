/*
 * Groups named Fields under one type string, keyed by the lower-case form of a DisplayType, with
 * mDisplay listing display types. getField turns a DisplayType into that key.
 */
package com.fenvevo.merchant.reader.serverdriven.model;

import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class FieldSet extends RefEntity {

    public FieldSet() {
    }

    public enum DisplayType {
        NAME,
        NUMBER,
        EXPIRATION_MONTH,
        EXPIRATION_YEAR,
        CVV;

        /**
         * Lower-cases the name with Locale.US so the key does not depend on the device locale. For
         * example, EXPIRATION_MONTH becomes expiration_month, which matches the keys in mFields.
         */
        @Override
        public String toString() {
            return this.name().toLowerCase(Locale.US);
        }
    }

    /**
     * Fields of this field set, keyed by the lower-case display type name.
     */
    private Map<String, Field> mFields;

    private String mType;

    private List<DisplayType> mDisplay;

    public List<DisplayType> getDisplay() {
        return mDisplay;
    }

    /**
     * Returns null when no field is stored under the key. It throws NullPointerException if
     * mFields or type is null.
     */
    public Field getField(DisplayType type) {
        return mFields.get(type.toString());
    }

    public Map<String, Field> getFields() {
        return mFields;
    }

    public String getType() {
        return mType;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("FieldSet{");
        sb.append("fields=").append(mFields);
        sb.append(", type='").append(mType).append('\'');
        sb.append(", display=").append(mDisplay);
        sb.append('}');
        return sb.toString();
    }
}
