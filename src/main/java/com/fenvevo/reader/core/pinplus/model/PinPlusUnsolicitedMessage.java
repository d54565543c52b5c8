/*
 * Holds the command ID and notification ID of a message the reader sends on its own. A static
 * helper reads the notification ID from a raw payload.
 */
package com.fenvevo.reader.core.pinplus.model;

import com.fenvevo.reader.core.utils.HexUtils;

public class PinPlusUnsolicitedMessage {

    public final static int NOTIFICATION_ID_PIN_ENTRY = 0x01;
    public final static int NOTIFICATION_ID_DOUBLE_TAB = 0x02;

    public int mCommandId;
    public int mNotificationId;

    public PinPlusUnsolicitedMessage(int commandId, int notificationId) {
        mCommandId = commandId;
        mNotificationId = notificationId;
    }

    /**
     * Reads the third payload byte through HexUtils.byteToInt. A null payload, or one under 3
     * bytes, throws IllegalArgumentException with the payload's hex text appended.
     */
    public static int getNotificationIdFromPayload(byte[] payload) throws IllegalArgumentException {
        if (payload == null || payload.length < 3) {
            throw new IllegalArgumentException("Payload is too short" + HexUtils.bsToString(payload));
        }

        return HexUtils.byteToInt(payload[2]);
    }

    public int getCommandId() {
        return mCommandId;
    }

    public int getNotificationId() {
        return mNotificationId;
    }
}
