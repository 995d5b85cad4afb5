/*
 * Both fields stay null until their setters run.
 */
package com.lanrinex.nanobox.verify;

/**
 * Stand-in for the NaNo framework's sign-in result, handed to NaNoSDK.onLoginResult.
 */
public class VerifyToken {
    private String userId;
    private String accessToken;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
