/*
 * Robolectric check of PasswordManager.setPassword with MPushHelper in four states: before the
 * first connect, connected with a wrong old code, connected with the stored one, and disconnected.
 * Each result goes into a list, and the code that the push's thread stores is polled until it
 * arrives.
 */
package com.fenrorex.common;

import static org.junit.Assert.assertEquals;

import com.fenrorex.universal.push.mpush.MPushHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PasswordManagerTest {
    private final List<Integer> results = new ArrayList<>();

    private int set(PasswordManager manager, String oldCode, String newCode) {
        manager.setPassword(oldCode, newCode, new PasswordManager.ICallback() {
            @Override
            public void onResult(int state) {
                results.add(state);
            }
        });
        // This reads the last recorded state as soon as setPassword returns, so every call here
        // has to report before it returns.
        return results.get(results.size() - 1);
    }

    /**
     * One test: the manager is a process-wide singleton, so its states follow one another.
     */
    @Test
    public void authCodeGoesThroughThePush() throws Exception {
        PasswordManager manager = PasswordManager.build(RuntimeEnvironment.getApplication());
        // Before the push connects, the call reports 10004 and the stored code stays "".
        assertEquals(10004, set(manager, "", "1234"));
        assertEquals("", manager.getPassword());

        MPushHelper.INSTANCE.connect();
        assertEquals(MPushHelper.CODE_OLD_CODE_WRONG, set(manager, "9999", "1234"));
        // An old code equal to the stored empty one gives 0, while "9999" gave
        // CODE_OLD_CODE_WRONG.
        assertEquals(0, set(manager, "", "1234"));
        assertEquals("1234", awaitPassword(manager, "1234"));

        MPushHelper.INSTANCE.disconnect();
        long start = System.currentTimeMillis();
        assertEquals(1006, set(manager, "1234", "5678"));
        // With the push disconnected, 1006 comes back only after about 5000 ms, give or take 900
        // ms.
        assertEquals(5000, System.currentTimeMillis() - start, 900);
        MPushHelper.INSTANCE.connect();

        // Right after the 1006 result the preference file still holds "1234", yet once the push
        // reconnects the stored code still becomes "5678".
        assertEquals("1234", RuntimeEnvironment.getApplication()
                .getSharedPreferences("Authentication.xml", 0).getString("password", null));
        assertEquals("5678", awaitPassword(manager, "5678"));
    }

    /**
     * The reply comes on the push's thread: asks until the stored code is the expected one.
     */
    private static String awaitPassword(PasswordManager manager, String expected) throws InterruptedException {
        // Polls up to 100 times at 20 ms, about 2 s in all, and returns whatever is stored, so a
        // failed assertion shows the actual code.
        for (int wait = 0; wait < 100 && !manager.getPassword().equals(expected); wait++) {
            Thread.sleep(20);
        }
        return manager.getPassword();
    }
}
