/*
 * Maps language ids to bundled flag image resources through one static SparseArray. The array is
 * built on first use and reused afterwards, and callers get -1 for any id without an entry.
 */
package com.fenrorex.common.utils;

import android.content.Context;
import android.util.SparseArray;

import com.fenrorex.common.R;

/**
 * 获取本地国旗
 */

public class LocalFlagUtils {

    /**
     * Shared cache for all callers; getLocalFlags hands out this same instance, so any change a
     * caller makes to it persists for later lookups.
     */
    private static SparseArray<Integer> sparseArray = null;

    /**
     * Looks up langId in the cached map. For example, 3 gives R.mipmap.defaultflag_3, while 2 is
     * not a key, so get returns null and the method returns -1.
     */
    public static int getLocalFlagWithLangId(Context context, int langId) {
        SparseArray<Integer> sparse = getLocalFlags(context);
        Integer resId = sparse.get(langId);
        if (resId == null) {
            return -1;
        }
        return resId;
    }
    /**
     * Lazy initialisation: the first call fills the array and every later call returns it
     * unchanged.
     */
    public static SparseArray<Integer> getLocalFlags(Context context) {
        if (sparseArray != null)
            return sparseArray;
        else {
            sparseArray = new SparseArray();
            // Keys are not contiguous; ids 2 and 8 are skipped in this first group.
            sparseArray.put(0, R.mipmap.defaultflag_0);
            sparseArray.put(1, R.mipmap.defaultflag_1);
            sparseArray.put(3, R.mipmap.defaultflag_3);
            sparseArray.put(4, R.mipmap.defaultflag_4);
            sparseArray.put(5, R.mipmap.defaultflag_5);
            sparseArray.put(6, R.mipmap.defaultflag_6);
            sparseArray.put(7, R.mipmap.defaultflag_7);
            sparseArray.put(9, R.mipmap.defaultflag_9);
            sparseArray.put(10, R.mipmap.defaultflag_10);

            // Keys 11 to 28, with 15 and 26 absent.
            sparseArray.put(11, R.mipmap.defaultflag_11);
            sparseArray.put(12, R.mipmap.defaultflag_12);
            sparseArray.put(13, R.mipmap.defaultflag_13);
            sparseArray.put(14, R.mipmap.defaultflag_14);
            sparseArray.put(16, R.mipmap.defaultflag_16);
            sparseArray.put(17, R.mipmap.defaultflag_17);
            sparseArray.put(18, R.mipmap.defaultflag_18);
            sparseArray.put(19, R.mipmap.defaultflag_19);
            sparseArray.put(20, R.mipmap.defaultflag_20);
            sparseArray.put(21, R.mipmap.defaultflag_21);
            sparseArray.put(22, R.mipmap.defaultflag_22);
            sparseArray.put(23, R.mipmap.defaultflag_23);
            sparseArray.put(24, R.mipmap.defaultflag_24);
            sparseArray.put(25, R.mipmap.defaultflag_25);
            sparseArray.put(27, R.mipmap.defaultflag_27);
            sparseArray.put(28, R.mipmap.defaultflag_28);

            // Key 30 stands alone; 29, 31 and 32 have no entry.
            sparseArray.put(30, R.mipmap.defaultflag_30);

            // Keys 33 to 38, then scattered ids up to 65; numbers between them, such as 39 or 46,
            // fall back to -1.
            sparseArray.put(33, R.mipmap.defaultflag_33);
            sparseArray.put(34, R.mipmap.defaultflag_34);
            sparseArray.put(35, R.mipmap.defaultflag_35);
            sparseArray.put(36, R.mipmap.defaultflag_36);
            sparseArray.put(37, R.mipmap.defaultflag_37);
            sparseArray.put(38, R.mipmap.defaultflag_38);
            sparseArray.put(45, R.mipmap.defaultflag_45);
            sparseArray.put(47, R.mipmap.defaultflag_47);
            sparseArray.put(53, R.mipmap.defaultflag_53);
            sparseArray.put(55, R.mipmap.defaultflag_55);
            sparseArray.put(57, R.mipmap.defaultflag_57);
            sparseArray.put(59, R.mipmap.defaultflag_59);
            sparseArray.put(60, R.mipmap.defaultflag_60);
            sparseArray.put(61, R.mipmap.defaultflag_61);
            sparseArray.put(62, R.mipmap.defaultflag_62);
            sparseArray.put(63, R.mipmap.defaultflag_63);
            sparseArray.put(64, R.mipmap.defaultflag_64);
            sparseArray.put(65, R.mipmap.defaultflag_65);

            // Keys 66 to 87, with 74, 75, 79 and 82 absent.
            sparseArray.put(66, R.mipmap.defaultflag_66);
            sparseArray.put(67, R.mipmap.defaultflag_67);
            sparseArray.put(68, R.mipmap.defaultflag_68);
            sparseArray.put(69, R.mipmap.defaultflag_69);
            sparseArray.put(70, R.mipmap.defaultflag_70);
            sparseArray.put(71, R.mipmap.defaultflag_71);
            sparseArray.put(72, R.mipmap.defaultflag_72);
            sparseArray.put(73, R.mipmap.defaultflag_73);
            sparseArray.put(76, R.mipmap.defaultflag_76);
            sparseArray.put(77, R.mipmap.defaultflag_77);
            sparseArray.put(78, R.mipmap.defaultflag_78);
            sparseArray.put(80, R.mipmap.defaultflag_80);
            sparseArray.put(81, R.mipmap.defaultflag_81);
            sparseArray.put(83, R.mipmap.defaultflag_83);
            sparseArray.put(84, R.mipmap.defaultflag_84);
            sparseArray.put(85, R.mipmap.defaultflag_85);
            sparseArray.put(86, R.mipmap.defaultflag_86);
            sparseArray.put(87, R.mipmap.defaultflag_87);

            // Key 92 is the only entry between 88 and 109.
            sparseArray.put(92, R.mipmap.defaultflag_92);

            // Keys 110 to 128, with 115, 116, 120, 123 and 126 absent; 128 is the highest key.
            sparseArray.put(110, R.mipmap.defaultflag_110);
            sparseArray.put(111, R.mipmap.defaultflag_111);
            sparseArray.put(112, R.mipmap.defaultflag_112);
            sparseArray.put(113, R.mipmap.defaultflag_113);
            sparseArray.put(114, R.mipmap.defaultflag_114);
            sparseArray.put(117, R.mipmap.defaultflag_117);
            sparseArray.put(118, R.mipmap.defaultflag_118);
            sparseArray.put(119, R.mipmap.defaultflag_119);
            sparseArray.put(121, R.mipmap.defaultflag_121);
            sparseArray.put(122, R.mipmap.defaultflag_122);
            sparseArray.put(124, R.mipmap.defaultflag_124);
            sparseArray.put(125, R.mipmap.defaultflag_125);
            sparseArray.put(127, R.mipmap.defaultflag_127);
            sparseArray.put(128, R.mipmap.defaultflag_128);
            return sparseArray;
        }
    }
}
