/*
 * Lazily builds a single shared instance and returns it on every call.
 */
package com.fenledor.mobile.utils;

public class IcecreamUtils {
    private static IcecreamUtils instance;

    public static IcecreamUtils getInstance() {
        if (instance == null) {
            instance = new IcecreamUtils();
        }
        return instance;
    }
}
