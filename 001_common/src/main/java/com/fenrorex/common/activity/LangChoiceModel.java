/*
 * Wraps the speech recognizer for the language screen. Each startRecognition gets a fresh property
 * builder, sets the current session number and the language's id on it, builds a recognizer and
 * starts it. Results, encoded file paths and errors go to the one callback set through
 * setCallback. A result or an error advances the session counter that getSessionId reports, and
 * stopRecognition stops the recognizer built most recently.
 */
package com.fenrorex.common.activity;

import android.content.Context;

import com.fenrorex.logger.Logger;
import com.fenrorex.model.ai.recognizer.ICallback;
import com.fenrorex.model.ai.recognizer.RecognizerModel;
import com.fenrorex.model.ai.recognizer.RecognizerReply;
import com.fenrorex.universal.entity.language.Language;

import org.jetbrains.annotations.Nullable;

public class LangChoiceModel implements LangChoiceContract.ILangChoiceModel {

    /**
     * Starts at 0 and goes up by one after every result or error, so after one result and one
     * error getSessionId returns 2.
     */
    private int session = 0;
    private RecognizerModel recognizerModel;
    private RecognizeCallback mCallback;
    private Context mContext;

    public LangChoiceModel(Context context) {
        this.mContext = context;
        RecognizerModel.Companion.creator(context);
    }

    @Override
    public void startRecognition(Language language) {
        // A null language builds nothing, so recognizerModel keeps any earlier instance and no
        // callback fires.
        if (language == null) {
            return;
        }
        RecognizerModel.Property property = RecognizerModel.Companion.creator(mContext);
        property.saveFile(false);
        property.recognizerMode(0);
        // The recognizer is tagged with the counter's value at start time, before any increment
        // from this run.
        property.session(session);
        property.langId(language.getId());
        property.callback(new ICallback() {
            @Override
            public void onResult(@Nullable RecognizerReply recognizerReply) {
                if (mCallback != null) {
                    mCallback.onResult(recognizerReply);
                }
                // The increment comes after forwarding, so a callback that reads getSessionId
                // still sees this run's number.
                session++;
            }

            @Override
            public void onEncodeFile(@Nullable String path) {
                if (mCallback != null) {
                    mCallback.onEncodeFile(path);
                }
            }

            @Override
            public void onError(int errorcode) {
                Logger.i(":" + errorcode);
                if (mCallback != null) {
                    mCallback.onError(errorcode);
                }
                session++;
            }
        });
        // Overwrites the earlier reference, so stopRecognition can reach only the latest
        // recognizer.
        recognizerModel = property.build();
        recognizerModel.start();
    }

    @Override
    public void setCallback(RecognizeCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getSessionId() {
        return session;
    }

    @Override
    public void stopRecognition() {
        if (recognizerModel != null) {
            recognizerModel.stop();
        }
    }

    /**
     * Receives what the recognizer's ICallback reports, forwarded unchanged.
     */
    public interface RecognizeCallback {
        void onResult(RecognizerReply recognizerReply);

        void onEncodeFile(@Nullable String path);

        void onError(int errorcode);
    }
}
