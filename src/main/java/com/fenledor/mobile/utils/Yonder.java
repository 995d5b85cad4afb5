/*
 * Creates its instance on first request and returns that same object afterwards.
 */
package com.fenledor.mobile.utils;

public class Yonder {
    private static Yonder instance;

    public static Yonder getInstance() {
        if (instance == null) {
            instance = new Yonder();
        }
        return instance;
    }
}
