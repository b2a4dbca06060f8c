package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.util.VideoUtils;

import java.util.Timer;

/**
 * This class displays Play screen.
 * 
 */
public class PLScreen extends DppConnectionActivity {

	/**
	 * A constant that defines time schedule
	 */
	private static final long TIMETASK_SCHEDULE = 3000;

	/**
	 * Reflects current activity visibility
	 */
	static boolean screenVisible = false;

	/**
	 * handler
	 */
	Handler handler = new StartScreenHandler(this);

	private Timer timer;
	private ScreenTimerTask timerTask;

	/**
	 * Constructor
	 */
	public PLScreen() {

		// The layout id is set on construction, before onCreate runs.
		layoutResId = R.layout.vdp_activity_plscreen;
	}

	/**
	 * Tells whether this screen is currently visible
	 * 
	 * @return {@link boolean} the current visibility state
	 */
	public static boolean isScreenVisible() {
		return screenVisible;
	}

	/**
	 * mark this screen as not visible
	 */
	static void clearScreenVisible() {
		screenVisible = false;
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
		
       // Returning false means no options menu is ever shown for this screen.
       return false;
    }

	/**
	 * allow a user to navigate through screens in inverse order
	 */
    @Override
    public void onBackPressed()
	{
		// disable button
	}


	/**
	 * Initialize this screen
	 * 
	 * @param savedState
	 *            the previous saved state
	 */
	@Override
	public void onCreate(Bundle savedState) {
		// set content
		setContentView(R.layout.vdp_activity_plscreen);

		// allow connection
		super.onCreate(savedState);
		// The flag is set after super.onCreate and again in every onResume, so it holds each time
		// this screen comes to the front.
		DppConnectionActivity.suppressRestart = true;

		final View viewLayout = findViewById(R.id.layout_plscr);
		if (viewLayout instanceof LinearLayout) {
			VideoUtils.consumeTouchRecursively((LinearLayout) viewLayout);
		}

		// Stays true until onDestroy or clearScreenVisible, and isScreenVisible reports it.
		screenVisible = true;

	}

	/**
	 * destroy this screen
	 */
	@Override
	protected void onDestroy() {
		// Cancelling the timer stops the pending task from running after the screen is gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		screenVisible = false;

		super.onDestroy();
	}

	/**
	 * pause this screen
	 */
	@Override
	protected void onPause() {

		// A paused screen never fires the task; the next resume starts the full delay again.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// passthrough
		super.onPause();
	}

	/**
	 * Resume this screen
	 */
	@Override
	protected void onResume() {

		// run the task once after the delay
		timer = new Timer();
		timerTask = new ScreenTimerTask(this);
		// The task runs once, 3000 ms after each resume, on the Timer's own thread rather than the
		// UI thread.
		timer.schedule(timerTask, TIMETASK_SCHEDULE);

		// initialize and refresh
		super.onResume();

		DppConnectionActivity.suppressRestart = true;

		return;
	}
}
