/*
 * Each public check maps its event to a fixed index into lastClickTimes and delegates to
 * isFastClick, so one kind never affects another.
 */
package com.data.datasdk.util;

/**
 * 各类事件的防重复点击: 同一类事件 0.8 秒内再来即视为快速点击, 每类事件各记一个时间戳
 */
public class CheckFastClick {
    private static final int READTRY = 0;
    private static final int READ = 1;
    private static final int CLICK_BANNER = 2;
    private static final int CLICK_SCREEN = 3;
    private static final int CLICK_SPLASH = 4;
    private static final int CLICK_NATIVE = 5;
    /**
     * Slots start at 0, so the first call of each kind sees a gap as large as the whole epoch time
     * and is not fast.
     */
    private static final long[] lastClickTimes = new long[6];

    private static boolean isFastClick(int kind) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTimes[kind];
        // The slot is updated even when the call counts as fast, so calls every 500 ms stay fast
        // indefinitely; calls at 1000, 1500 and 2400 ms give gaps of 500 (fast) then 900 (not
        // fast).
        lastClickTimes[kind] = time;
        return timeD < 800;
    }

    public static boolean isReadtryFastClick() {
        return isFastClick(READTRY);
    }

    public static boolean isReadFastClick() {
        return isFastClick(READ);
    }

    public static boolean isClickBannerFastClick() {
        return isFastClick(CLICK_BANNER);
    }

    public static boolean isClickScreenFastClick() {
        return isFastClick(CLICK_SCREEN);
    }

    public static boolean isClickSplashFastClick() {
        return isFastClick(CLICK_SPLASH);
    }

    public static boolean isClickNativeFastClick() {
        return isFastClick(CLICK_NATIVE);
    }
}
