/*
 * Holds a response that lists Screens and names the screen to show. It also carries a total, error
 * texts and payment types. The screen map is built lazily from mScreens the first time getScreen
 * or getScreenMap is called, and is reused after that.
 */
package com.fenvevo.merchant.reader.serverdriven.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class RpcResult {

    private Notification mNotificationUnmatchedReader;
    private List<Screen> mScreens;
    private String mShowScreen;
    private Map<String, Screen> mScreenMap;
    private Integer mTotal;
    private Map<String, String> mEmvErrors;
    private Map<String, Integer> mPaymentTypes;

    public RpcResult() {
    }

    /**
     * When refs repeat, the later screen replaces the earlier one in the map. A null mScreens
     * throws NullPointerException. The map is not rebuilt afterwards, so it reflects mScreens as
     * they were on the first lookup.
     */
    private void initScreenMap() {
        mScreenMap = new HashMap<>();
        for (Screen scr : mScreens) {
            mScreenMap.put(scr.getRef(), scr);
        }
    }

    public Map<String, Integer> getPaymentTypes() {
        return mPaymentTypes;
    }

    public Screen getScreen(String ref) {
        if (mScreenMap == null) {
            initScreenMap();
        }
        // Returns null for an unknown ref.
        return mScreenMap.get(ref);
    }

    public Map<String, Screen> getScreenMap() {
        if (mScreenMap == null) {
            initScreenMap();
        }
        return mScreenMap;
    }

    public List<Screen> getScreens() {
        return mScreens;
    }

    public String getShowScreen() {
        return mShowScreen;
    }

    public Integer getTotal() {
        return mTotal;
    }

    @Override
    public String toString() {
        return String.format("RpcResult{show_screen=%s}", mShowScreen);
    }
}
