package com.zqc.opencc.android.lib;

/**
 * Stand-in for the Android OpenCC library's conversion types (not served): simplified to
 * traditional Chinese and back.
 */
public enum ConversionType {
    S2T, T2S
}
