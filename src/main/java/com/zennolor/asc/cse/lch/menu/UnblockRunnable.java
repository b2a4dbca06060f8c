/*
 * Sleeps for UNBLOCK_DELAY_MS and then clears the activity's blocked flag; an interrupt only
 * shortens the wait.
 */
package com.zennolor.asc.cse.lch.menu;

final class UnblockRunnable implements Runnable {
	final MenuActivity activity;

	UnblockRunnable(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(MenuActivity.UNBLOCK_DELAY_MS);
		} catch (InterruptedException e) {
			// do nothing
		}
		activity.blocked = false;
	}
}
