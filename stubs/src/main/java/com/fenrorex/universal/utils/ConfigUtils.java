/*
 * Reads assets/language.json into a cached array and maps each entry to a Language keyed by id or
 * to a Flag; a failed read gives no entries and is retried on the next call.
 */
package com.fenrorex.universal.utils;

import android.content.Context;
import android.util.SparseArray;

import com.fenrorex.universal.entity.flag.Flag;
import com.fenrorex.universal.entity.language.Language;
import com.fenrorex.universal.gson.GsonFactory;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device framework's configuration: the languages and flags that the device
 * supports, read from the app's assets/language.json ({"language":[{"id":..,"name":..,..}]}).
 */
public class ConfigUtils {
    public static final ConfigUtils INSTANCE = new ConfigUtils();

    private JsonArray entries;

    private synchronized JsonArray entries(Context context) {
        if (entries == null) {
            try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("language.json"), "UTF-8")) {
                entries = GsonFactory.getGson().fromJson(reader, JsonObject.class).getAsJsonArray("language");
            } catch (IOException e) {
                return new JsonArray();
            }
        }
        return entries;
    }

    public SparseArray<Language> getLanguages(Context context) {
        SparseArray<Language> languages = new SparseArray<>();
        for (int i = 0; i < entries(context).size(); i++) {
            Language language = GsonFactory.getGson().fromJson(entries.get(i), Language.class);
            languages.put(language.getId(), language);
        }
        return languages;
    }

    public Language getLanguage(Context context, int id) {
        return getLanguages(context).get(id);
    }

    public List<Flag> getFlagList(Context context) {
        List<Flag> flags = new ArrayList<>();
        for (int i = 0; i < entries(context).size(); i++) {
            flags.add(GsonFactory.getGson().fromJson(entries.get(i), Flag.class));
        }
        return flags;
    }

    public Flag getFlag(Context context, int id) {
        for (Flag flag : getFlagList(context)) {
            if (flag.getId() == id) {
                return flag;
            }
        }
        return null;
    }
}
