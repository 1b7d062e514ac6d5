package com.fenrorex.common;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.fenrorex.common.activity.LanguageChoiceActivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Plays a host app that uses 003_common's language picker: it starts the picker with a title, a
 * checked id and history ids, taps the second recently used language and prints the
 * CheckedLangId that comes back. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class Common003Example {

    @Test
    public void run() {
        Device.build().init(Device.DEVICE_TRAVELER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanguageChoiceActivty.class)
                .putExtra(LanguageChoiceActivty.EXTRA_TITLE_NAME, "Translate from")
                .putExtra(LanguageChoiceActivty.EXTRA_CHECK_LANG_ID, 0)
                .putIntegerArrayListExtra(LanguageChoiceActivty.EXTRA_HISTORY_LANG_ID, new ArrayList<>(Arrays.asList(0, 18)));
        LanguageChoiceActivty picker = Robolectric.buildActivity(LanguageChoiceActivty.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView history = picker.findViewById(R.id.last_language_list);
        history.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent result = shadowOf(picker).getResultIntent();
        System.out.println("result code: " + shadowOf(picker).getResultCode());
        System.out.println("CheckedLangId: " + result.getIntExtra(LanguageChoiceActivty.EXTRA_CHECK_LANG_ID, -1));
    }
}
