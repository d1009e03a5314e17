/*
 * Clears the locked flag on its ExitController whenever it is run.
 */
package com.obdera.chinaacc.daytest.main.ui;

class FlagResetRunnable implements Runnable {
    final ExitController owner;

    FlagResetRunnable(ExitController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.locked = false;
    }
}
