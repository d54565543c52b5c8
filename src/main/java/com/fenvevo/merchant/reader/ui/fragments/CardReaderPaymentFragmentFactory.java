/*
 * Maps a server-driven Screen to the fragment that shows it by switching on the screen type. Card
 * reading types also set the order's payment method to card, and receipt and failure screens are
 * delegated to the migration helper. Signature screens get a SignatureData built from the screen's
 * supplementary info plus the order total. A null type or an unhandled type yields null, so
 * callers must cope with getting no fragment.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import androidx.fragment.app.Fragment;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;
import com.fenvevo.merchant.reader.helpers.TransactionStatusScreenMigrationHelper;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.models.PaymentMethod;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.serverdriven.CardReaderPaymentFlowState;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;
import com.fenvevo.merchant.reader.serverdriven.model.SignatureData;
import com.fenvevo.merchant.reader.util.BeanUtils;
import com.fenvevo.merchant.reader.util.BitmapUtils;

import java.util.Map;

/**
 * Class for creating fragment of given type and for given model.
 */
public class CardReaderPaymentFragmentFactory {

    /**
     * Creates card reader payment fragment.
     * @param state current state of card reader payment related to payment of one transaction.
     * @return created fragment
     */
    public static Fragment createScreenFragment(final Screen targetScreen,
            final CardReaderPaymentFlowState state,
            final ReaderObservabilityAdapterApi readerObservabilityAdapter,
            final TransactionStatusScreenMigrationHelper transactionStatusScreenMigrationHelper) {

        // A null type cannot be switched on, so it is logged with the screen ref and null is
        // returned.
        if (targetScreen.getType() == null) {
            Log.e(LogMessageBuilder.create("!!! Null screen type for screen: ").append(targetScreen.getRef()).toString());
            return null;
        }

        switch (targetScreen.getType()) {
            case READ_CARD:
            case STONE_PAYMENT:
                // This changes the shared order model before the fragment is created.
                OrderModel.Instance().setPaymentMethod(PaymentMethod.CARD);
                return ReadCardFragment.newInstance(state);
            case PAYMENT_OPTIONS:
            case INSTALLMENTS:
                // Both list-style screen types share one fragment, which reads its options from
                // the Screen.
                return ListSelectionFragment.newInstance(targetScreen);
            case RECEIPT:
                return transactionStatusScreenMigrationHelper.createTransactionSuccessScreen(targetScreen);
            case TX_FAILED:
                return transactionStatusScreenMigrationHelper.createTransactionFailedScreen(targetScreen);
            case APP_SELECT:
                return ApplicationSelectionFragment.newInstance(targetScreen);
            case SIGNATURE:
                // The amount passed is the flow state's order total, as a string.
                return SignatureFragment.newInstance(createSignatureDataFromScreen(targetScreen, state.getOrderTotal()));
            default:
                // Unhandled types are reported through the observability adapter and then fall out
                // of the switch to return null.
                readerObservabilityAdapter.logException(LogMessageBuilder
                        .create("UnknownScreenTypeForReaderModule: ")
                        .append(targetScreen.getRef())
                        .toString());
        }
        return null;
    }

    /**
     * Builds {@link SignatureData} from the screen's supplementary info and the order amount.
     */
    private static SignatureData createSignatureDataFromScreen(
            final Screen currentScreen, final String amount) {

        SignatureData signatureData = new SignatureData();
        // Copies the supplementary info entries into the bean first, so the images, type and
        // amount set after it take precedence.
        BeanUtils.populate(signatureData, currentScreen.getSuppInfo());
        Map<String, Object> signatureImages = currentScreen.getSuppInfo("images", Map.class);
        signatureData.setImages(signatureImages);
        signatureData.setType(currentScreen.getSuppInfo("signature_screen_type", String.class));
        signatureData.setAmount(amount);

        // When logos are present, one URL is chosen for the device's screen configuration using
        // the core state's context; otherwise no logo is set.
        Map<String, String> cardSchemeLogos = signatureData.getCardSchemeLogos();
        if (cardSchemeLogos != null) {
            String cardSchemeUrl = BitmapUtils.getImageUrlForScreenConfiguration(ReaderModuleCoreState.Instance().getContext(),
                    cardSchemeLogos);
            signatureData.setCardSchemeLogo(cardSchemeUrl);
        }
        return signatureData;
    }
}
