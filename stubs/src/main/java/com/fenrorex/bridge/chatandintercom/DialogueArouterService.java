package com.fenrorex.bridge.chatandintercom;

import android.util.Log;

/**
 * Stand-in for the bridge to the conversation app, which this project does not hold: the jump
 * is logged under the tag "DialogueArouterService".
 */
public class DialogueArouterService {

    public static void jumpDialogue() {
        Log.i("DialogueArouterService", "jump to dialogue");
    }
}
