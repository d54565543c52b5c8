package com.fenvevo.base.common.affiliate;

import android.app.Activity;

/**
 * Ends a call from another app with an error result. The hosting SDK implements it.
 */
public interface AffiliateHelper {

    void cancelAffiliateCallAPILevelTooLow(Activity activity);

    void cancelAffiliateCallNotLoggedIn(Activity activity, String errorMessage);
}
