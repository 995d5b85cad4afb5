/*
 * Lazily creates one shared Kaleidoscope object, which has no state or behavior, and returns it on
 * every later call.
 */
package com.fenledor.mobile.net.entity;

public class Kaleidoscope {
    private static Kaleidoscope instance;

    public static Kaleidoscope getInstance() {
        if (instance == null) {
            instance = new Kaleidoscope();
        }
        return instance;
    }
}
