/*
 * Carries an optional screens JSON string; the no-argument constructor leaves it null.
 */
package com.fenvevo.merchant.reader.events;

import android.text.TextUtils;

public class UpdateReadCardUiEvent {

    private String mScreensJson;

    public UpdateReadCardUiEvent() {
    }

    public UpdateReadCardUiEvent(String screensJson) {
        mScreensJson = screensJson;
    }

    public String getScreensJson() {
        return mScreensJson;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either gives false.
     */
    public boolean hasScreens() {
        return !TextUtils.isEmpty(mScreensJson);
    }
}
