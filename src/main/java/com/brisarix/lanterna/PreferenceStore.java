/*
 * Keeps the app's saved settings in one private SharedPreferences file, reached through a lazily
 * created singleton. Each getter supplies its own default when the key is absent. Each setter
 * writes with commit, which stores synchronously on the calling thread. The Activity passed to the
 * first getInstance call only opens the file and is not kept, and arguments to later calls are
 * ignored.
 */
package com.brisarix.lanterna;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private static PreferenceStore instance = null;

    private SharedPreferences prefs = null;

    private final String keyCallActive = "mode5_callActive";
    private final String keyCallPhoneNumber = "mode5_callPhoneNumber";
    private final String keyLightActive = "mode5_lightActive";
    private final String keyLightHour = "mode5_lightHour";
    private final String keyLightMinute = "mode5_lightMinute";
    private final String keyLightSecond = "mode5_lightSecond";
    private final String keyActivationLevel = "mode5_activationLevel";
    private final String keyMode3Info = "mode3Info";
    private final String keyMode4Info = "mode4Info";
    private final String keyMode5Info = "mode5Info";
    private final String keyRepeatMode = "mode5RepeatMode";
    private final String keyRepeatNum = "mode5RepeatNum";
    private final String keyTimeStamp = "timeStamp";


    private PreferenceStore(Activity activity) {
        prefs = activity.getSharedPreferences(
                "com." + "pjma" + "." + "lanterna",
                Context.MODE_PRIVATE);
    }

    /**
     * The lock is taken only while instance is still null, and the inner check stops a second
     * thread that waited on the lock from creating another store.
     */
    public static PreferenceStore getInstance(Activity activity) {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(activity);
                }
            }
        }
        return instance;
    }

    public int getRepeatMode() {
        // Defaults to 1 when nothing has been saved, while OptionSelect's own field starts at 2.
        return prefs.getInt(keyRepeatMode, 1);
    }

    @SuppressLint("CommitPrefEdits")
    public void setRepeatMode(int repeatMode) {
        prefs.edit().putInt(keyRepeatMode, repeatMode).commit();
    }

    @SuppressLint("CommitPrefEdits")
    public void setMode5Info(boolean showInfo) {
        prefs.edit().putBoolean(keyMode5Info, showInfo).commit();
    }

    @SuppressLint("CommitPrefEdits")
    public void setLightSchedule(boolean active, int hour, int minute, int second) {
        // Each value gets its own edit and commit, so four separate writes happen in this order.
        prefs.edit().putBoolean(keyLightActive, active).commit();
        prefs.edit().putInt(keyLightHour, hour).commit();
        prefs.edit().putInt(keyLightMinute, minute).commit();
        prefs.edit().putInt(keyLightSecond, second).commit();
    }

    @SuppressLint("CommitPrefEdits")
    public void setCallSettings(boolean active, String phoneNumber) {
        prefs.edit().putBoolean(keyCallActive, active).commit();
        prefs.edit().putString(keyCallPhoneNumber, phoneNumber).commit();
    }

    public int getRepeatNum() {
        return prefs.getInt(keyRepeatNum, 10);
    }

    @SuppressLint("CommitPrefEdits")
    public void setRepeatNum(int repeatNum) {
        prefs.edit().putInt(keyRepeatNum, repeatNum).commit();
    }

    @SuppressLint("CommitPrefEdits")
    public void setActivationLevel(int activationLevel) {
        prefs.edit().putInt(keyActivationLevel, activationLevel).commit();
    }

    public boolean isMode3Info() {
        // The info flags default to true, and of the three only mode 5 has a setter here.
        return prefs.getBoolean(keyMode3Info, true);
    }

    public boolean isMode4Info() {
        return prefs.getBoolean(keyMode4Info, true);
    }

    public boolean isMode5Info() {
        return prefs.getBoolean(keyMode5Info, true);
    }

    public boolean isCallActive() {
        return prefs.getBoolean(keyCallActive, false);
    }

    public String getCallPhoneNumber() {
        // Returns null until setCallSettings has stored a number.
        return prefs.getString(keyCallPhoneNumber, null);
    }

    public boolean isLightActive() {
        // The light defaults to active, with 0 hours, 5 minutes and 0 seconds from the getters
        // below.
        return prefs.getBoolean(keyLightActive, true);
    }

    public int getLightHour() {
        return prefs.getInt(keyLightHour, 0);
    }

    public int getLightMinute() {
        return prefs.getInt(keyLightMinute, 5);
    }

    public int getLightSecond() {
        return prefs.getInt(keyLightSecond, 0);
    }

    public int getActivationLevel() {
        // 70 when no level has been saved.
        return prefs.getInt(keyActivationLevel, 70);
    }
}
