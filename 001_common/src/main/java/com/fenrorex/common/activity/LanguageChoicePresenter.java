/*
 * Drives voice selection of a language and finishes the host activity with the chosen id. On key A
 * or B it checks the network, starts recognition in the model in the device-locale language and
 * stores the model's session number. A stop request reaches the model only while the recording
 * flag is set. A recognition result has its punctuation replaced and is shown as a toast, then it
 * is matched to a language. A match finishes the activity with RESULT_OK and the id; no match
 * shows a failure message.
 */
package com.fenrorex.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenrorex.common.R;
import com.fenrorex.common.utils.CommonUtls;
import com.fenrorex.logger.Logger;
import com.fenrorex.model.ai.recognizer.RecognizerReply;
import com.fenrorex.universal.entity.language.Language;
import com.fenrorex.universal.mvp.BasePresenter;
import com.fenrorex.universal.utils.ConfigUtils;

public class LanguageChoicePresenter extends BasePresenter<LangChoiceContract.ILangChoiceModel, LangChoiceContract.ILangChoiceView>
        implements LangChoiceContract.ILangChoicePresenter {
    public static final String EXTRA_CHECK_LANG_ID = "CheckedLangId";
    private Context mContext;
    private boolean isRecording = false;
    private boolean isTimerOut = false;
    int sessionId = 256;

    public LanguageChoicePresenter(Context context, LangChoiceContract.ILangChoiceView iView, LangChoiceModel iModel) {
        super(iModel, iView);
        this.mContext = context;
        // The callback is registered in the constructor, so it is in place before any recognition
        // starts.
        mModel.setCallback(new LangChoiceModel.RecognizeCallback() {
            @Override
            public void onResult(RecognizerReply recognizerReply) {
                // A null reply is ignored: no toast and no result.
                if (recognizerReply != null) {
                    String text = recognizerReply.getText();
                    if (!TextUtils.isEmpty(text)) {
                        text = CommonUtls.replacePunctuation(text);
                    }
                    // The recognized text is shown even when it is empty or null.
                    mView.showMessage(text);
                    //匹配语言，并返回
                    int localeLangId= CommonUtls.getLangIdByLocale(mContext);
                    // Matching uses the device-locale language id together with the recognized
                    // text.
                    Language language = CommonUtls.getRecognitionLang(mContext, localeLangId, text);
                    if (language == null) {
                        mView.showMessage(mContext.getString(R.string.commono_asr_fail));
                    } else {
                        setActivityResult(language.getId());
                    }
                }
            }

            @Override
            public void onEncodeFile(String path) {
            }

            @Override
            public void onError(int errorcode) {

            }


        });
    }

    @Override
    public void switchALanguage() {
        // Without a network nothing starts, and the recording flag and session number stay as they
        // were.
        if (CommonUtls.isNetworkAvailable(mContext)) {
            resetRecordParams();
            sessionId = mModel.getSessionId();
        }else{
            mView.showMessage(mContext.getResources().getString(R.string.common_network_error));
        }
    }

    @Override
    public void switchBLanguage() {
        if (CommonUtls.isNetworkAvailable(mContext)) {
            resetRecordParams();
            sessionId = mModel.getSessionId();
        }else{
            mView.showMessage(mContext.getResources().getString(R.string.common_network_error));
        }
    }

    private void resetRecordParams() {
        // Recognition is started again even when a recording is already running; only the flag
        // update depends on the state.
        switchASRLanguage();
        if(!isRecording && !isTimerOut){
            initRecognitionData();
        }
    }

    private void initRecognitionData() {
        isRecording = true;
    }

    private void switchASRLanguage() {
        // The language always comes from the device locale, so keys A and B behave the same.
        Language language = ConfigUtils.INSTANCE.getLanguage(mContext, CommonUtls.getLangIdByLocale( mContext));
        Logger.d("switch language to:" + language);
        mModel.startRecognition(language);
    }



    /**
     * The showLoading argument is ignored.
     */
    public void stopRecognition(boolean showLoading) {
        stopRecognition();
    }

    private void stopRecognition() {
        // Clearing the flag first means repeated stop calls reach the model at most once per
        // start.
        if (isRecording) {
            isRecording = false;
            mModel.stopRecognition();
        }
    }

    /**
     * The constructor's context must be an Activity, or the cast fails; the id is stored under
     * CheckedLangId.
     */
    @Override
    public void setActivityResult(int langId) {
        Intent intent = new Intent();
        intent.putExtra(LanguageChoicePresenter.EXTRA_CHECK_LANG_ID, langId);
        ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
        ((Activity) mContext).finish();
    }
}
