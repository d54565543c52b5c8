/*
 * Process-wide singleton for the order being charged. It holds the order pad items, their Totals
 * with a mutable tip, the payment type and method, several transaction ids, the customer phone and
 * signature, pass-through params, polling settings and screen-skip flags. Its event bus and
 * IdentityModel come from the Dagger component when the instance is built, and the currency always
 * comes from that IdentityModel. Replacing the items or changing the tip posts OrderUpdatedEvent,
 * and setting the transaction posts TransactionUpdatedEvent. clearOrderPad ends an order,
 * resetTransactionDetails resets one payment attempt, and reset() discards the whole instance.
 */
package com.fenvevo.merchant.reader.models;

import android.text.TextUtils;

import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.base.common.util.BigDecimalUtils;
import com.fenvevo.base.common.util.LocalMoneyFormatUtils;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.events.OrderUpdatedEvent;
import com.fenvevo.merchant.reader.events.TransactionUpdatedEvent;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonUtil;
import com.fenvevo.merchant.reader.serverdriven.model.Params;
import com.fenvevo.merchant.reader.util.BackendMoneyFormatUtils;
import com.fenvevo.merchant.reader.util.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderModel {

    /**
     * Sentinel tax ids. NO_VAT_ID is what fromCustomItem uses for a null tax id and is what
     * isOrderFromTerminalMode checks for. SDK_NO_VAT_ID is set by the custom-amount constructor.
     * getJsonCustomItems omits vat_id for both.
     */
    public static final long NO_VAT_ID = -1; // id for VAT ID that is "No Tax"
    public static final long SDK_NO_VAT_ID = -2; // id for custom item extras VAT ID that is "No
    // Tax" imposed by the SDK upper-layers

    private static OrderModel sInstance;

    /**
     * Bus used to post OrderUpdatedEvent and TransactionUpdatedEvent. It is fetched once, in the
     * constructor.
     */
    private EventBusWrapper mEventBusWrapper;

    private final IdentityModel mIdentityModel;

    /**
     * Holds whatever list setOrderItems receives, not a copy. So clearOrderPad empties the
     * caller's list too, and callers of getOrderItems see later changes.
     */
    private List<OrderItem> mOrderPad = new ArrayList<>();

    private Transaction mTransaction;

    // Current transaction unique id.
    private String mTransactionUniqueId = "";

    /**
     * Polling interval and maximum wait, in milliseconds (2 s and 60 s by default). This class
     * only stores them and returns them through getters.
     */
    private long mPollingInterval = 2000L;

    private long mMaxWaitingTime = 60000L;

    private Params mPassThroughParams;

    private String mClientUniqueTransactionId;

    private String mCustomerPhone;

    // transaction gateway id.
    private String mTxGatewayTransactionId;

    private JSONObject mSignature;

    /**
     * -1 means no payment type has been chosen. clearOrderPad and resetTransactionDetails both
     * restore it.
     */
    private int mPaymentType;

    private PaymentMethod mPaymentMethod;

    private boolean mIsBackButtonDisabledDuringRetry = false;

    private boolean mIsUnknownTransactionStatusEnabled = false;

    // Whether listening for the transaction result is skipped
    private boolean mSkipTxResult;

    /**
     * Replaced wholesale by setTotals and clearOrderPad, but setTipAmount changes the tip inside
     * it in place.
     */
    private Totals mTotals;

    /**
     * Null means the customer has given no amount. Both reset paths set it back to null.
     */
    private BigDecimal mGivenAmount;

    @Deprecated
    private String mTransactionCode;

    /**
     * Stores SumUp merchant code.
     */
    private String mMerchantCode;

    private boolean mSkipFailedScreen;

    private boolean mSkipSuccessScreen;

    /**
     * Stores server transaction id
     */
    private String mServerTransactionId;

    /**
     * Singleton pattern.
     */
    private OrderModel() {
        // Both dependencies are pulled from DaggerHandler here, so its component must be ready
        // before the first Instance() call. The instance keeps them until reset().
        mEventBusWrapper = DaggerHandler.INSTANCE.getSumUpHelperComponent().getEventBus();
        mIdentityModel = DaggerHandler.INSTANCE.getSumUpHelperComponent().getIdentityModel();
        // Each new instance starts with a random UUID as its client transaction id.
        resetClientUniqueTransactionId();
        mPaymentType = -1;
        mSkipTxResult = false;
        mTotals = new Totals();
        mGivenAmount = null;
    }

    /**
     * Singleton accessor.
     *
     * @return the order model singleton.
     */
    public static OrderModel Instance() {
        // Created lazily on first access. After that, every caller shares the same instance.
        if (sInstance == null) {
            sInstance = new OrderModel();
        }
        return sInstance;
    }

    /**
     * Resets the order model.
     */
    public static void reset() {
        // The next Instance() builds a fresh model with new ids and zero totals. References taken
        // earlier still point at the old one.
        sInstance = null;
    }

    private void resetClientUniqueTransactionId() {
        mClientUniqueTransactionId = UUID.randomUUID().toString();
    }

    /**
     * Sends an {@link TransactionUpdatedEvent}.
     *
     * @param transaction the transaction updated.
     */
    private void sendTransactionUpdatedEvent(Transaction transaction) {
        Objects.toString(transaction);
        mEventBusWrapper.postEvent(new TransactionUpdatedEvent(transaction));
    }

    private void setPassThroughParams(Params passThroughParams) {
        mPassThroughParams = passThroughParams;
    }

    public void addPassThroughParams(Map<String, Object> passThroughParams) {
        // Goes through the getter so that a fresh Params is created if none exists.
        getPassThroughParams().put(passThroughParams);
    }

    /**
     * Clears the card and customer data (signature and customer phone).
     */
    public void clearCardAndCustomerData() {
        setSignature(null);
        setCustomerPhone(null);
    }

    /**
     * Clears all the order items and reset totals.
     */
    public void clearOrderPad() {
        // Clears, in place, whatever list is held, which may be one passed to setOrderItems. This
        // clearing posts no event by itself.
        mOrderPad.clear();
        // Runs against the old Totals before they are replaced, so OrderUpdatedEvent is posted
        // only if the previous tip was not zero. The new Totals then zero the tip anyway.
        setTipAmount(BigDecimal.ZERO);
        clearCardAndCustomerData();
        mPaymentType = -1;
        mTotals = new Totals();
        resetClientUniqueTransactionId();
        resetPassThroughParams();
        mSkipTxResult = false;
        mGivenAmount = null;
    }

    public String formatAmount(BigDecimal amount) {
        // Uses the server currency code from the identity model, the same one getGross uses.
        return LocalMoneyFormatUtils.formatAmount(amount, getCurrency());
    }

    public String getClientUniqueTransactionId() {
        return mClientUniqueTransactionId;
    }

    /**
     * Gets the number of distinct products in the order pad.
     *
     * @return the number of distinct products.
     */
    public int getCount() {
        return mOrderPad.size();
    }

    /**
     * Return the transaction currency
     *
     * @return the transaction currency
     */
    public String getCurrency() {
        return mIdentityModel.getServerCurrencyCode();
    }

    public String getCustomerPhone() {
        return mCustomerPhone;
    }

    /**
     * @return givenAmount
     */
    public BigDecimal getGivenAmount() {
        return mGivenAmount;
    }

    public String getGross() {
        return LocalMoneyFormatUtils.formatAmount(mTotals.grossAmount(), getCurrency());
    }

    public BigDecimal getGrossAmount() {
        return mTotals.grossAmount();
    }

    public boolean getIsUnknownTransactionStatusEnabled() {
        return mIsUnknownTransactionStatusEnabled;
    }

    public Object getJsonCustomItems() {
        // Stays null unless a qualifying item is found, so an order with no custom items yields
        // null rather than an empty array. The Object return type carries either.
        JSONArray jsonItems = null;
        for (OrderItem orderItem : mOrderPad) {
            int quantity = orderItem.getQuantity();
            // Items with zero or negative quantity are left out of both JSON lists.
            if (quantity > 0) {
                if (orderItem.isCustomItem()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonUtil.setString(jsonObject, "title", orderItem.getProductName());
                    // amount is the unit net price in the 5-digit number format, not multiplied by
                    // quantity. For example, a custom item priced 2.5 with quantity 3 and tax id 7
                    // gives its title, amount 2.5 in that format, vat_id 7 and quantity 3.
                    jsonUtil.setString(jsonObject, "amount",
                        BackendMoneyFormatUtils.getStandard5DigitNF().format(orderItem.getNetPrice()));
                    // Items carrying either sentinel tax id get no vat_id key at all.
                    if (orderItem.getTaxRateId() != SDK_NO_VAT_ID &&
                        orderItem.getTaxRateId() != NO_VAT_ID) {
                        jsonUtil.setLong(jsonObject, "vat_id", orderItem.getTaxRateId());
                    }
                    jsonUtil.setInt(jsonObject, "quantity", quantity);
                    if (jsonItems == null) {
                        jsonItems = new JSONArray();
                    }
                    jsonItems.put(jsonObject);
                }
            }
        }
        return jsonItems;
    }

    public Object getJsonPriceIds() {
        // Counterpart of getJsonCustomItems for non-custom items. Each entry pairs the variant
        // internal id with the quantity, and the result is null when there are none.
        JSONArray jsonItems = null;
        for (OrderItem orderItem : mOrderPad) {
            int quantity = orderItem.getQuantity();
            if (quantity > 0) {
                if (!orderItem.isCustomItem()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonUtil.setLong(jsonObject, "id", orderItem.getPriceId());
                    jsonUtil.setInt(jsonObject, "quantity", quantity);
                    if (jsonItems == null) {
                        jsonItems = new JSONArray();
                    }
                    jsonItems.put(jsonObject);
                }
            }
        }
        return jsonItems;
    }

    public long getMaxWaitingTime() {
        return mMaxWaitingTime;
    }

    /**
     * Gets the merchant code for the transaction.
     *
     * @return the merchant code.
     */
    public String getMerchantCode() {
        return mMerchantCode;
    }

    /**
     * Gets the set of order items.
     *
     * @return the order items.
     */
    public List<OrderItem> getOrderItems() {
        // Returns the live list, so changes made through it post no OrderUpdatedEvent.
        return mOrderPad;
    }

    public Params getPassThroughParams() {
        // Created lazily so callers never get null. After resetPassThroughParams, the next call
        // starts an empty Params.
        if (mPassThroughParams == null) {
            mPassThroughParams = new Params();
        }
        return mPassThroughParams;
    }

    /**
     * Gets the payment method.
     *
     * @return the payment method.
     */
    public PaymentMethod getPaymentMethod() {
        return mPaymentMethod;
    }

    public int getPaymentType() {
        return mPaymentType;
    }

    public long getPollingInterval() {
        return mPollingInterval;
    }

    public String getServerTransactionId() {
        return mServerTransactionId;
    }

    public JSONObject getSignature() {
        return mSignature;
    }

    public boolean getSkipTxResult() {
        return mSkipTxResult;
    }

    /**
     * Gets the total number of items in the order pad.
     *
     * @return the total number of items.
     */
    public int getTotalItemCount() {
        // Sums quantities, unlike getCount, which counts entries. Items with quantities 3 and 1
        // give 4 here and 2 there.
        int totalItemCount = 0;
        for (OrderItem orderItem : mOrderPad) {
            totalItemCount += orderItem.getQuantity();
        }
        return totalItemCount;
    }

    public Totals getTotals() {
        return mTotals;
    }

    public Transaction getTransaction() {
        return mTransaction;
    }

    @Deprecated
    public String getTransactionCode() {
        return mTransactionCode;
    }

    public String getTransactionId() {
        return mTransactionUniqueId;
    }

    public String getTxGatewayTransactionId() {
        return mTxGatewayTransactionId;
    }

    /**
     * @return {@code true} if the back button is enabled during a retry
     */
    public boolean isBackButtonEnabledDuringRetry() {
        // The stored flag is inverted: it records "disabled", and this method reports "enabled".
        return !mIsBackButtonDisabledDuringRetry;
    }

    public boolean isOrderFromTerminalMode() {
        boolean isTerminalModeActive = false;
        // True only for a pad of exactly one item whose tax id is NO_VAT_ID, such as a
        // fromCustomItem with a null tax id. The custom-amount constructor uses SDK_NO_VAT_ID, so
        // its items do not count.
        if (mOrderPad.size() == 1) {
            if (mOrderPad.get(0).getTaxRateId() == NO_VAT_ID) {
                isTerminalModeActive = true;
            }
        }
        return isTerminalModeActive;
    }

    public void populateAffiliateOrderModel(String productName, BigDecimal amount, BigDecimal tipAmount) {
        // A null or empty name falls back to the localized custom-item hint.
        String safeProductName = TextUtils.isEmpty(productName) ?
            Utils.getString(R.string.sumup_l10n_order_hint_custom_item) :
            productName;
        List<OrderModel.OrderItem> orderItems = new ArrayList<>();
        orderItems.add(new OrderModel.OrderItem(amount, safeProductName));
        // Writes through Instance() rather than this, so after reset() the call fills the current
        // singleton. setOrderItems posts OrderUpdatedEvent, but setTotals posts nothing.
        OrderModel.Instance().setOrderItems(orderItems);
        // Gross and subtotal are both the amount, and tax is zero. For example, amount 10 and tip
        // 2 give a totalAmount of 12.
        OrderModel.Instance().setTotals(new OrderModel.Totals(amount, amount, BigDecimal.ZERO, tipAmount));
    }

    /**
     * Resets the pass-through params.
     */
    public void resetPassThroughParams() {
        setPassThroughParams(null);
    }

    public void resetServerTransactionDetails() {
        // Clears the server-side ids and the transaction without posting TransactionUpdatedEvent.
        // The unique id becomes null rather than the initial empty string.
        mServerTransactionId = null;
        mTransactionCode = null;
        mTransaction = null;
        mTransactionUniqueId = null;
    }

    public void resetTransactionDetails() {
        // Resets one payment attempt but, unlike clearOrderPad, keeps the order items, totals and
        // skip-result flag.
        mPaymentType = -1;
        clearCardAndCustomerData();
        resetClientUniqueTransactionId();
        resetPassThroughParams();
        mGivenAmount = null;
    }

    /**
     * Sends an {@link OrderUpdatedEvent}.
     */
    public void sendOrderUpdateEvent() {
        mEventBusWrapper.postEvent(new OrderUpdatedEvent());
    }

    public void setBackButtonDisabledDuringRetry(boolean backButtonDisabled) {
        mIsBackButtonDisabledDuringRetry = backButtonDisabled;
    }

    public void setClientUniqueTransactionId(String clientUniqueTransactionId) {
        mClientUniqueTransactionId = clientUniqueTransactionId;
    }

    public void setCustomerPhone(String customerPhone) {
        mCustomerPhone = customerPhone;
    }

    /**
     * Sets tx amount given by customer.
     *
     * @param givenAmount amount
     */
    public void setGivenAmount(BigDecimal givenAmount) {
        mGivenAmount = givenAmount;
    }

    public void setIsUnknownTransactionStatusEnabled(boolean isUnknownTransactionStatusEnabled) {
        mIsUnknownTransactionStatusEnabled = isUnknownTransactionStatusEnabled;
    }

    public void setMaxWaitingTime(long maxWaitingTime) {
        mMaxWaitingTime = maxWaitingTime;
    }

    /**
     * Sets the merchant code.
     *
     * @param merchantCode a given sumup account id.
     */
    public void setMerchantCode(String merchantCode) {
        mMerchantCode = merchantCode;
    }

    /**
     * Sets the order pad.
     *
     * @param orderItems a given list of order items.
     */
    public void setOrderItems(List<OrderItem> orderItems) {
        // Stores the reference as given. The event goes out after the swap, so listeners read the
        // new list.
        mOrderPad = orderItems;
        sendOrderUpdateEvent();
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        mPaymentMethod = paymentMethod;
    }

    public void setPaymentType(int paymentType) {
        mPaymentType = paymentType;
    }

    public void setPollingInterval(long pollingInterval) {
        mPollingInterval = pollingInterval;
    }

    public void setServerTransactionId(String serverTransactionId) {
        mServerTransactionId = serverTransactionId;
    }

    public void setSignature(JSONObject signature) {
        mSignature = signature;
    }

    public void setSkipFailedScreen(boolean skipFailedScreen) {
        mSkipFailedScreen = skipFailedScreen;
    }

    public void setSkipSuccessScreen(boolean skipSuccessScreen) {
        mSkipSuccessScreen = skipSuccessScreen;
    }

    public void setSkipTxResult(boolean skipTxResult) {
        mSkipTxResult = skipTxResult;
    }

    public void setTipAmount(BigDecimal tipAmount) {
        // Changes the existing Totals in place, so anyone holding them from getTotals sees the new
        // tip. A value that BigDecimalUtils.equals judges equal posts no event.
        if (!BigDecimalUtils.equals(mTotals.tipAmount(), tipAmount)) {
            mTotals.setTipAmount(tipAmount);
            sendOrderUpdateEvent();
            Objects.toString(tipAmount);
        }
    }

    public void setTotals(Totals totals) {
        // Posts no OrderUpdatedEvent. Listeners hear about the new totals only through
        // sendOrderUpdateEvent.
        mTotals = totals;
    }

    public void setTransaction(Transaction transaction) {
        mTransaction = transaction;
        // The event is posted even when the transaction is null.
        sendTransactionUpdatedEvent(transaction);
    }

    @Deprecated
    public void setTransactionCode(String transactionCode) {
        mTransactionCode = transactionCode;
    }

    public void setTransactionId(String transactionId) {
        mTransactionUniqueId = transactionId;
    }

    public void setTxGatewayTransactionId(String txGatewayTransactionId) {
        mTxGatewayTransactionId = txGatewayTransactionId;
    }

    public boolean skipFailedScreen() {
        return mSkipFailedScreen;
    }

    public boolean skipSuccessScreen() {
        return mSkipSuccessScreen;
    }

    /**
     * An item in the order pad.
     */
    public static class OrderItem {

        /**
         * Catalog items use the variant id and name. Custom items rely on the product name, net
         * price and tax rate id.
         */
        private long mVariantInternalId;
        private String mVariantName;
        private BigDecimal mUnitNetPrice;
        private int mQuantity;
        private boolean mIsCustomItem;
        private String mProductName;
        private long mTaxRateId;

        private OrderItem(long variantInternalId, String variantName, BigDecimal netPriceAmount,
            int quantity, String productName) {
            mVariantInternalId = variantInternalId;
            mVariantName = variantName;
            mUnitNetPrice = netPriceAmount;
            mQuantity = quantity;
            // For this variant item the tax rate id stays at the default 0, which matches neither
            // sentinel.
            mIsCustomItem = false;
            mProductName = productName;
        }

        private OrderItem(BigDecimal netPriceAmount, int quantity, String productName,
            Long taxRateId) {
            mUnitNetPrice = netPriceAmount;
            // A null tax id maps to NO_VAT_ID.
            mTaxRateId = taxRateId != null ? taxRateId : NO_VAT_ID;
            mQuantity = quantity;
            mProductName = productName;
            mIsCustomItem = true;
        }

        public static OrderItem fromCustomItem(BigDecimal netPriceAmount, int quantity,
            String productName, Long taxRateId) {
            return new OrderItem(netPriceAmount, quantity, productName, taxRateId);
        }

        public static OrderItem fromProductVariantItem(long variantInternalId, String variantName,
            BigDecimal netPriceAmount, int quantity, String productName) {
            return new OrderItem(variantInternalId, variantName, netPriceAmount, quantity,
                productName);
        }

        /**
         * Sets every field directly, including whether the item is custom, with no sentinel
         * mapping.
         */
        public OrderItem(String variantName, BigDecimal netPriceAmount, long variantInternalId,
            String productName, boolean isCustomItem, long taxRateId, int quantity) {
            mVariantName = variantName;
            mUnitNetPrice = netPriceAmount;
            mVariantInternalId = variantInternalId;
            mProductName = productName;
            mTaxRateId = taxRateId;
            mQuantity = quantity;
            mIsCustomItem = isCustomItem;
        }

        /*
         * Custom amount product
         */
        public OrderItem(BigDecimal netPriceAmount, String productName) {
            // One unit of a custom amount, tagged SDK_NO_VAT_ID. Its variant id stays 0.
            mVariantName = "";
            mUnitNetPrice = netPriceAmount;
            mProductName = productName;
            mTaxRateId = SDK_NO_VAT_ID;
            mQuantity = 1;
            mIsCustomItem = true;
        }

        public BigDecimal getNetPrice() {
            return mUnitNetPrice;
        }

        public long getPriceId() {
            return mVariantInternalId;
        }

        public String getProductName() {
            return mProductName;
        }

        public int getQuantity() {
            return mQuantity;
        }

        public long getTaxRateId() {
            return mTaxRateId;
        }

        public String getVariantName() {
            return mVariantName;
        }

        public boolean isCustomItem() {
            return mIsCustomItem;
        }
    }

    /**
     * Basic holder class for various totals.
     */
    public static class Totals {

        /**
         * Gross, subtotal and tax are fixed at construction. Only the tip can change afterwards.
         */
        private final BigDecimal mGrossAmount;
        private final BigDecimal mSubTotalAmount;
        private final BigDecimal mTaxAmount;
        private BigDecimal mTipAmount;

        /**
         * All four amounts start at zero, which is the state clearOrderPad installs.
         */
        public Totals() {
            this(BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
        }

        public Totals(BigDecimal grossAmount, BigDecimal subTotalAmount, BigDecimal taxAmount,
            BigDecimal tipAmount) {
            mGrossAmount = grossAmount;
            mSubTotalAmount = subTotalAmount;
            mTaxAmount = taxAmount;
            mTipAmount = tipAmount;
        }

        public BigDecimal grossAmount() {
            return mGrossAmount;
        }

        public BigDecimal subTotalAmount() {
            return mSubTotalAmount;
        }

        public BigDecimal taxAmount() {
            return mTaxAmount;
        }

        public BigDecimal tipAmount() {
            return mTipAmount;
        }

        public BigDecimal totalAmount() {
            // Adds only the tip to gross; tax and subtotal play no part. For example, gross 20.00
            // and tip 1.50 give 21.50. Both must be non-null, because BigDecimal.add throws on
            // null.
            return grossAmount().add(tipAmount());
        }

        public void setTipAmount(BigDecimal tipAmount) {
            mTipAmount = tipAmount;
        }
    }
}
