/*
 * A one-shot flag: arm sets it, and consume returns it and clears it, so each arm swallows at most
 * one release.
 */
package com.bralalix.newstudios.main.message.v2.widget;

// 用于拦截消息气泡内部链接的点击
// arm() 之后的下一次抬起会被拦截（Arm and Fire）
public final class ClickGuard {
    private boolean armed;
    public void reset() {
        armed = false;
    }

    public boolean consume() {
        boolean wasArmed = armed;
        armed = false;
        return wasArmed;
    }

    public void arm() {
        armed = true;
    }
}
