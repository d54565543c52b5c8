/*
 * Injects before super.onCreate, then in onSafeCreate sets a fragment container layout, the title
 * and an up arrow that finishes the activity. PaymentSettingsFragment is added only on first
 * creation.
 */
package com.fenvevo.merchant.reader.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.fenvevo.base.common.ui.SumUpBaseActivity;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.ui.fragments.PaymentSettingsFragment;

/**
 * Hosts the payment settings (SumUpAPI.openPaymentSettingsActivity).
 */
public class PaymentSettingsActivity extends SumUpBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sumup_fragment_container);
        setTitle(R.string.sumup_payment_setting_card_reader);
        // getSupportActionBar returns null when the theme has no action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // On restore the fragment manager re-creates the fragment itself, so adding it again would
        // put a second copy in the container.
        if (savedInstanceState == null) {
            showFragment(new PaymentSettingsFragment(), false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
