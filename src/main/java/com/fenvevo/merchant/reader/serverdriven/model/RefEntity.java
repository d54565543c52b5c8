/*
 * Serves as the base for model objects that are identified by a string ref. getEntity does a
 * linear search for a ref in a list of any subtype.
 */
package com.fenvevo.merchant.reader.serverdriven.model;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class RefEntity implements Serializable {

    public RefEntity() {
    }

    /** Returns the first entity in the list with the given ref, or null. */
    public static <T extends RefEntity> T getEntity(List<T> collection, String ref) {
        T result = null;
        if (collection != null && ref != null) {
            for (T entry : collection) {
                // Calling equals on the requested ref means entries whose ref is null never match
                // and never throw. A null list or a null ref returns null.
                if (ref.equals(entry.getRef())) {
                    result = entry;
                    break;
                }
            }
        }
        return result;
    }

    public String mRef;

    public String getRef() {
        return mRef;
    }

    public void setRef(String ref) {
        mRef = ref;
    }

    @Override
    public String toString() {
        return String.format("BaseEntity{ref=%s}", mRef);
    }
}
