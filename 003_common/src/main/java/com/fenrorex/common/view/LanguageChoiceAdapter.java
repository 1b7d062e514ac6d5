/*
 * RecyclerView adapter that lists language choices. Each row shows a name, a sub-name, a check
 * mark for checked items and a flag loaded with Glide from FlagManager's entry for the item id.
 * The constructor reads the device locale once; when a flag entry exists, that locale picks a
 * Chinese, English or Japanese sub-name that replaces the item's own. Row clicks go to the
 * ICallback given to setCallback, and do nothing if none is set.
 */
package com.fenrorex.common.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.fenrorex.common.R;
import com.fenrorex.common.entity.LangParamsEntity;
import com.fenrorex.common.entity.LanguageItem;
import com.fenrorex.common.utils.FlagManager;
import com.fenrorex.common.utils.SysLangUtls;

import java.util.List;
import java.util.Locale;

public class LanguageChoiceAdapter extends RecyclerView.Adapter<LangViewHolder> {
    private List<LanguageItem> mData;
    private Context mContext;
    private ICallback mCallback;
    private FlagManager flagManager;
    private Locale locale;

    public LanguageChoiceAdapter(List<LanguageItem> data, Context context) {
        this.mData = data;
        this.mContext = context;
        flagManager = FlagManager.build(context.getApplicationContext());
        // Read once here, so a locale change made later is not reflected in rows of this adapter.
        locale = SysLangUtls.getLocalLanguage(context);
    }

    @Override
    public LangViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LangViewHolder holder = null;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lang_select_item, null, false);
        if (view != null) {
            holder = new LangViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(LangViewHolder holder, int position) {
        LanguageItem item = getItem(position);
        if (item != null) {
            holder.langName.setText(item.getName());
            holder.langChildName.setText(item.getChildName());
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so unchecked rows
            // stay aligned with the checked one.
            holder.checkImage.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
            // The listener keeps the position this row was bound at, and reports that index when
            // clicked.
            holder.itemView.setOnClickListener(new LangSelectListener(position));
            LangParamsEntity paramsEntity = flagManager.getLanguage(item.getId());
            if (paramsEntity != null) {
                Glide.with(mContext.getApplicationContext())
                        .load(paramsEntity.getFlag())
                        .error(R.mipmap.lang_default)
                        .override(75, 50)
                        .centerCrop()
                        .priority(Priority.HIGH)
                        .into(holder.flagImg);
                if (locale != null) {
                    // Only language codes are compared, so a zh_TW locale also matches "zh" here.
                    // Any other language keeps the child name set above.
                    if (Locale.CHINA.getLanguage().equals(locale.getLanguage())) {
                        holder.langChildName.setText(paramsEntity.getSubname_zh());
                    } else if (Locale.ENGLISH.getLanguage().equals(locale.getLanguage())) {
                        holder.langChildName.setText(paramsEntity.getSubname_en());
                    } else if (Locale.JAPAN.getLanguage().equals(locale.getLanguage())) {
                        holder.langChildName.setText(paramsEntity.getSubname_ja());
                    }
                }
            } else {
                // A recycled row drops the flag it showed before, and any load still pending.
                Glide.with(mContext.getApplicationContext()).clear(holder.flagImg);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public LanguageItem getItem(int position) {
        // Only the upper bound is checked: with 3 items, position 5 returns null, and
        // onBindViewHolder then leaves the row unchanged.
        return position < getItemCount() ? mData.get(position) : null;
    }

    public void setCallback(ICallback callback) {
        this.mCallback = callback;
    }

    private class LangSelectListener implements View.OnClickListener {
        private int position;

        public LangSelectListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (mCallback != null) {
                // The item is looked up again at click time, so it is whatever the list holds at
                // that index now.
                mCallback.onChecked(position, getItem(position));
            }
        }
    }

    public interface ICallback {
        void onChecked(int position, LanguageItem item);
    }
}
