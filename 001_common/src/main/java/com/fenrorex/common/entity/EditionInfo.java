/*
 * Plain holder pairing a device id with an edition string; both fields start null and change only
 * through the setters.
 */
package com.fenrorex.common.entity;

/**
 * 版本信息
 */
public class EditionInfo {

    private String deviceId;
    private String edition;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }
}
