package com.lanmera.easyzawgyi.keyboard.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Helper {
    public static boolean isFromKeyboardSetting = false;
    public static boolean isSearch = false;

    /**
     * Start of the transliteration service's URL; the system property points runs and tests at
     * another server.
     */
    public static String transliterationUrl = System.getProperty("transliteration.url", "https://www.google.com/inputtools/");

    /**
     * getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Counts as offline when there is no active network or it is not connected. The tests make
        // the device offline by setting the active network to null.
        return networkInfo != null && networkInfo.isConnected();
    }
}
