/*
 * Receives an authentication outcome together with an intent, which may be null.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

import android.content.Intent;

public interface AuthResultListener {
	void onAuthResult(AuthResult result, Intent intent);
}
