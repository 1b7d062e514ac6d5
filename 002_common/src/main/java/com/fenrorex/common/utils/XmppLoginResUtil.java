/*
 * Keeps a monoid string and a login flag in static fields for the whole process; nothing is saved,
 * so a new process starts with null and false.
 */
package com.fenrorex.common.utils;

public class XmppLoginResUtil {

    private static String mMonoid;
    private static  boolean mHasLogin;

    public static void setMonoid(String monoid) {
        mMonoid = monoid;
    }

    public static String getMonoid() {
        return mMonoid;
    }

    public static void setHasLogin(boolean hasLogin){
        mHasLogin=hasLogin;
    }

    public static boolean getHasLogin(){
        return mHasLogin;
    }
}
