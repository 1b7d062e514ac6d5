/*
 * Singleton holding a device type and key codes. init stores the type passed in, then sets the A,
 * B and intercom codes to fixed values whatever that type is. Getters return 0 until init has run,
 * and getKEY_STUDY returns 0 even after init.
 */
package com.fenrorex.common;

/**
 * 设备信息
 *
 */
public class Device {

    public static final int KEY_COUNT = 20;

    /**
     * Traveler keyborad
     */
    public static final int DEVICE_TRAVELER = 1;
    /**
     * Traveler keyborad, KEY_A keyCode
     */
    private static final int TRAVELER_KEY_A = 131;
    /**
     * Traveler keyborad, KEY_B keyCode
     */
    private static final int TRAVELER_KEY_B = 132;
    /**
     * keyboard intercom KEY.
     */
    private static final int TRAVELER_KEY_INTERCOM = 270;

    private static Device mInstance;

    /**
     * current device type
     */
    private int deviceType;
    private int KEY_A_CODE;
    private int KEY_B_CODE;
    private int KEY_INTERCOM;
    private int KEY_STUDY;


    /**
     * Double-checked creation; the instance's fields stay zero until init is called.
     */
    public static Device build() {
        if (mInstance == null) {
            synchronized (Device.class) {
                if (mInstance == null) {
                    mInstance = new Device();
                }
            }
        }
        return mInstance;
    }


    /**
     * Can be called again; each call overwrites the type and reapplies the same key codes.
     */
    public void init(int type) {
        deviceType = type;
        initKeyCode();
    }

    private void initKeyCode() {

        KEY_A_CODE = TRAVELER_KEY_A;
        KEY_B_CODE = TRAVELER_KEY_B;
        KEY_INTERCOM =TRAVELER_KEY_INTERCOM;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getKEY_A_CODE() {
        return KEY_A_CODE;
    }

    public int getKEY_B_CODE() {
        return KEY_B_CODE;
    }

    public int getKEY_INTERCOM() {
        return KEY_INTERCOM;
    }

    public int getKEY_STUDY() {
        return KEY_STUDY;
    }
}
