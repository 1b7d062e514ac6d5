package com.fenrorex.common.utils;

import android.content.Context;

import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

/**
 * Thin wrappers over OpenCC: S2T converts simplified to traditional and T2S the reverse. The empty
 * initial value is always overwritten by the conversion result.
 */
public class ConvertorUtils {

	/**
	 * 转繁体
	 */
	public static String convertor2Traditional(String source, Context context) {
		String traditional = "";
		traditional = ChineseConverter.convert(source, ConversionType.S2T, context);
		return traditional;
	}

	/**
	 * 转简体
	 */
	public static String convertor2Simplified(String source, Context context) {
		String simplified = "";
		simplified = ChineseConverter.convert(source, ConversionType.T2S, context);
		return simplified;
	}
}
