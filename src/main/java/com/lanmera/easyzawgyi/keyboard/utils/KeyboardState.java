/*
 * Holds two LatinKeyboard references in static fields shared by all code in the process.
 */
package com.lanmera.easyzawgyi.keyboard.utils;

import com.android.keyboard.LatinKeyboard;

public class KeyboardState {

    public static LatinKeyboard keyboard;
    public static LatinKeyboard phoneKeyboard;

}
