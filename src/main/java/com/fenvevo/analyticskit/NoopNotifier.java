package com.fenvevo.analyticskit;

/**
 * Notifier that does absolutely nothing, so that no null checks are necessary throughout the app.
 */
public class NoopNotifier implements RemoteConfig.Notifier {
    /**
     * All three update callbacks are ignored, whatever order they fire in.
     */
    @Override
    public void onConfigUpdateLoading() {
        /* NO OP */
    }

    @Override
    public void onConfigUpdateFailed() {
        /* NO OP */
    }

    @Override
    public void onConfigUpdateSuccess() {
        /* NO OP */
    }
}
