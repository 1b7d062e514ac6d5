/*
 * Shows a list of LanguageItem rows in a RecyclerView. Each bind sets the name, secondary name and
 * checkmark, and attaches a listener that reports the row's position and item to the ICallback.
 * When ConfigUtils has a flag for the item id, Glide loads its image and the secondary name is
 * replaced by the flag's subname for the system language. Without a flag, the image load is
 * cleared.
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
import com.fenrorex.common.entity.LanguageItem;
import com.fenrorex.common.utils.SysLangUtls;
import com.fenrorex.universal.entity.flag.Flag;
import com.fenrorex.universal.utils.ConfigUtils;

import java.util.List;

public class LanguageChoiceAdapter extends RecyclerView.Adapter<LangViewHolder> {

    private List<LanguageItem> mData;
    private ICallback mCallback;
    private ConfigUtils flagManager;
    private Context mContext;

    public LanguageChoiceAdapter(List<LanguageItem> data, Context context) {
        this.mData = data;
        mContext = context;
        flagManager = ConfigUtils.INSTANCE;
    }

    @Override
    public LangViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lang_select_item, null, false);
        LangViewHolder holder = null;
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
            // INVISIBLE rather than GONE keeps the checkmark's space, so rows line up whether
            // selected or not.
            holder.checkImage.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
            // A new listener per bind captures the position being bound, so a recycled view
            // reports its current row.
            holder.itemView.setOnClickListener(new LangSelectListener(position));
            if (flagManager != null) {
                Flag flag = flagManager.getFlag(this.mContext, item.getId());
                if (flag != null) {
                    Glide
                            .with(this.mContext.getApplicationContext())
                            .load(flag.getFlag())
                            .error(R.mipmap.lang_default)
                            .override(75, 50)
                            .centerCrop()
                            .priority(Priority.HIGH)
                            .into(holder.flagImg);
                    // Codes 0, 1, 2, 4 and 5 select the zh, hk, en, ko and es subnames; any other
                    // code, such as 3, leaves the child name set from the item above.
                    int  sysLang=SysLangUtls.getSysLanguage(mContext);
                    if (sysLang==0){
                        holder.langChildName.setText(flag.getSubname_zh());
                    }else if (sysLang==1){
                        holder.langChildName.setText(flag.getSubname_hk());
                    }else if (sysLang==2){
                        holder.langChildName.setText(flag.getSubname_en());
                    }else if (sysLang==4){
                        holder.langChildName.setText(flag.getSubname_ko());
                    }else if (sysLang==5){
                        holder.langChildName.setText(flag.getSubname_es());
                    }
                } else {
                    // A recycled row drops the flag it showed before, and any load still pending.
                    Glide.with(this.mContext.getApplicationContext()).clear(holder.flagImg);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    public LanguageItem getItem(int position) {
        // A position at or past the end gives null, which onBindViewHolder skips.
        return position < getItemCount() ? mData.get(position) : null;
    }

    public interface ICallback {
        void onChecked(int position, LanguageItem item);
    }

    public void setCallback(ICallback callback) {
        this.mCallback = callback;
    }

    private class LangSelectListener implements View.OnClickListener {

        private int position;

        public LangSelectListener(int i) {
            position = i;
        }

        @Override
        public void onClick(View view) {
            // Clicks before setCallback is called are dropped.
            if (mCallback != null) {
                mCallback.onChecked(position, getItem(position));
            }
        }
    }
}
