/*
 * Drives three LEDs (blue, red, green) by writing "1" or "0" into sysfs-style files, one switch
 * file and one blink file per LED. The public switch and flash methods only queue a task on the
 * shared common thread pool, which runs the matching private do method. Each do method first turns
 * off any other LED whose flag is set, then writes its own file through control(). On success it
 * sets or clears that LED's flag. The static flags, together with the charging and low-battery
 * blocks, are the only state shared across calls.
 */
package com.fenrorex.common.flash;

import com.fenrorex.logger.Logger;
import com.fenrorex.universal.thread.ExecutorManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ThreadPoolExecutor;

public class LedControl {
    private static final String ON = "1";
    private static final String OFF = "0";

    /**
     * While either flag is true, control() refuses every write that turns an LED on and returns
     * false; writes that turn one off still go through.
     */
    private static boolean isCharging = false;
    private static boolean isLowBattery = false;

    private static final String BLUE_SWITCH = "/sys/devices/platform/11008000.i2c/i2c-1/1-0045/leds/blue/wake_hint";
    private static final String BLUE_FLASH = "/sys/devices/platform/11008000.i2c/i2c-1/1-0045/leds/blue/blink";
    private static final String RED_SWITCH = "/sys/devices/platform/11008000.i2c/i2c-1/1-0045/leds/red/wake_hint";
    private static final String RED_FLASH = "/sys/devices/platform/11008000.i2c/i2c-1/1-0045/leds/red/blink";
    private static final String GREEN_SWITCH = "/sys/devices/platform/11008000.i2c/i2c-1/1-0045/leds/green/wake_hint";
    private static final String GREEN_FLASH = "/sys/devices/platform/11008000.i2c/i2c-1/1-0045/leds/green/blink";

    /**
     * True after the last successful on write to either blue file (switch or blink), false after a
     * successful off write; a failed or refused write leaves it unchanged, and the red and green
     * flags below follow the same rule.
     */
    private static boolean isBlueFlash = false;
    private static boolean isGreenFlash = false;
    private static boolean isRedFlash = false;

    /**
     * The flag is stored before the off requests are queued; control() lets those off writes
     * through and refuses any later write that turns an LED on.
     */
    public static void setLowBattery(boolean lowBattery) {
        isLowBattery = lowBattery;
        if (isLowBattery) {
            if (isBlueFlash) {
                switchBlueLed(false);
            }
            if (isGreenFlash) {
                switchGreenLed(false);
            }
            if (isRedFlash) {
                switchRedLed(false);
            }
        }
    }

    /**
     * Works like setLowBattery, for the charging block. Setting either flag back to false only
     * lets later on writes through again; it does not turn back on any LED that was switched off
     * here.
     */
    public static void setCharging(boolean charge) {
        isCharging = charge;
        if (isCharging) {
            if (isBlueFlash) {
                switchBlueLed(false);
            }
            if (isGreenFlash) {
                switchGreenLed(false);
            }
            if (isRedFlash) {
                switchRedLed(false);
            }
        }
    }

    /**
     * Returns at once and drops the boolean from doSwitchRedLed, so a caller cannot tell whether
     * the write happened or was refused; the other five public methods behave the same way.
     */
    public static void switchRedLed(final boolean enable) {
        getThread().execute(new Runnable() {
            @Override
            public void run() {
                doSwitchRedLed(enable);
            }
        });
    }

    public static void switchGreenLed(final boolean enable) {
        getThread().execute(new Runnable() {
            @Override
            public void run() {
                doSwitchGreenLed(enable);
            }
        });
    }

    public static void switchBlueLed(final boolean enable) {
        getThread().execute(new Runnable() {
            @Override
            public void run() {
                doSwitchBlueLed(enable);
            }
        });
    }

    public static void flashBlueLed(final boolean enable) {
        getThread().execute(new Runnable() {
            @Override
            public void run() {
                doFlashBlueLed(enable);
            }
        });
    }

    public static void flashRedLed(final boolean enable) {
        getThread().execute(new Runnable() {
            @Override
            public void run() {
                doFlashRedLed(enable);
            }
        });
    }

    public static void flashGreenLed(final boolean enable) {
        getThread().execute(new Runnable() {
            @Override
            public void run() {
                doFlashGreenLed(enable);
            }
        });
    }

    /**
     * Runs on the pool thread. Any other LED whose flag is set is turned off through its switch
     * file, even if it was lit through its blink file, before the red switch file is written.
     */
    private static boolean doSwitchRedLed(boolean enabled) {
        if (isBlueFlash) {
            doSwitchBlueLed(false);
        }
        if (isGreenFlash) {
            doSwitchGreenLed(false);
        }

        // Example: with charging set, switchRedLed(true) while blue is on first writes off to blue
        // (allowed, so isBlueFlash becomes false), then the red on write is refused, so isRedFlash
        // stays false and no LED is lit.
        boolean state = control(RED_SWITCH, enabled);
        if (state) {
            isRedFlash = enabled;
        }
        return state;
    }

    private static boolean doFlashRedLed(boolean enabled) {
        if (isBlueFlash) {
            doSwitchBlueLed(false);
        }
        if (isGreenFlash) {
            doSwitchGreenLed(false);
        }

        // The red blink file updates the same isRedFlash flag as the switch file, so the other do
        // methods cannot tell a lit LED from a blinking one.
        boolean state = control(RED_FLASH, enabled);
        if (state) {
            isRedFlash = enabled;
        }
        return state;
    }

    private static boolean doSwitchBlueLed(boolean enabled) {
        if (isRedFlash) {
            doSwitchRedLed(false);
        }
        if (isGreenFlash) {
            doSwitchGreenLed(false);
        }

        boolean state = control(BLUE_SWITCH, enabled);
        if (state) {
            isBlueFlash = enabled;
        }
        return state;
    }

    private static boolean doFlashBlueLed(boolean enabled) {
        if (isRedFlash) {
            doSwitchRedLed(false);
        }
        if (isGreenFlash) {
            doSwitchGreenLed(false);
        }

        boolean state = control(BLUE_FLASH, enabled);
        if (state) {
            isBlueFlash = enabled;
        }
        return state;
    }

    private static boolean doSwitchGreenLed(boolean enabled) {
        if (isRedFlash) {
            doSwitchRedLed(false);
        }
        if (isBlueFlash) {
            doSwitchBlueLed(false);
        }

        boolean state = control(GREEN_SWITCH, enabled);
        if (state) {
            isGreenFlash = enabled;
        }
        return state;
    }

    private static boolean doFlashGreenLed(boolean enabled) {
        if (isRedFlash) {
            doSwitchRedLed(false);
        }
        if (isBlueFlash) {
            doSwitchBlueLed(false);
        }

        boolean state = control(GREEN_FLASH, enabled);
        if (state) {
            isGreenFlash = enabled;
        }
        return state;
    }

    /**
     * Returns true only when the file exists and the byte was written. A missing file, an
     * IOException, or an on write during the charging or low-battery block all return false.
     */
    private static boolean control(String path,boolean enable){

        // The block is checked before the file is touched, so off writes are always attempted
        // while charging or on low battery.
        if (enable && (isCharging || isLowBattery)) {
            return false;
        }

        boolean state=false;

        OutputStream outStream = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                Logger.i("control led " + enable);
                // Opening without append truncates the file, so each call leaves exactly the
                // one-character value.
                outStream = new FileOutputStream(file);
                outStream.write(enable ? ON.getBytes(): OFF.getBytes());
                outStream.flush();
                state=true;
            }else{
                Logger.i(path+" file not exist");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // Closing in finally runs on both the success and the failure path, so a failed write
            // does not leave the file handle open.
            try{
                if (outStream != null){
                    outStream.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        return state;
    }

    /**
     * Every request goes to the executor that getCommonThread returns; if that pool has more than
     * one thread, two queued LED requests can run at the same time.
     */
    private static ThreadPoolExecutor getThread() {
        return ExecutorManager.Companion.build().getCommonThread();
    }
}
