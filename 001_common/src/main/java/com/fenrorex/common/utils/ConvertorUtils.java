package com.fenrorex.common.utils;

import android.content.Context;

import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

/**
 * Thin wrappers over OpenCC: S2T converts simplified to traditional and T2S the reverse.
 */
public class ConvertorUtils {

	/**
	 * 转繁体
	 */
	public static String convertor2Traditional(String source, Context context) {
		return ChineseConverter.convert(source, ConversionType.S2T, context);
	}

	/**
	 * 转简体
	 */
	public static String convertor2Simplified(String source, Context context) {
		return ChineseConverter.convert(source, ConversionType.T2S, context);
	}
}
