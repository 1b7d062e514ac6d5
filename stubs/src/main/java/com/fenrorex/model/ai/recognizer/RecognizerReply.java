package com.fenrorex.model.ai.recognizer;

/**
 * Stand-in for the cloud speech recognizer's reply: the text it heard.
 */
public class RecognizerReply {
    private final String text;

    public RecognizerReply(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
