/*
 * Copies seven fields of a TxFailedFragment into a Bundle and back, so they survive configuration
 * changes and process recreation. save writes each field under a key equal to its field name, and
 * restore reads the same keys and assigns the fields directly. The fragment calls into this
 * through the state library's static entry points, from onSaveInstanceState and onCreate.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;

import java.util.HashMap;

/**
 * restore assigns the target's fields directly, so each saved field must stay accessible from this
 * class. Renaming a field means changing its key string in both save and restore.
 */
public class TxFailedFragment$$StateSaver<T extends com.fenvevo.merchant.reader.ui.fragments.TxFailedFragment> extends Injector.Object<T> {
    private final static HashMap<java.lang.String, Bundler<?>> BUNDLERS = new HashMap<java.lang.String, Bundler<?>>();

    private final static InjectionHelper HELPER = new InjectionHelper("com.fenvevo.merchant.reader.ui.fragments.TxFailedFragment$$StateSaver", BUNDLERS);

    @Override
    public void restore(final T target, Bundle state) {
        target.mErrorCode = HELPER.getInt(state, "mErrorCode");
        target.mErrorMessage = HELPER.getString(state, "mErrorMessage");
        target.mFirstErrorMessageRes = HELPER.getInt(state, "mFirstErrorMessageRes");
        // Serializable values come back untyped and are cast to the field type, so the key must
        // hold the same type that save wrote.
        target.mScreenData = (Screen)HELPER.getSerializable(state, "mScreenData");
        target.mScreenTitleRes = HELPER.getInt(state, "mScreenTitleRes");
        target.mSecondErrorMessageRes = HELPER.getInt(state, "mSecondErrorMessageRes");
        target.mType = (TxFailedFragment.ScreenType)HELPER.getSerializable(state, "mType");
    }

    @Override
    public void save(final T target, Bundle state) {
        HELPER.putInt(state, "mErrorCode", target.mErrorCode);
        HELPER.putString(state, "mErrorMessage", target.mErrorMessage);
        HELPER.putInt(state, "mFirstErrorMessageRes", target.mFirstErrorMessageRes);
        HELPER.putSerializable(state, "mScreenData", target.mScreenData);
        HELPER.putInt(state, "mScreenTitleRes", target.mScreenTitleRes);
        HELPER.putInt(state, "mSecondErrorMessageRes", target.mSecondErrorMessageRes);
        HELPER.putSerializable(state, "mType", target.mType);
    }
}
