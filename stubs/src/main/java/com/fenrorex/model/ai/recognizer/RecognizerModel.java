package com.fenrorex.model.ai.recognizer;

import android.content.Context;

/**
 * Stand-in for the cloud speech recognizer (no microphone, no cloud). What it hears is the text
 * of the system property "fenrorex.recognizer.heard" at the time it is stopped; it delivers that
 * text as a RecognizerReply when stopped after a start, or onError(ERROR_NOTHING_HEARD) when the
 * property is empty.
 */
public class RecognizerModel {
    public static final Companion Companion = new Companion();
    public static final String PROPERTY_HEARD = "fenrorex.recognizer.heard";
    public static final int ERROR_NOTHING_HEARD = 7;

    private final ICallback callback;
    private boolean listening;

    private RecognizerModel(ICallback callback) {
        this.callback = callback;
    }

    public void start() {
        listening = true;
    }

    public void stop() {
        if (!listening) {
            return;
        }
        listening = false;
        String heard = System.getProperty(PROPERTY_HEARD, "");
        if (heard.isEmpty()) {
            callback.onError(ERROR_NOTHING_HEARD);
        } else {
            callback.onResult(new RecognizerReply(heard));
        }
    }

    public static final class Companion {
        public Property creator(Context context) {
            return new Property();
        }
    }

    /**
     * Settings of one recognition; the stand-in keeps only the callback.
     */
    public static final class Property {
        private ICallback callback;

        public Property saveFile(boolean save) {
            return this;
        }

        public Property recognizerMode(int mode) {
            return this;
        }

        public Property session(int session) {
            return this;
        }

        public Property langId(int langId) {
            return this;
        }

        public Property callback(ICallback callback) {
            this.callback = callback;
            return this;
        }

        public RecognizerModel build() {
            return new RecognizerModel(callback);
        }
    }
}
