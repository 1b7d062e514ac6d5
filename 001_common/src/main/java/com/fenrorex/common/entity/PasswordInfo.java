package com.fenrorex.common.entity;

/**
 * Body of the auth-code queries and replies: the device, the session of a set request, the new
 * code and, for a set, the old one.
 */
public class PasswordInfo {
    private String deviceId;
    private int sessionId;
    private String authCode;
    private String oldAuthCode;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setOldAuthCode(String oldAuthCode) {
        this.oldAuthCode = oldAuthCode;
    }
}
