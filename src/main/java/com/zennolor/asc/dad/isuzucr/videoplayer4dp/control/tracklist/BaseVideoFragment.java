package com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.tracklist;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.control.activities.MainActivity;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.view.StopAwareDialog;

/**
 * Base fragment class for the video playlist and library screens. Provides
 * common methods for displaying the "No videos" TextView and driving message,
 * as well as showing/hiding the (single) list element.
*/

public class BaseVideoFragment extends ListFragment
{
    /** Reference to TextView showing "No videos" text. */
    protected TextView noVideoView = null;

    /** Reference to TextView showing driving message. */
    protected TextView drivingView = null;

    /** Reference to TextView showing library update message. */
    protected TextView updateView = null;

    /** Reference to the hosting main activity. */
    protected MainActivity mainActivity = null;

    /**
     * Hide "No videos" text on tracklist screen.
    */
    public final void hideNoVideoText()
    {
        if (noVideoView != null) {
            noVideoView.setVisibility(View.GONE);
        }
    }

    /**
     * Show "No videos" text on tracklist screen.
    */
    public final void showNoVideoText()
    {
        hideUpdateText();
        if (noVideoView != null) {
            noVideoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide "database update" text on tracklist (library) screen.
    */
    public final void hideUpdateText()
    {
        if (updateView != null) {
            updateView.setVisibility(View.GONE);
        }
    }

    /**
     * Show "database update" text on tracklist (library) screen, but only if
     * the list is empty.
    */
    public final void showUpdateTextIfEmpty()
    {
        if (updateView != null) {
            // Starts as true so that only a missing, empty or unreachable list view turns the
            // message on; this method never hides it.
            boolean nonEmptyListFound = true;
            try {
                if (this.getListView() == null ||
                    this.getListView().getCount() <= 0) {
                    nonEmptyListFound = false;
                }
            }
            catch (Exception e) {
                nonEmptyListFound = false;
            }
            if (!nonEmptyListFound) {
                updateView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Show "In-car: Driving" text on tracklist screen.
    */
    public final void showDrivingMessage()
    {
        if (drivingView != null) {
            // The driving message replaces both the "No videos" text and the list; INVISIBLE keeps
            // the list's layout space while hidden.
            hideNoVideoText();
            try {
                if (this.getListView() != null) {
                    this.getListView().setVisibility(View.INVISIBLE);
                }
            }
            catch (Exception e) {
                /* Ignore: the list view is not available. */
            }
            drivingView.setText(R.string.vdp_no_video_display_driving);
            drivingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Remove "In-car: Driving" text on tracklist screen.
    */
    public final void hideDrivingMessage()
    {
        if (drivingView != null) {
            // Showing "No videos" also hides the update text, so leaving driving mode never leaves
            // both messages visible.
            showNoVideoText();
            drivingView.setVisibility(View.GONE);
            try {
                if (this.getListView() != null) {
                    this.getListView().setVisibility(View.VISIBLE);
                }
            }
            catch (Exception e) {
                /* Ignore: the list view is not available. */
            }
        }
    }

    /**
     * Return status of TextView for "No videos" message.
     *
     * @return  Visibility status.
    */
    public final boolean isNoVideoTextShown()
    {
        // Reports false when the view was not found in the layout, as well as when it is hidden.
        boolean result = false;
        if (noVideoView != null) {
            if (noVideoView.getVisibility() == View.VISIBLE) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onAttach(Activity activity)
    {
        // Only the first MainActivity is kept. Subclasses set the field before calling this, so
        // their reference is not replaced here.
        if ((activity instanceof MainActivity) && (mainActivity == null)){
            this.mainActivity = (MainActivity) activity;
        }
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.vdp_frgm_list, container, false);
        // Fails at once if inflation yields nothing, rather than on the first later use of the
        // view.
        if (view == null) {
            throw new NullPointerException(
                "Cannot inflate layout for fragment");
        }
        /* Save references to the message TextViews. */
        View tvNoVideo = view.findViewById(R.id.tv_novideo);
        // instanceof also rejects null, so a missing id leaves the field null and the show and
        // hide methods for it do nothing.
        if (tvNoVideo instanceof  TextView) {
            this.noVideoView = (TextView) tvNoVideo;
        }
        View tvUpdate = view.findViewById(R.id.tv_update_db);
        if (tvUpdate instanceof  TextView) {
            this.updateView = (TextView) tvUpdate;
        }
        View tvDriving = view.findViewById(R.id.tv_display_driving);
        if (tvDriving instanceof  TextView) {
            this.drivingView = (TextView) tvDriving;
        }
        return view;
    }

    @Override
    public void onDestroyView()
    {
        // Closes any dialogs the activity still holds before this view goes away; each getter may
        // return null and is checked separately.
        if (mainActivity != null) {
            StopAwareDialog stopAwareDialog = mainActivity.getScreenView();
            if (stopAwareDialog != null) {
                stopAwareDialog.dismiss();
            }
            android.app.AlertDialog ad = mainActivity.getAlertDialog();
            if (ad != null) {
                ad.dismiss();
            }
            android.app.Dialog dlg = mainActivity.getDialog();
            if (dlg != null) {
                dlg.dismiss();
            }
        }
        super.onDestroyView();
    }
}
