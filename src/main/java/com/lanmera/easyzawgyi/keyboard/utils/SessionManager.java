/*
 * Reads and writes each keyboard setting, counter and theme colour as one key in a private
 * SharedPreferences file named keyboard_session. Getters fall back to fixed defaults when a key
 * was never written. Setters use one editor per call and apply(). A later getter in the same
 * process sees the new value at once, while the disk write finishes in the background.
 */
package com.lanmera.easyzawgyi.keyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the keyboard's settings and theme in SharedPreferences.
 */
public class SessionManager {
    /**
     * The file and key names are part of the stored data. SoftKeyboardTest writes keyboard_session
     * and remove_ads directly, and renaming a key makes values saved under the old name fall back
     * to defaults.
     */
    private static final String PREF_NAME = "keyboard_session";
    private static final String KEY_OPEN_COUNT = "open_count";
    private static final String KEY_REMOVE_ADS = "remove_ads";
    private static final String KEY_VIBRATION = "vibration";
    private static final String KEY_SOUND = "sound";
    private static final String KEY_POPUP = "popup";
    private static final String KEY_AUTO_CAPITALIZE = "auto_capitalize";
    private static final String KEY_TRANSLITERATION = "transliteration";
    private static final String KEY_BACKGROUND_COLOR = "background_color";
    private static final String KEY_BACKGROUND_POSITION = "background_position";
    private static final String KEY_FOREGROUND_COLOR = "foreground_color";
    private static final String KEY_BTN_ON_FOREGROUND_COLOR = "btn_on_foreground_color";
    private static final String KEY_BTN_OFF_FOREGROUND_COLOR = "btn_off_foreground_color";
    private static final String KEY_BTN_LANGUAGE_FOREGROUND_COLOR = "btn_language_foreground_color";
    private static final String KEY_BTN_LANGUAGE_BACKGROUND_COLOR = "btn_language_background_color";

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getOpenCount() {
        // Zero until the first write. SettingsAndThemesTest expects 1 after the first input view
        // start and one more for each later start.
        return pref.getInt(KEY_OPEN_COUNT, 0);
    }

    public void setOpenCount(int openCount) {
        // Overwrites with the value given; the caller does the read and the increment.
        pref.edit().putInt(KEY_OPEN_COUNT, openCount).apply();
    }

    /**
     * The remove-ads purchase flag; the app itself never sets it.
     */
    public boolean getRemoveAds() {
        return pref.getBoolean(KEY_REMOVE_ADS, false);
    }

    public boolean getVibration() {
        // Vibration and sound default to off, while popup and auto-capitalize default to on.
        return pref.getBoolean(KEY_VIBRATION, false);
    }

    public void setVibration(boolean vibration) {
        putBoolean(KEY_VIBRATION, vibration);
    }

    public boolean getSound() {
        return pref.getBoolean(KEY_SOUND, false);
    }

    public void setSound(boolean sound) {
        putBoolean(KEY_SOUND, sound);
    }

    public boolean getPopup() {
        return pref.getBoolean(KEY_POPUP, true);
    }

    public void setPopup(boolean popup) {
        putBoolean(KEY_POPUP, popup);
    }

    public boolean isAutoCapitalize() {
        return pref.getBoolean(KEY_AUTO_CAPITALIZE, true);
    }

    public void setAutoCapitalize(boolean autoCapitalize) {
        putBoolean(KEY_AUTO_CAPITALIZE, autoCapitalize);
    }

    public boolean getTransliteration() {
        // Off until set. TransliterationTest turns it on before each test.
        return pref.getBoolean(KEY_TRANSLITERATION, false);
    }

    public void setTransliteration(boolean transliteration) {
        putBoolean(KEY_TRANSLITERATION, transliteration);
    }

    /**
     * A color string, or the name of a background drawable (which contains "keyboard").
     */
    public String getBackgroundColor() {
        // The default is the colour form. Tests store both forms, for example keyboard_bg5 and
        // #123456.
        return pref.getString(KEY_BACKGROUND_COLOR, "#263238");
    }

    public void setBackgroundColor(String backgroundColor) {
        putString(KEY_BACKGROUND_COLOR, backgroundColor);
    }

    public void setBackgroundPosition(int position) {
        pref.edit().putInt(KEY_BACKGROUND_POSITION, position).apply();
    }

    public String getForegroundColor() {
        // Values are stored as given, without checking that they parse as colours.
        return pref.getString(KEY_FOREGROUND_COLOR, "#FFFFFF");
    }

    public void setForegroundColor(String foregroundColor) {
        putString(KEY_FOREGROUND_COLOR, foregroundColor);
    }

    public void setBtnOnForegroundColor(String color) {
        putString(KEY_BTN_ON_FOREGROUND_COLOR, color);
    }

    public void setBtnOffForegroundColor(String color) {
        putString(KEY_BTN_OFF_FOREGROUND_COLOR, color);
    }

    public String getBtnLanguageForegroundColor() {
        // The language button defaults are the reverse of the keyboard's. Its text uses the
        // background default, #263238, and its fill uses the foreground default, #FFFFFF.
        return pref.getString(KEY_BTN_LANGUAGE_FOREGROUND_COLOR, "#263238");
    }

    public void setBtnLanguageForegroundColor(String color) {
        putString(KEY_BTN_LANGUAGE_FOREGROUND_COLOR, color);
    }

    public String getBtnLanguageBackgroundColor() {
        return pref.getString(KEY_BTN_LANGUAGE_BACKGROUND_COLOR, "#FFFFFF");
    }

    public void setBtnLanguageBackgroundColor(String color) {
        putString(KEY_BTN_LANGUAGE_BACKGROUND_COLOR, color);
    }

    /**
     * Shared by the boolean and string setters. Each call writes one key through its own editor
     * with apply(), which returns before the disk write completes.
     */
    private void putBoolean(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }

    private void putString(String key, String value) {
        pref.edit().putString(key, value).apply();
    }
}
