/*
 * AlertDialog that, when it stops, resets dialog-related state in the activity it was created
 * with. For MainActivity it clears the dialog-shown flag. For Playback it disables dialogs,
 * cancels the service's notification if a service is available, and then runs the screen's back
 * action. Any other context gets no extra handling.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.view;

import android.app.AlertDialog;
import android.content.Context;

import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.MainActivity;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.Playback;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.service.VideoPlayerService;

public final class StopAwareDialog extends AlertDialog {

    Context context;

    public StopAwareDialog(Context context) {

        super(context);
        this.context = context;

    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected final void onStop() {
        super.onStop();
        // The two instanceof checks are separate ifs, so a context matching neither type simply
        // returns after super.onStop().
        if (context instanceof MainActivity) {
            MainActivity.setDialogShown(false);
        }
        if (context instanceof Playback) {
            Playback.setDialogsEnabled(false);
            VideoPlayerService service = ((Playback) context).getPlayerService();
            // A null service only skips the notification cancel. The back action below still runs.
            if (service != null) {
                service.cancelNotification();
            }
            ((Playback) context).onBackPressed();
        }
    }
}
