package com.ralreza.prototype.helper;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device identifiers for the request envelope; each is null where the device or a permission does not give it.
 */
@SuppressLint({"HardwareIds", "MissingPermission"})
public class DeviceIdUtils {

    public static String getAndroidId(Context context) {
        // No permission is needed for this id; it can still be null on some devices.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId(Context context) {
        // Without the phone permission this throws SecurityException, a RuntimeException, so null
        // comes back instead.
        try {
            return telephony(context).getDeviceId();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getPhoneNumber(Context context) {
        try {
            return telephony(context).getLine1Number();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getSimSerialNumber(Context context) {
        try {
            return telephony(context).getSimSerialNumber();
        } catch (RuntimeException e) {
            return null;
        }
    }

    // MAC address of wlan0, read from the network interface
    public static String getMacAddress2(Context context) {
        try {
            // getNetworkInterfaces can return null, making Collections.list throw; the catch below
            // turns that into null.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if ("wlan0".equalsIgnoreCase(nif.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte becomes two uppercase hex digits and a colon: bytes 0x0A, 0xFF
                        // give "0A:FF:".
                        sb.append(String.format("%02X:", b));
                    }
                    // Drops the trailing colon; an empty hardware address gives null.
                    return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : null;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String getBluetoothAddress() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // Devices without Bluetooth have no default adapter.
            return adapter != null ? adapter.getAddress() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    // May return null where telephony is absent; the callers' catch turns the resulting exception
    // into null.
    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
