package com.fenvevo.android.logging;

public final class R {
    private R() {
        // NO OP
    }
}
