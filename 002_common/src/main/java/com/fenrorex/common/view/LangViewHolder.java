/*
 * Caches the views of one language row, looked up once per inflated row so that binding only sets
 * their content.
 */
package com.fenrorex.common.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrorex.common.R;

public class LangViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-private so LanguageChoiceAdapter in this package can fill them directly.
     */
    TextView langName;
    TextView langChildName;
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
