/*
 * canExit returns locked. showHint sets locked and posts a FlagResetRunnable on the calling
 * thread's Looper, due in 2000 ms.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.os.Handler;

/**
 * 两次返回退出：提示后约2秒内再按一次返回即可退出
 */
class ExitController {
    boolean locked;

    boolean canExit() {
        return locked;
    }

    void showHint() {
        locked = true;
        // new Handler() binds to the current thread's Looper, so showHint must be called on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new FlagResetRunnable(this), 2000);
    }
}
