/*
 * Shows a list of languages and returns the picked id to the caller as an activity result.
 * initView reads the intent extras and builds one flat list: an optional "last used" header with
 * history rows, then an "all languages" header with either the caller's ids or every configured
 * language, and it checks each row whose id equals the checked id. A tap either finishes at once
 * (exclusion mode, after a pairing check) or goes through the presenter. Holding key A or B starts
 * voice recognition in the presenter, which can finish the screen with the recognized language.
 */
package com.fenrorex.common.activity;

import android.app.Activity;
import android.content.Context;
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
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrorex.common.Device;
import com.fenrorex.common.R;
import com.fenrorex.common.base.BaseSwipeNormalActvity;
import com.fenrorex.common.entity.LanguageItem;
import com.fenrorex.common.utils.CommonLongKeyHandler;
import com.fenrorex.common.utils.LongKeyHandler;
import com.fenrorex.common.utils.StatusBarCompat;
import com.fenrorex.common.view.ItemDecoration;
import com.fenrorex.common.view.LanguageChoiceAdapter;
import com.fenrorex.common.view.RVItemDecorationConst;
import com.fenrorex.logger.Logger;
import com.fenrorex.universal.entity.language.Language;
import com.fenrorex.universal.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

public class LanguageChoiceActivty extends BaseSwipeNormalActvity implements LangChoiceContract.ILangChoiceView {
    public static final String EXTRA_ALL_LANG_ID = "allLangId";
    public static final String EXTRA_CHECK_LANG_ID = "CheckedLangId";
    public static final String EXTRA_HISTORY_LANG_ID = "HistoryLangId";
    public static final String EXTRA_TITLE_NAME = "TitleName";
    /**
     * Read only when EXTRA_EXCLUSION is true; otherwise exclusionLangId stays -1.
     */
    public static final String EXTRA_EXCLUSION_LANG_ID = "entherLangId";
    public static final String EXTRA_EXCLUSION = "exclusion";

    private RecyclerView allLangRecyclerView;
    private LanguageChoiceAdapter allLangAdapter;
    private List<LanguageItem> languageItems;
    private TextView titleTextView;
    private ImageView titleBackView;

    private LanguageChoicePresenter mPresenter;
    private LongKeyHandler keyHandler;
    /**
     * Hardware key codes from Device, compared against every key event in dispatchKeyEvent.
     */
    private int KEY_A_CODE,KEY_B_CODE;

    private boolean exclusion;
    private int exclusionLangId = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lang_select_activity);
        StatusBarCompat.compat(this, getResources().getColor(R.color.activity_title_bg_color));
        initView();
        // The key handler and the presenter are created after initView, so list setup does not
        // depend on them.
        keyHandler = new CommonLongKeyHandler(this);
        KEY_A_CODE = Device.build().getKEY_A_CODE();
        KEY_B_CODE = Device.build().getKEY_B_CODE();
        // The activity is both context and view; the presenter casts the context to Activity to
        // set the result and finish.
        mPresenter = new LanguageChoicePresenter(this, this, new LangChoiceModel(this));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The shared key handler sees every event first; the event counts as consumed if it or the
        // superclass handles it.
        boolean handler = keyHandler.handler(event);
        // Key A or B held starts the recognizer for a spoken language name; releasing it stops it.
        int keyCode = event.getKeyCode();
        // Only a press while no key is held starts recognition, so auto-repeat down events from a
        // held key do not restart it.
        if ((keyCode == KEY_A_CODE || keyCode == KEY_B_CODE) && event.getAction() == KeyEvent.ACTION_DOWN && key_statu == Key_Statu.NONE) {
            key_statu = keyCode == KEY_A_CODE ? Key_Statu.KEY_A : Key_Statu.KEY_B;
            if (key_statu == Key_Statu.KEY_A) mPresenter.switchALanguage(); else mPresenter.switchBLanguage();
        } else if ((keyCode == KEY_A_CODE || keyCode == KEY_B_CODE) && event.getAction() == KeyEvent.ACTION_UP && key_statu != Key_Statu.NONE) {
            // Releasing either A or B ends the hold, whichever key started it.
            key_statu = Key_Statu.NONE;
            // The presenter ignores this argument.
            mPresenter.stopRecognition(false);
        }
        return handler || super.dispatchKeyEvent(event);
    }

    public enum Key_Statu {NONE, KEY_A, KEY_B}

    private Key_Statu key_statu = Key_Statu.NONE;

    private void initView() {
        allLangRecyclerView = findViewById(R.id.all_language_list);
        Intent intent = getIntent();

        ArrayList<Integer> history = intent.getIntegerArrayListExtra(LanguageChoiceActivty.EXTRA_HISTORY_LANG_ID);
        String name = intent.getStringExtra(LanguageChoiceActivty.EXTRA_TITLE_NAME);
        // With no checked id in the intent, rows with id 0 are the ones shown as checked.
        int checkId = intent.getIntExtra(LanguageChoiceActivty.EXTRA_CHECK_LANG_ID, 0);
        exclusion = intent.getBooleanExtra(EXTRA_EXCLUSION, false);
        if(exclusion){
            exclusionLangId = intent.getIntExtra(EXTRA_EXCLUSION_LANG_ID, -1);
        }
        ArrayList<Integer> allLangs = intent.getIntegerArrayListExtra(LanguageChoiceActivty.EXTRA_ALL_LANG_ID);
        // A missing or empty title falls back to the default string.
        if (TextUtils.isEmpty(name)) {
            name = getString(R.string.title_select_language);
        }

        titleTextView = findViewById(R.id.title_text);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(name);

        titleBackView = findViewById(R.id.title_left_image);
        titleBackView.setVisibility(View.VISIBLE);

        // Finishing here sets no result, so the caller gets the default canceled result.
        findViewById(R.id.linear_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        languageItems = new ArrayList<>();

        // The history section and its header appear only when the caller passed at least one
        // history id.
        if (history != null && history.size() > 0) {
            LanguageItem tempItem = new LanguageItem();
            tempItem.setId(-1);
            tempItem.setName(getString(R.string.child_title_last_language));
            // Row types used here: 2 is a header, 1 a history row, 0 a row in the full list.
            tempItem.setType(2);
            languageItems.add(tempItem);
            languageItems.addAll(getHistoryItems(history, checkId));
        }
        List<LanguageItem> languageList = null;
        // A non-empty list of ids from the caller takes precedence over the configured language
        // set.
        if (allLangs != null && allLangs.size() > 0) {

            languageList = getAllLanguage(this,allLangs, checkId);
        } else {
            languageList = getAllLanguage(checkId);
        }
        LanguageItem tempItem = new LanguageItem();
        tempItem.setId(-1);
        tempItem.setType(2);
        tempItem.setName(getString(R.string.child_title_all_language));
        languageItems.add(tempItem);

        // getAllLanguage(int) returns null when no languages are configured; the header row is
        // still added.
        if (languageList != null) {
            languageItems.addAll(languageList);
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        allLangAdapter = new LanguageChoiceAdapter(this, languageItems);
        allLangRecyclerView.setLayoutManager(layoutManager);
        allLangRecyclerView.setAdapter(allLangAdapter);
        ItemDecoration decoration = new ItemDecoration(this, RVItemDecorationConst.MODE_HORIZONTAL, 1, getResources().getColor(R.color.divide_line_color), null);
        allLangRecyclerView.addItemDecoration(decoration);
        allLangAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LanguageItem languageItem = (LanguageItem) adapter.getItem(position);
                // header rows are not selectable
                if (languageItem.getType() == 2) return;

                 if (exclusion){
                    // The rule lets id 108 pair only with id 0. For example, with exclusion id
                    // 108, tapping id 5 shows the toast and tapping 0 is accepted; tapping 108 is
                    // accepted only when the exclusion id is 0.
                    if ((exclusionLangId == 108 && languageItem.getId() != 0) || (languageItem.getId() == 108 && exclusionLangId != 0)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.exclusionLanguage), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent data = new Intent();
                    // The presenter's constant has the same value, so callers read one extra on
                    // both paths.
                    data.putExtra(EXTRA_CHECK_LANG_ID, languageItem.getId());
                    // In exclusion mode the result is set here and the presenter is not involved.
                    setResult(Activity.RESULT_OK, data);
                    finish();
                } else {
                    Logger.i("select language : " + languageItem.getName());
                    // The presenter sets the result under the same key and finishes the activity.
                    mPresenter.setActivityResult(languageItem.getId());
                }
            }
        });
    }

    /**
     * Ids that the config does not resolve are skipped, because toItem returns null for them. The
     * checked flag is set by id, so one language can be checked in both sections. Returns null for
     * an empty list; initView calls it only with a non-empty one.
     */
    private List<LanguageItem> getHistoryItems(List<Integer> ids, int checkedId) {
        List<LanguageItem> languageList = null;
        int size = ids == null ? 0 : ids.size();
        if (size > 0) {
            languageList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                int id = ids.get(i);
                Language temp = getLanguage(id);
                LanguageItem item = toItem(temp, id == checkedId);
                if (item != null) {
                    item.setType(1);
                    languageList.add(item);
                }
            }
        }
        return languageList;
    }

    /**
     * Keeps the caller's order and drops ids that the config cannot resolve; the result is empty,
     * never null.
     */
    private List<LanguageItem> getAllLanguage(Context context,ArrayList<Integer> allLang, int checkId) {
        List<LanguageItem> languageList = new ArrayList<>();
        if (allLang != null) {
            for (Integer i : allLang) {
                Language language = ConfigUtils.INSTANCE.getLanguage(context, i);
                if (language != null) {
                    LanguageItem item = toItem(language, language.getId() == checkId);
                    item.setType(0);
                    languageList.add(item);
                }
            }
        }
        return languageList;
    }

    /**
     * Rows follow SparseArray order, which is ascending by key; the result is null when there are
     * no languages.
     */
    private List<LanguageItem> getAllLanguage(int checkId) {
        List<LanguageItem> languageList = null;
        SparseArray<Language> languages = ConfigUtils.INSTANCE.getLanguages(this);
        int size = languages == null ? 0 : languages.size();
        if (size > 0) {
            languageList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                Language temp = languages.valueAt(i);
                if (temp != null) {
                    LanguageItem item = toItem(temp, temp.getId() == checkId);
                    item.setType(0);
                    languageList.add(item);
                }
            }
        }
        return languageList;
    }

    /**
     * A null language gives a null item, and callers must check for it.
     */
    private LanguageItem toItem(Language temp, boolean check) {
        LanguageItem languageItem = null;
        if (temp != null) {
            languageItem = new LanguageItem(temp.getId(), temp.getName(), temp.getSubname(), check);
        }
        return languageItem;
    }

    private Language getLanguage(int id) {
        return ConfigUtils.INSTANCE.getLanguage(this, id);
    }

    /**
     * The loading and navigation hooks of the view role do nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(final String message) {
        // Posts the toast to the UI thread, so the presenter can call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LanguageChoiceActivty.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void launchActivityForResult(Intent intent, int integer) {

    }

    @Override
    public void killMyself() {

    }

}
