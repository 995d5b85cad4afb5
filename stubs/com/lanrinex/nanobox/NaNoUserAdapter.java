/*
 * Only abstract methods: no state, no defaults.
 */
package com.lanrinex.nanobox;

import com.lanrinex.nanobox.param.UserExtraData;

/**
 * Stand-in for the NaNo framework's base of a channel's user plug-in, which the host calls.
 */
public abstract class NaNoUserAdapter {
    public abstract boolean isSupportMethod(String methodName);

    public abstract void login();

    public abstract void logout();

    public abstract void exit();

    public abstract void submitExtraData(UserExtraData data);
}
