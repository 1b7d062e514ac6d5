package com.fenrorex.universal.gson;

import com.google.gson.Gson;

/**
 * Stand-in for the device framework's shared Gson instance.
 */
public class GsonFactory {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
