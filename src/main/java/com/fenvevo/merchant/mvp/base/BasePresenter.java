/*
 * Holds a presenter's view through a weak reference, so the presenter does not keep a closed
 * screen in memory, and returns that view only while it can still be updated. attach must run
 * before getActiveView, because getActiveView reads the reference that attach sets.
 */
package com.fenvevo.merchant.mvp.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public class BasePresenter<ViewType extends BaseView> {

    /**
     * Weak, so the view can be garbage collected while it is still attached; get() then yields
     * null.
     */
    private WeakReference<ViewType> mViewReference;

    /**
     * Replaces any earlier view, so calling it again rebinds the presenter to the new instance.
     */
    public void attach(ViewType viewInstance) {
        mViewReference = new WeakReference<>(viewInstance);
    }

    // Returns the attached view only while it is still usable, otherwise null
    public ViewType getActiveView() {
        ViewType view = mViewReference.get();
        if (view == null) {
            return null;
        }

        // A finishing or destroyed Activity counts as gone even though the reference is still
        // alive.
        if (view instanceof Activity) {
            Activity activity = (Activity) view;
            if (activity.isFinishing()) {
                String.format("Activity %s is finishing.", activity.getClass().getCanonicalName());
                return null;
            }
            if (activity.isDestroyed()) {
                String.format("Activity %s is destroyed.", activity.getClass().getCanonicalName());
                return null;
            }
        }

        // A Fragment that is not currently added also yields null.
        if (view instanceof Fragment) {
            Fragment fragment = (Fragment) view;
            if (!fragment.isAdded()) {
                String.format("Fragment %s is not added.", view.getClass().getCanonicalName());
                return null;
            }
        }

        return view;
    }
}
