/*
 * A single no-argument callback, fired by ThemesActivity on every resume.
 */
package com.lanmera.easyzawgyi.keyboard;

public interface InterFace {
    void myMethod();
}
