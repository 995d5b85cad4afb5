/*
 * Holds one shared instance, created lazily on the first getInstance call.
 */
package com.fenledor.mobile.utils;

public class Beliaiev {
    private static Beliaiev instance;

    public static Beliaiev getInstance() {
        if (instance == null) {
            instance = new Beliaiev();
        }
        return instance;
    }
}
