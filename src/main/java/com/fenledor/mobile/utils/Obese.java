/*
 * Supplies one lazily created shared instance through its static getInstance method.
 */
package com.fenledor.mobile.utils;

public class Obese {
    private static Obese instance;

    public static Obese getInstance() {
        if (instance == null) {
            instance = new Obese();
        }
        return instance;
    }
}
