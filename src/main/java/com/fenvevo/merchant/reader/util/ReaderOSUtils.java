package com.fenvevo.merchant.reader.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Bundle;

import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

public class ReaderOSUtils {

    private final ReaderConfigurationModel mReaderConfigurationModel;

    @Inject
    public ReaderOSUtils(ReaderConfigurationModel readerConfigurationModel) {
        mReaderConfigurationModel = readerConfigurationModel;
    }

    /**
     * Opens the dialer with the support number of the merchant's country.
     */
    public void startIntentDialSupportAction(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + mReaderConfigurationModel.getSupportPhoneNumber())));
    }

    /**
     * A null bundle gives an empty map.
     */
    public Map<String, Object> convertBundleToMap(Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                map.put(key, bundle.get(key));
            }
        }
        return map;
    }

    /**
     * The first attached USB device, or null when none is attached.
     */
    public UsbDevice retrieveConnectedUsbDevice(Context context) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager == null) {
            return null;
        }
        Iterator<UsbDevice> devices = usbManager.getDeviceList().values().iterator();
        return devices.hasNext() ? devices.next() : null;
    }
}
