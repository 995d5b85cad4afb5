/*
 * Lazily creates one shared Ballad object, which has no state or behavior, and returns it on every
 * call.
 */
package com.fenledor.mobile.entity;

public class Ballad {
    private static Ballad instance;

    public static Ballad getInstance() {
        if (instance == null) {
            instance = new Ballad();
        }
        return instance;
    }
}
