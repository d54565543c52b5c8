package com.fenvevo.base.common.ui;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenvevo.base.common.R;
import com.fenvevo.base.common.affiliate.AffiliateHelper;
import com.fenvevo.base.common.config.UserDetailsProvider;

import javax.inject.Inject;

/**
 * Base of the SDK's screens. A screen opens (onSafeCreate) only on a supported Android version and
 * with a merchant signed in; else the caller gets the matching error result and the screen closes.
 * Subclasses inject the fields before super.onCreate. Fragments go into R.id.fragment_container.
 */
public abstract class SumUpBaseActivity extends AppCompatActivity {

    @Inject
    public AffiliateHelper mAffiliateHelper;

    @Inject
    public UserDetailsProvider mUserDetailsProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mAffiliateHelper.cancelAffiliateCallAPILevelTooLow(this);
        } else if (!mUserDetailsProvider.isLoggedIn()) {
            mAffiliateHelper.cancelAffiliateCallNotLoggedIn(this, "User is not logged in");
        } else {
            onSafeCreate(savedInstanceState);
        }
    }

    public abstract void onSafeCreate(Bundle savedInstanceState);

    public void showFragment(Fragment fragment, boolean addToBackStack) {
        showFragment(fragment, fragment.getClass().getName(), addToBackStack);
    }

    public void showFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // Screens change on server and reader callbacks, which may come after the state is saved.
        transaction.commitAllowingStateLoss();
    }

    public void fadeInFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.fragment_container, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    public Fragment getFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public boolean isActivityAlive() {
        return !isFinishing() && !isDestroyed();
    }
}
