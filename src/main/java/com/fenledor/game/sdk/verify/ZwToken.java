/*
 * Read-only pair of a numeric user ID and an SDK token string, as returned by ZwSdkServer.login
 * and passed to onLoginResult.
 */
package com.fenledor.game.sdk.verify;

public class ZwToken {
    private long userID;
    private String sdkToken;

    public ZwToken(long userID, String sdkToken) {
        this.userID = userID;
        this.sdkToken = sdkToken;
    }

    public long getUserID() {
        return userID;
    }

    public String getSdkToken() {
        return sdkToken;
    }
}
