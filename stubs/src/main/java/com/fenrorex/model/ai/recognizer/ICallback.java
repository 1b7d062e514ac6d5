package com.fenrorex.model.ai.recognizer;

/**
 * Stand-in for the cloud speech recognizer's callback.
 */
public interface ICallback {
    void onResult(RecognizerReply reply);

    void onEncodeFile(String path);

    void onError(int errorCode);
}
