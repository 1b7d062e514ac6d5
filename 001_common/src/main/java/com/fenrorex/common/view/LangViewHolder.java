/*
 * Holds the views of one language row (name, secondary name, check mark and flag image). They are
 * looked up once when the holder is built, so binding can reuse them without searching the row
 * again. The fields are package-private.
 */
package com.fenrorex.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrorex.common.R;

public class LangViewHolder extends BaseViewHolder {
    TextView langName, langChildName;
    ImageView checkImage;
    ImageView flagImg;


    public LangViewHolder(View itemView) {
        super(itemView);
        langName = itemView.findViewById(R.id.lang_name);
        langChildName = itemView.findViewById(R.id.lang_second_name);
        checkImage = itemView.findViewById(R.id.lang_selected);
        flagImg = itemView.findViewById(R.id.imageview);
    }
}
