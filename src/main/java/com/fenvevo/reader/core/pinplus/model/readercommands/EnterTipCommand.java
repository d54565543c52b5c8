package com.fenvevo.reader.core.pinplus.model.readercommands;

import com.fenvevo.reader.core.model.ReaderCommandType;
import com.fenvevo.reader.core.pinplus.OnReaderResponse;
import com.fenvevo.reader.core.pinplus.util.Utils;
import com.fenvevo.reader.core.utils.HexUtils;
import com.fenvevo.reader.core.utils.tlv.PrimitiveObject;

/**
 * Asks the customer for a tip on the reader: the subtotal in minor units (tag C0, four bytes) and
 * the tip rates offered (tag C1, two bytes each). The reply is an EnterTipResponse.
 */
public class EnterTipCommand extends BaseReaderCommand {
    private static final String MODULE_AND_COMMAND = "0120";
    private static final int C0_TAG = 0xC0;
    private static final int C1_TAG = 0xC1;

    private final int mSubTotal;
    private final int[] mTipRates;

    public EnterTipCommand(int subTotal, int[] tipRates, OnReaderResponse callback) {
        super(ReaderCommandType.Tip, callback);
        mSubTotal = subTotal;
        mTipRates = tipRates;
    }

    /**
     * The unframed command: length, sequence placeholder, module, command and the TLV data.
     */
    public byte[] getPayload() {
        byte[] rates = new byte[0];
        for (int rate : mTipRates) {
            rates = Utils.concatByteArrays(rates, HexUtils.intToBinaryBs(rate, 2, 2, true));
        }
        byte[] data = Utils.concatByteArrays(
                new PrimitiveObject(C0_TAG, HexUtils.intToBinaryBs(mSubTotal, 4, 4, true)).serialize(),
                new PrimitiveObject(C1_TAG, rates).serialize());
        return buildCommand(MODULE_AND_COMMAND, data);
    }

    static byte[] buildCommand(String moduleAndCommand, byte[] data) {
        byte[] payload = Utils.concatByteArrays(HexUtils.stringToBytes(moduleAndCommand), data);
        return Utils.concatByteArrays(
                Utils.concatByteArrays(Utils.getBlockLengthBytes(payload.length), new byte[]{(byte) 0xFF}),
                payload);
    }
}
