/*
 * Shows a language picker and hands the chosen language ID back to the caller. The launching
 * intent supplies the title, the currently checked ID, an optional list of recent IDs and an
 * optional list of allowed IDs. These become a recent list and a full list, each marking the
 * checked language. Both adapters share one callback, and a tap on either list puts the ID in the
 * result with RESULT_OK and finishes. Key events first pass through a long-press handler, which is
 * built in onCreate and can jump to the intercom or dialogue screens.
 */
package com.fenrorex.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrorex.common.R;
import com.fenrorex.common.entity.LanguageItem;
import com.fenrorex.common.utils.LongKeyHandler;
import com.fenrorex.common.utils.StatusBarCompat;
import com.fenrorex.common.view.ItemDecoration;
import com.fenrorex.common.view.LanguageChoiceAdapter;
import com.fenrorex.common.view.RVItemDecorationConst;
import com.fenrorex.logger.Logger;
import com.fenrorex.universal.activity.BaseActivity;
import com.fenrorex.universal.dagger.component.AppComponent;
import com.fenrorex.universal.entity.language.Language;
import com.fenrorex.universal.utils.LanguageHelper;

import java.util.ArrayList;
import java.util.List;

public class LanguageChoiceActivty extends BaseActivity{
    /**
     * The checked ID is read and returned as an int under this key; the history and allowed lists
     * are read as ArrayList<Integer>, and the title as a String.
     */
    public static final String EXTRA_CHECK_LANG_ID = "CheckedLangId";
    public static final String EXTRA_HISTORY_LANG_ID = "HistoryLangId";
    public static final String EXTRA_ALL_LANG_ID = "allLangId";
    public static final String EXTRA_TITLE_NAME = "TitleName";

    private TextView titleTextView;
    private ImageView titleBackView;

    private View historyLangTitle;
    private View historyLayout;

    private RecyclerView historyRecyclerView, allLangRecyclerView;

    private LanguageChoiceAdapter historyAdapter, allLangAdapter;

    private List<LanguageItem> languageItems, historyItems;

    private LongKeyHandler keyHandler;

    @Override
    public int initContextView(Bundle savedInstanceState) {
        // Tints the status bar to the title colour before returning the layout resource for this
        // screen.
        StatusBarCompat.compat(this, getResources().getColor(R.color.activity_title_bg_color));
        return R.layout.lang_select_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        historyLangTitle = findViewById(R.id.last_language_title);
        historyRecyclerView = findViewById(R.id.last_language_list);
        allLangRecyclerView = findViewById(R.id.all_language_list);
        historyLayout = findViewById(R.id.history_layout);

        Intent intent = getIntent();
        ArrayList<Integer> history = intent.getIntegerArrayListExtra(EXTRA_HISTORY_LANG_ID);
        String name = intent.getStringExtra(EXTRA_TITLE_NAME);
        // Without the extra this is 0, so no item is checked unless a language has ID 0.
        int checkId = intent.getIntExtra(EXTRA_CHECK_LANG_ID, 0);
        ArrayList<Integer> allLangs = intent.getIntegerArrayListExtra(EXTRA_ALL_LANG_ID);

        // A null or empty title falls back to the default select-language string.
        if(TextUtils.isEmpty(name)){
            name = getString(R.string.title_select_language);
        }

        titleTextView = findViewById(R.id.title_text);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(name);

        titleBackView = findViewById(R.id.title_left_image);
        titleBackView.setVisibility(View.VISIBLE);
        titleBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The recent section appears only for a non-empty history; otherwise its title and layout
        // are hidden and historyAdapter stays null.
        if(history != null && history.size() > 0){
            historyLangTitle.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);

            // Keeps the caller's order of IDs and drops any ID with no known language.
            historyItems = getHistoryItems(history, checkId);
            ItemDecoration divider = new ItemDecoration(this, RVItemDecorationConst.MODE_HORIZONTAL, 1, getResources().getColor(R.color.divide_line_color), null);

            historyAdapter = new LanguageChoiceAdapter(historyItems, this);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            historyRecyclerView.setLayoutManager(layoutManager);

            historyRecyclerView.setAdapter(historyAdapter);
            historyRecyclerView.setNestedScrollingEnabled(false);
            historyRecyclerView.addItemDecoration(divider);

            historyAdapter.setCallback(mCallback);
        }else {
            historyLangTitle.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
        }

        // The second list gets its own divider instance rather than sharing the one above.
        ItemDecoration divider = new ItemDecoration(this, RVItemDecorationConst.MODE_HORIZONTAL, 1, getResources().getColor(R.color.divide_line_color), null);

        // A missing or empty allowed list falls back to every language known to LanguageHelper.
        if(allLangs != null && allLangs.size() > 0){
            languageItems = getAllLanguage(allLangs, checkId);
        }else {
            languageItems =getAllLanguage(checkId);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        allLangAdapter = new LanguageChoiceAdapter(languageItems, this);
        allLangRecyclerView.setLayoutManager(layoutManager);
        allLangRecyclerView.setAdapter(allLangAdapter);
        allLangRecyclerView.addItemDecoration(divider);
        allLangRecyclerView.setNestedScrollingEnabled(false);

        allLangAdapter.setCallback(mCallback);
    }

    /**
     * The back arrow only calls finish without setResult, so the caller then sees RESULT_CANCELED;
     * a tap here instead returns, for example, ID 5 under CheckedLangId with RESULT_OK.
     */
    private LanguageChoiceAdapter.ICallback mCallback = new LanguageChoiceAdapter.ICallback() {
        @Override
        public void onChecked(int position, LanguageItem item) {
            Logger.i("select language : " + item.getName());
            Intent data = new Intent();
            data.putExtra(EXTRA_CHECK_LANG_ID, item.getId());
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    };

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }



    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }
    /**
     * Returns null for a null or empty list, otherwise one item per ID that resolves to a
     * language, checked when the ID equals checkId.
     */
    private List<LanguageItem> getHistoryItems(List<Integer> ids, int checkId) {
        int len = ids == null ? 0 : ids.size();
        List<LanguageItem> items = null;
        if(len > 0){
            items = new ArrayList<>();
            for(int i=0; i < len; i++){
                int id = ids.get(i);
                Language language = getLanguage(id);
                LanguageItem item = toItem(language, id == checkId);
                if(item != null){
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * Items follow the SparseArray's index order, not the order of allLang. For example, with
     * allowed IDs [7, 3] and languages stored at indexes for 3 then 7, the result is 3, 7. An ID
     * listed twice yields two items, and the method returns null when no languages are known.
     */
    private List<LanguageItem> getAllLanguage(ArrayList<Integer> allLang, int checkId) {
        List<LanguageItem> items = null;
        SparseArray<Language> languageSparseArray = LanguageHelper.build(getApplicationContext()).getLanguage();
        int len = languageSparseArray == null ? 0 : languageSparseArray.size();
        if(len > 0){
            items = new ArrayList<>();
            for(int i=0; i < len; i++){
                Language language = languageSparseArray.valueAt(i);
                if(language != null){
                    for(Integer langid : allLang){
                        if(langid == language.getId()){
                            LanguageItem item = toItem(language, language.getId() == checkId);
                            items.add(item);
                        }
                    }
                }
            }
        }
        return items;
    }

    /**
     * Same walk as the filtered version but keeps every non-null language; returns null when none
     * are known.
     */
    private List<LanguageItem> getAllLanguage(int checkId) {
        List<LanguageItem> items = null;
        SparseArray<Language> languageSparseArray = LanguageHelper.build(getApplicationContext()).getLanguage();
        int len = languageSparseArray == null ? 0 : languageSparseArray.size();
        if(len > 0){
            items = new ArrayList<>();
            for(int i=0; i < len; i++){
                Language language = languageSparseArray.valueAt(i);
                if(language != null){
                    LanguageItem item = toItem(language, language.getId() == checkId);
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * Returns null for a null language; only getHistoryItems filters that out, since the other
     * callers skip null languages before calling.
     */
    private LanguageItem toItem(Language language, boolean check){
        LanguageItem item = null;
        if(language != null){
            item = new LanguageItem(language.getId(), language.getName(), language.getSubname(), check);
        }
        return item;
    }

    private Language getLanguage(int id) {
        return LanguageHelper.build(getApplicationContext()).getLanguage(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built after super.onCreate; dispatchKeyEvent uses this field, and each long-press
        // callback jumps to the matching screen.
        keyHandler = new LongKeyHandler(this) {
            @Override
            public void onIntercomLongPressed() {
                keyHandler.jumpToIntercom();
            }

            @Override
            public void onDialogueLongPressed() {
                keyHandler.jumpToDialogue();
            }
        };
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When the handler reports the event as consumed, super is skipped and the event goes no
        // further.
        boolean result = keyHandler.handler(event);
        return result || super.dispatchKeyEvent(event);
    }
}
