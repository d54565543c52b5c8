package com.fenvevo.merchant.reader.bluetooth;

import java.util.List;

/**
 * Scans for card readers over Bluetooth Smart.
 */
public interface BtSmartScanner {

    interface Callback {
        /**
         * The readers found, once the scan has ended.
         */
        void onScanResult(List<ScannedCardReaderDevice> scanResult);
    }

    interface ScanStopListener {
        void onScanStopped();
    }

    void startScan(Callback callback);

    /**
     * Ends the scan early; its callback then gets no result.
     */
    void stopScan(ScanStopListener listener);
}
