/*
 * Holds one server-driven Screen in a final field set at construction; the getter returns that
 * same reference.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.serverdriven.model.Screen;

/**
 * Carries the screen of an unsolicited message.
 */
public class UnsolicitedMessageScreenEvent {

    private final Screen mScreen;

    public UnsolicitedMessageScreenEvent(Screen screen) {
        mScreen = screen;
    }

    public Screen getScreen() {
        return mScreen;
    }

}
