package com.obdera.chinaacc.daytest.main.ui;

class FlagResetRunnable implements Runnable {
    final ClickLock owner;

    FlagResetRunnable(ClickLock owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.locked = false;
    }
}
