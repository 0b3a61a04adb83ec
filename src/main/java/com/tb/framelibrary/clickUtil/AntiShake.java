package com.tb.framelibrary.clickUtil;

/**
 * Rejects a second click on the same view within a short time.
 */
public class AntiShake {

    private static final long INTERVAL = 1000;
    private static final AntiShake instance = new AntiShake();
    private Object lastTarget;
    private long lastTime;

    public static AntiShake getInstance() {
        return instance;
    }

    /**
     * @return true for a repeated click, which the caller ignores
     */
    public boolean check(Object target) {
        long now = System.currentTimeMillis();
        boolean repeated = target == lastTarget && now - lastTime < INTERVAL;
        lastTarget = target;
        lastTime = now;
        return repeated;
    }
}
