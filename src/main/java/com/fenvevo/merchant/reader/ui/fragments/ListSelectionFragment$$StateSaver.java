/*
 * Copies the fragment's mScreenData into and out of a Bundle as a Serializable under the key
 * "mScreenData". ListSelectionFragment calls save from onSaveInstanceState and restore from
 * onCreate through StateSaver, so both methods must use the same key.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;

import java.util.HashMap;

public class ListSelectionFragment$$StateSaver<T extends ListSelectionFragment> extends Injector.Object<T> {

    /**
     * Left empty because the only field uses the helper's built-in Serializable handling.
     */
    private final static HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private final static InjectionHelper HELPER = new InjectionHelper(ListSelectionFragment$$StateSaver.class.getName(), BUNDLERS);

    @Override
    public void restore(T target, Bundle source) {
        target.mScreenData = (Screen) HELPER.getSerializable(source, "mScreenData");
    }

    @Override
    public void save(T target, Bundle outState) {
        HELPER.putSerializable(outState, "mScreenData", target.mScreenData);
    }

}
