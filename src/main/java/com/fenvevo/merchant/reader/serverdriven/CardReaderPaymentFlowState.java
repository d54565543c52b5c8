/*
 * Holds the server-sent screens of a card-reader payment flow, keyed by screen ref, and turns them
 * into fragments. createScreens must run first: it parses the JSON, replaces the whole screen map
 * and formats the order total. addScreens then merges further screens into that map. Both return
 * the ref of the screen to show next. getScreen and getScreenData look screens up by ref. The
 * state is Serializable, and the JSON parser is rebuilt after deserialization.
 */
package com.fenvevo.merchant.reader.serverdriven;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.util.LocalMoneyFormatUtils;
import com.fenvevo.merchant.reader.helpers.TransactionStatusScreenMigrationHelper;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.network.parser.JsonHelper;
import com.fenvevo.merchant.reader.network.parser.JsonHelperFactory;
import com.fenvevo.merchant.reader.network.parser.JsonParsingException;
import com.fenvevo.merchant.reader.serverdriven.model.RpcResult;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;
import com.fenvevo.merchant.reader.ui.fragments.CardReaderPaymentFragmentFactory;
import com.fenvevo.merchant.reader.util.BackendMoneyFormatUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Map;

public class CardReaderPaymentFlowState implements Serializable {

    /**
     * The transient field is skipped by serialization. readObject recreates it, and without that
     * step it would be null after a restore.
     */
    private transient JsonHelper mJsonHelper = JsonHelperFactory
            .getParser();
    /**
     * This stays null until createScreens assigns it, so addScreens, getScreen and getScreenData
     * all need createScreens to have run first.
     */
    private Map<String, Screen> mScreens;
    private String mOrderTotal;

    /**
     * Converts the backend total with BackendMoneyFormatUtils, then formats it in the currency of
     * the current OrderModel order.
     */
    private String formatTotalAmount(final Integer total) {
        return LocalMoneyFormatUtils.formatAmount(BackendMoneyFormatUtils.toDouble(total), OrderModel.Instance().getCurrency());
    }

    /**
     * Uses the result's explicit show-screen ref when present. It returns null when there is no
     * such ref and the screen list is null or empty.
     */
    private String getShowScreenName(RpcResult rpcResult) {
        String showScreenName = rpcResult.getShowScreen();
        if (showScreenName == null) {
            if (rpcResult.getScreens() != null && !rpcResult.getScreens().isEmpty()) {
                // fall back to the first screen in the result
                showScreenName = rpcResult.getScreens().get(0).getRef();
            }
        }
        return showScreenName;
    }

    public String addScreens(final String json) {
        final RpcResult rpcResult;
        try {
            rpcResult = mJsonHelper.parseResult(json);
        } catch (JsonParsingException exc) {
            Log.e("Unable to parse a screen sorry! :( ", exc);
            return null;
        }
        if (rpcResult.getScreens() != null) {
            for (Screen screen : rpcResult.getScreens()) {
                String.format("Registering new screen: %s", screen.getRef());
                // A screen whose ref is already in the map replaces the stored one.
                mScreens.put(screen.getRef(), screen);
            }
        }
        final String showScreenName = getShowScreenName(rpcResult);
        String.format("Screen to show is: %s", showScreenName);
        return showScreenName;
    }

    public String createScreens(final String json) throws JsonParsingException {
        // Null or empty JSON is rejected before parsing, with the same JsonParsingException type
        // that the parser throws.
        if (TextUtils.isEmpty(json)) {
            Log.w("Not creating screens from empty/null JSON.");
            throw new JsonParsingException("Cannot create screens from empty json", null);
        }
        final RpcResult rpcResult = mJsonHelper.parseResult(json);
        mScreens = rpcResult.getScreenMap();
        mOrderTotal = formatTotalAmount(rpcResult.getTotal());
        final String showScreenName = getShowScreenName(rpcResult);
        String.format("Added screens: %s, next screen to show is: %s", mScreens.keySet(),
                showScreenName);
        return showScreenName;
    }

    public String getOrderTotal() {
        return mOrderTotal;
    }

    public Fragment getScreen(final String name, final ReaderObservabilityAdapterApi readerObservabilityAdapter, final TransactionStatusScreenMigrationHelper transactionStatusScreenMigrationHelper) {
        // Returns null for a null or unknown name. Otherwise a new fragment is built on every
        // call, with this state passed in.
        if (name != null && mScreens.containsKey(name)) {
            return CardReaderPaymentFragmentFactory.createScreenFragment(mScreens.get(name),
                                                                         this, readerObservabilityAdapter, transactionStatusScreenMigrationHelper);
        }
        return null;
    }

    public Screen getScreenData(final String ref) {
        return mScreens.get(ref);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        mJsonHelper = JsonHelperFactory.getParser();
    }

}
