/*
 * Supplies a per-device identifier: the system ANDROID_ID when one exists, otherwise a random UUID
 * that is stored in the app's preferences so it stays the same across launches.
 */
package com.valroto.jqm.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {

    private static final String KEY_DEVICE_UUID = "device_uuid";

    /**
     * Returns ANDROID_ID, or, when the device has none, a UUID generated once and then kept in
     * the preferences.
     */
    public static String getUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // TextUtils.isEmpty treats a null and a zero-length id alike, and both fall through to the
        // stored UUID.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String uuid = PreferencesUtils.getString(context, KEY_DEVICE_UUID);
        // A UUID is generated only when none is stored. Clearing the app's data removes it, and a
        // new one is created on the next call.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            PreferencesUtils.putString(context, KEY_DEVICE_UUID, uuid);
        }
        return uuid;
    }
}
