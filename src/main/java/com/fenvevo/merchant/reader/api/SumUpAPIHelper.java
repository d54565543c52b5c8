/*
 * Creates the payment intent and launches the card reader, login and payment settings screens for
 * SumUpAPI. Each start method calls startActivityForResult on the given activity, so that
 * activity's onActivityResult receives the same requestId.
 */
package com.fenvevo.merchant.reader.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity;

final class SumUpAPIHelper {

    public SumUpAPIHelper() {
    }

    /**
     * Returns an explicit intent with no extras; SumUpAPI.prepareIntent adds the payment extras to
     * it afterwards.
     */
    public static Intent getPaymentIntent(Context ctx) {
        return new Intent(ctx, CardReaderPaymentAPIDrivenPageActivity.class);
    }

    public static void startCardReaderPageIntent(Activity parent, Intent intent, int requestId) {
        parent.startActivityForResult(intent, requestId);
    }

    public static void startLoginIntentForResult(Activity parent, Intent loginIntent, int requestId) {
        parent.startActivityForResult(loginIntent, requestId);
    }

    public static void startPaymentSettingIntentForResult(Activity parent, Intent intent, int requestId) {
        parent.startActivityForResult(intent, requestId);
    }
}
