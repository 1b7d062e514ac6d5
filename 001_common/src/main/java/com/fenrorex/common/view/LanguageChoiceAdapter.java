/*
 * Binds LanguageItem rows of three kinds. Types 0 and 1 draw a language row with name, check mark,
 * flag and a locale-specific subtitle, and type 2 draws a section title. Each position's view type
 * is the item's own type, and the delegate maps those types to layouts. The display locale is read
 * once in the constructor, so subtitles keep that language for this adapter's lifetime. Flags load
 * through Glide at 60x60, falling back to a bundled image when one exists.
 */
package com.fenrorex.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrorex.common.R;
import com.fenrorex.common.entity.LanguageItem;
import com.fenrorex.common.utils.LocalFlagUtils;
import com.fenrorex.common.utils.SysLangUtls;
import com.fenrorex.universal.entity.flag.Flag;
import com.fenrorex.universal.utils.ConfigUtils;

import java.util.List;
import java.util.Locale;

public class LanguageChoiceAdapter extends BaseQuickAdapter<LanguageItem, BaseViewHolder> {

    /**
     * Captured once at construction; convert picks the subtitle field from it.
     */
    private Locale locale;

    public LanguageChoiceAdapter(Context context, @Nullable List<LanguageItem> data) {
        super(data);
        LangMultiTypeDelegate delegate = new LangMultiTypeDelegate();
        // Types 0 and 1 share one row layout, so the bind code treats them alike.
        delegate.registerItemType(0,R.layout.lang_select_item);
        delegate.registerItemType(1,R.layout.lang_select_item);
        delegate.registerItemType(2,R.layout.lang_select_title_item);
        setMultiTypeDelegate(delegate);
        // Must be set before the locale lookup on the next line, which reads it, and convert
        // relies on it for flag lookups and Glide.
        mContext = context;
        locale = SysLangUtls.getLocalLanguage(mContext);

    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageItem item) {
        if (item != null) {
            if (item.getType() == 0 || item.getType() == 1) {
                helper.setText(R.id.lang_name, item.getName()).setText(R.id.lang_second_name, item.getChildName());
                // INVISIBLE, not GONE, keeps the check mark's space, so rows stay aligned whether
                // or not they are selected.
                helper.getView(R.id.lang_selected).setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
                // Without a flag, the row keeps the item's child name and shows no flag image.
                Flag flag = ConfigUtils.INSTANCE.getFlag(mContext,item.getId());
                if (null != flag) {


                    // -1 means no bundled flag exists for this id.
                    int localFlag = LocalFlagUtils.getLocalFlagWithLangId(mContext,flag.getId());


                    RequestOptions requestOptions;
                    // With a bundled flag, that image shows when the remote load fails; without
                    // one, there is no fallback image.
                    if (localFlag != -1) {
                        requestOptions = new RequestOptions().override(60, 60).error(localFlag).priority(Priority.HIGH);
                    } else {
                        requestOptions = new RequestOptions().override(60, 60).priority(Priority.HIGH);
                    }

                    // Loading into the row's ImageView replaces any earlier request for that view,
                    // so a recycled row does not show a stale flag.
                    Glide.with(mContext).
                            load(flag.getFlag()).
                            apply(requestOptions)
                            .into((ImageView) helper.getView(R.id.imageview));

                    // A null locale, or a language other than the four below, keeps the child name
                    // set above.
                    if (null != locale) {
                        // Only the language code is compared: Locale.CHINA gives "zh", so any
                        // Chinese locale, whatever its country, takes subname_zh; likewise "en",
                        // "ja" and "ko".
                        if (Locale.CHINA.getLanguage().equals(locale.getLanguage())) {
                            helper.setText(R.id.lang_second_name, flag.getSubname_zh());
                        } else if (Locale.ENGLISH.getLanguage().equals(locale.getLanguage())) {
                            helper.setText(R.id.lang_second_name, flag.getSubname_en());
                        } else if (Locale.JAPAN.getLanguage().equals(locale.getLanguage())) {
                            helper.setText(R.id.lang_second_name, flag.getSubname_ja());
                        } else if (Locale.KOREA.getLanguage().equals(locale.getLanguage())) {
                            helper.setText(R.id.lang_second_name, flag.getSubname_ko());
                        }
                    }
                } else {
                    // A recycled row drops the flag it showed before, and any load still pending.
                    Glide.with(mContext).clear((ImageView) helper.getView(R.id.imageview));
                }
            } else if (item.getType() == 2) {
                helper.setText(R.id.all_language_title, item.getName());
            }

        }

    }

    @Override
    protected int getDefItemViewType(int position) {
        // The view type comes straight from the item at that position, which must be one of 0, 1
        // or 2 registered above.
        LanguageItem item = mData.get(position);

        return item.getType();
    }
}
