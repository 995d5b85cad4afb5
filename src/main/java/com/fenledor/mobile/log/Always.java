/*
 * Lazily creates one shared Always object, which has no state or behavior, and returns it on every
 * call.
 */
package com.fenledor.mobile.log;

public class Always {
    private static Always instance;

    public static Always getInstance() {
        if (instance == null) {
            instance = new Always();
        }
        return instance;
    }
}
