/*
 * Builds the unframed payload of the live cart command. The two header texts come first, then one
 * constructed E1 entry per cart row. EnterTipCommand.buildCommand then adds the module and
 * command, the length bytes and a sequence placeholder, which is the layout Utils.getFramedCommand
 * takes.
 */
package com.fenvevo.reader.core.pinplus.model.readercommands;

import com.fenvevo.reader.core.model.ReaderCommandType;
import com.fenvevo.reader.core.pinplus.LiveCartRow;
import com.fenvevo.reader.core.pinplus.OnReaderResponse;
import com.fenvevo.reader.core.pinplus.util.Utils;
import com.fenvevo.reader.core.utils.tlv.ConstructedObject;
import com.fenvevo.reader.core.utils.tlv.PrimitiveObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Shows the cart on the reader's display: the two column headers (tags C1, C2), then one E1 per
 * row with its description (C3) and amount (C4), as UTF-8 text.
 */
public class LiveCartCommand extends BaseReaderCommand {
    private static final String MODULE_AND_COMMAND = "0121";

    private final String mProductsHeader;
    private final String mTotalHeader;
    private final List<LiveCartRow> mRows;

    public LiveCartCommand(String productsHeader, String totalHeader, List<LiveCartRow> rows,
                           OnReaderResponse callback) {
        super(ReaderCommandType.LiveCart, callback);
        mProductsHeader = productsHeader;
        mTotalHeader = totalHeader;
        mRows = rows;
    }

    /**
     * With an empty row list only the two headers are sent. Each row is serialized on its own and
     * appended, so the rows keep their list order.
     */
    public byte[] generatePayload() {
        byte[] data = Utils.concatByteArrays(text(0xC1, mProductsHeader).serialize(), text(0xC2, mTotalHeader).serialize());
        for (LiveCartRow row : mRows) {
            ConstructedObject item = new ConstructedObject(0xE1, text(0xC3, row.getDescription()));
            item.appendVal(text(0xC4, row.getAmount()));
            data = Utils.concatByteArrays(data, item.serialize());
        }
        return EnterTipCommand.buildCommand(MODULE_AND_COMMAND, data);
    }

    /**
     * The TLV length counts UTF-8 bytes, not characters; for example, "é" gives a value of two
     * bytes. A null header, description or amount fails here.
     */
    private static PrimitiveObject text(int tag, String value) {
        return new PrimitiveObject(tag, value.getBytes(StandardCharsets.UTF_8));
    }
}
