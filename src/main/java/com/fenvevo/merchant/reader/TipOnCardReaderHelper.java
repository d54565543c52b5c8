package com.fenvevo.merchant.reader;

import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.models.Reader;

import java.math.BigDecimal;
import java.util.Currency;

import javax.inject.Inject;

/**
 * Tipping on the card reader: the customer picks a tip on a Solo's screen before paying. Amounts go
 * to the reader in minor units of the merchant's currency.
 */
public class TipOnCardReaderHelper {

    /**
     * Percentages offered when the reader is given rates.
     */
    private static final int[] TIP_RATES = {10, 15, 20};
    /**
     * Below this total, in major units, the reader suggests amounts of its own instead of rates.
     */
    private static final BigDecimal SMART_TIPPING_MAX_TOTAL = BigDecimal.TEN;
    /**
     * Kept in the preferences, so that every instance sees what the payment screen chose.
     */
    private static final String PREFERENCE_SHOW_TIP_ON_DEVICE = "reader.show_tip_on_device";

    private final ReaderPreferencesManager mReaderPreferencesManager;
    private final IdentityModel mIdentityModel;

    @Inject
    public TipOnCardReaderHelper(ReaderPreferencesManager readerPreferencesManager, IdentityModel identityModel) {
        mReaderPreferencesManager = readerPreferencesManager;
        mIdentityModel = identityModel;
    }

    private int getFractionDigits() {
        String currencyCode = mIdentityModel.getServerCurrencyCode();
        return currencyCode == null ? 2 : Currency.getInstance(currencyCode).getDefaultFractionDigits();
    }

    /**
     * Only the Solo readers have a screen for the customer's choice.
     */
    public boolean isTipOnDeviceAvailable() {
        Reader.Type type = mReaderPreferencesManager.getSavedReaderType();
        return type == Reader.Type.SOLO || type == Reader.Type.SOLO_UL;
    }

    public boolean getShowTipOnDevice() {
        return mReaderPreferencesManager.getBoolean(PREFERENCE_SHOW_TIP_ON_DEVICE, false);
    }

    public void setShowTipOnDevice(boolean showTipOnDevice) {
        mReaderPreferencesManager.setBoolean(PREFERENCE_SHOW_TIP_ON_DEVICE, showTipOnDevice);
    }

    /**
     * The tip the customer chose, in minor units; null means none.
     */
    public void setTipAmount(Integer tipAmount) {
        BigDecimal tip = tipAmount == null ? BigDecimal.ZERO : BigDecimal.valueOf(tipAmount, getFractionDigits());
        OrderModel.Instance().setTipAmount(tip);
    }

    /**
     * The order's total before the tip, in minor units.
     */
    public int getTotalAmount() {
        return OrderModel.Instance().getGrossAmount().movePointRight(getFractionDigits()).intValue();
    }

    public boolean shouldDoSmartTipping() {
        return OrderModel.Instance().getGrossAmount().compareTo(SMART_TIPPING_MAX_TOTAL) < 0;
    }

    public int[] getCalculatedRates() {
        return TIP_RATES.clone();
    }
}
