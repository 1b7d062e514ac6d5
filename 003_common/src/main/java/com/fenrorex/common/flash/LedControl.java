/*
 * Drives three LEDs (red, green and blue) by writing "1" or "0" into sysfs files for each colour:
 * wake_hint gives steady light and blink makes it flash. The public methods only queue work on the
 * shared common thread pool. The do* methods run there and keep the colours exclusive: before each
 * write they turn off any other colour whose flag is set. The static flags record which colour was
 * last lit. The charging and low-battery flags are set from outside and make control() refuse any
 * write that would light an LED.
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
    private static final String ON ="1";
    private static final String OFF = "0";

    private static final String BLUE_SWITCH = "/sys/devices/platform/11008000.i2c/i2c-1/1-0045/leds/blue/wake_hint";
    private static final String BLUE_FLASH = "/sys/devices/platform/11008000.i2c/i2c-1/1-0045/leds/blue/blink";

    private static final String RED_SWITCH = "/sys/devices/platform/11008000.i2c/i2c-1/1-0045/leds/red/wake_hint";
    private static final String RED_FLASH = "/sys/devices/platform/11008000.i2c/i2c-1/1-0045/leds/red/blink";

    private static final String GREEN_SWITCH = "/sys/devices/platform/11008000.i2c/i2c-1/1-0045/leds/green/wake_hint";
    private static final String GREEN_FLASH = "/sys/devices/platform/11008000.i2c/i2c-1/1-0045/leds/green/blink";

    /**
     * A flag becomes true only after a successful on write to that colour's wake_hint or blink
     * file, and false after a successful off write. A failed or refused write leaves it unchanged.
     */
    private static boolean isBlueFlash = false;
    private static boolean isGreenFlash = false;
    private static boolean isRedFlash = false;
    private static boolean isLowBattery = false;
    private static boolean isCharging = false;

    /**
     * While this is true, control() refuses every write that turns an LED on; an LED can still be
     * turned off.
     */
    public static void setLowBattery(boolean lowBattery) {
        isLowBattery = lowBattery;
    }

    /**
     * Like low battery, charging blocks only on writes. An LED that is already lit is not turned
     * off by calling this.
     */
    public static void setCharging(boolean isCharging) {
        LedControl.isCharging = isCharging;
    }

    /**
     * 红色灯亮灭
     */
    public static void switchRedLed(final boolean open) {
        // The write happens later on the pool thread, so this returns at once and the caller never
        // learns whether it succeeded.
        getThread().execute(new Runnable() {
            @Override
            public void run() {
                doSwitchRedLed(open);
            }
        });
    }

    /**
     * 绿色灯亮灭
     */
    public static void switchGreenLed(final boolean open) {
        getThread().execute(new Runnable() {
            @Override
            public void run() {
                doSwitchGreenLed(open);
            }
        });
    }

    /**
     * 蓝色灯亮灭
     */
    public static void switchBlueLed(final boolean open) {
        getThread().execute(new Runnable() {
            @Override
            public void run() {
                doSwitchBlueLed(open);
            }
        });
    }

    /**
     * 蓝色灯闪烁
     */
    public static void flashBlueLed(final boolean open) {
        getThread().execute(new Runnable() {
            @Override
            public void run() {
                doFlashBlueLed(open);
            }
        });
    }

    /**
     * 红色灯闪烁
     */
    public static void flashRedLed(final boolean open) {
        getThread().execute(new Runnable() {
            @Override
            public void run() {
                doFlashRedLed(open);
            }
        });
    }

    /**
     * 绿色灯闪烁
     */
    public static void flashGreenLed(final boolean open) {
        getThread().execute(new Runnable() {
            @Override
            public void run() {
                doFlashGreenLed(open);
            }
        });
    }
    /**
     * The flag follows control()'s result, so switchRedLed(true) while charging leaves isRedFlash
     * false and red unlit. Blue and green are still turned off first, because off writes are never
     * refused.
     */
    private static boolean doSwitchRedLed(boolean open) {
        if (isBlueFlash) {
            doSwitchBlueLed(false);
        }
        if (isGreenFlash) {
            doSwitchGreenLed(false);
        }
        if (control(RED_SWITCH,open)){
            isRedFlash = open;
            return true;
        }
        return false;
    }

    /**
     * Flashing shares isRedFlash with the steady path, so an off on either path clears the same
     * flag. The other colours are turned off through their switch methods, which write 0 to their
     * wake_hint file, not their blink file.
     */
    private static boolean doFlashRedLed(boolean open) {
        if (isBlueFlash) {
            doSwitchBlueLed(false);
        }
        if (isGreenFlash) {
            doSwitchGreenLed(false);
        }
        if (control(RED_FLASH,open)){
            isRedFlash = open;
            return true;
        }
        return false;
    }

    private static boolean doSwitchBlueLed(boolean open) {
        if (isRedFlash) {
            doSwitchRedLed(false);
        }
        if (isGreenFlash) {
            doSwitchGreenLed(false);
        }
        if (control(BLUE_SWITCH,open)){
            isBlueFlash = open;
            return true;
        }
        return false;
    }

    /**
     * Example: with red flagged on, doFlashBlueLed(true) first writes 0 to the red wake_hint file,
     * which clears isRedFlash, and then writes 1 to the blue blink file.
     */
    private static boolean doFlashBlueLed(boolean open) {
        if (isRedFlash) {
            doSwitchRedLed(false);
        }
        if (isGreenFlash) {
            doSwitchGreenLed(false);
        }
        if (control(BLUE_FLASH,open)){
            isBlueFlash = open;
            return true;
        }
        return false;
    }

    /**
     * Green clears red, then blue, before writing its own file.
     */
    private static boolean doSwitchGreenLed(boolean open) {
        if (isRedFlash) {
            doSwitchRedLed(false);
        }
        if (isBlueFlash) {
            doSwitchBlueLed(false);
        }
        if(control(GREEN_SWITCH,open)){
            isGreenFlash = open;
            return true;
        }
        return false;
    }

    private static boolean doFlashGreenLed(boolean open) {
        if (isRedFlash) {
            doSwitchRedLed(false);
        }
        if (isBlueFlash) {
            doSwitchBlueLed(false);
        }
        if(control(GREEN_FLASH,open)){
            isGreenFlash = open;
            return true;
        }
        return false;
    }

    /**
     * Returns false with no write for an on write while charging or on low battery, and also when
     * the file is missing or an IOException occurs. Otherwise the file is rewritten with a single
     * "1" or "0".
     */
    private static boolean control(String path, boolean open) {
        // Example: with isCharging true, control(BLUE_FLASH, true) returns false at once, while
        // control(BLUE_FLASH, false) still reaches the file.
        if (open && (isCharging || isLowBattery)) return false;
        OutputStream outputStream = null;
        boolean isOperate = false;
        try {
            File file = new File(path);
            if (file.exists()) {
                Logger.i("control led " + open);
                // FileOutputStream truncates the file, so the driver sees only the new value.
                outputStream = new FileOutputStream(file);
                outputStream.write(open ? ON.getBytes() : OFF.getBytes());
                outputStream.flush();
                isOperate = true;
            } else {
                Logger.i(path + " file not exist");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isOperate;
    }

    /**
     * The common pool is looked up on every call rather than cached here.
     */
    private static ThreadPoolExecutor getThread(){
        return ExecutorManager.Companion.build().getCommonThread();
    }
}
