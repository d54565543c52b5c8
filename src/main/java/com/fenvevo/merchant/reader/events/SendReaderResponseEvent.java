/*
 * Payment event carrying a reader outcome for the transaction that was current in OrderModel when
 * the event was built. That outcome is either a list of reader responses, optionally with device
 * info, or an integer processing result. Every constructor chains to the handler-only one, so
 * PaymentEvent always receives the handler, and the getters return each value unchanged.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;
import com.fenvevo.merchant.reader.bluetooth.ToStringAppender;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.ReaderResponse;

import java.util.List;

public class SendReaderResponseEvent extends PaymentEvent {

    private Integer          mProcessingResult;
    private List<ReaderResponse> mReaderResponses;
    /**
     * Read once per event, after super(handler) runs and before the constructor body, so a later
     * change to OrderModel's transaction id does not alter an event already created.
     */
    private final String           mTransactionId = OrderModel.Instance().getTransactionId();
    private CardReaderDeviceInfo mCardReaderDeviceInfo;

    /**
     * Leaves the responses, the processing result and the device info all null.
     */
    public SendReaderResponseEvent(RpcEventProgressHelper.RpcEventHandler handler) {
        super(handler);
    }

    public SendReaderResponseEvent(List<ReaderResponse> readerResponses,
                                   RpcEventProgressHelper.RpcEventHandler handler) {
        this(handler);
        // A response event keeps a null processing result; the integer constructor does the
        // reverse.
        mProcessingResult = null;
        mReaderResponses = readerResponses;
    }

    public SendReaderResponseEvent(List<ReaderResponse> readerResponses,
                                   RpcEventProgressHelper.RpcEventHandler handler, CardReaderDeviceInfo deviceInfo) {
        this(handler);
        mProcessingResult = null;
        mReaderResponses = readerResponses;
        mCardReaderDeviceInfo = deviceInfo;
    }

    /**
     * Nulls the response list and leaves device info unset, so getReaderResponses is null whenever
     * a processing result was given.
     */
    public SendReaderResponseEvent(Integer processingResult, RpcEventProgressHelper.RpcEventHandler handler) {
        this(handler);
        mProcessingResult = processingResult;
        mReaderResponses = null;
    }

    public CardReaderDeviceInfo getCardReaderDeviceInfo() {
        return mCardReaderDeviceInfo;
    }

    public Integer getProcessingResult() {
        return mProcessingResult;
    }

    public List<ReaderResponse> getReaderResponses() {
        return mReaderResponses;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    @Override
    public String toString() {
        return ToStringAppender.appendFields(
                LogMessageBuilder.create("SendReaderResponseEvent{mTransactionId='")
                        , mTransactionId, '\'', ", mReaderResponses=")
                .append(mReaderResponses)
                .append(", mProcessingResult=")
                .append(mProcessingResult)
                .append(", mCardReaderDeviceInfo=")
                .append(mCardReaderDeviceInfo)
                .append('}')
                .toString();
    }
}
