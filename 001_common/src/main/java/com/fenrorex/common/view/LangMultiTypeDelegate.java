/*
 * Reports type 0 for every item; the adapter uses it to map type ids to layouts.
 */
package com.fenrorex.common.view;

import com.chad.library.adapter.base.util.MultiTypeDelegate;

/**
 * Description: 支持多样式的adapter
 */

public class LangMultiTypeDelegate extends MultiTypeDelegate {
    @Override
    protected int getItemType(Object o) {
        return 0;
    }
}
