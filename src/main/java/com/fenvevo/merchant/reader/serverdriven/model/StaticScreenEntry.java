/*
 * Pairs a class reference with a flag telling whether it is a fragment; both are final and set
 * once in a constructor. The entry is Serializable, and the Class reference is serializable too,
 * so it goes along when the entry is serialized.
 */
package com.fenvevo.merchant.reader.serverdriven.model;

import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;

import java.io.Serializable;

public class StaticScreenEntry implements Serializable {

    private final Class mClass;
    private final boolean mIsFragment;

    /**
     * Delegates with isFragment set to false.
     */
    public StaticScreenEntry(Class clazz) {
        this(clazz, false);
    }

    public Class getActivityClass() {
        return mClass;
    }

    public boolean isFragment() {
        return mIsFragment;
    }

    @Override
    public String toString() {
        return LogMessageBuilder.start("StaticScreenEntry{mClass=").append(mClass)
                .append(", mIsFragment=").append(mIsFragment)
                .append('}')
                .toString();
    }

    public StaticScreenEntry(Class clazz, boolean isFragment) {
        mIsFragment = isFragment;
        mClass = clazz;
    }
}
