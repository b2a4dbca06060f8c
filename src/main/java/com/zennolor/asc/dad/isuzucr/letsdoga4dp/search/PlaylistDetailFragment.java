/*
 * Shows the videos of one playlist, chosen by the id and name passed in its arguments. On first
 * setup it either restores the loader and videos kept in the application object, or creates a
 * PlaylistVideosLoader whose results arrive in DetailLoadCallback. That callback fills the adapter
 * and closes the progress dialog. Tapping the footer row loads the next page, and tapping a video
 * opens FullscreenPlayerFragment.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zennolor.asc.cse.lch.menu.ActionBarState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainActivity;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.ui.VideoAdapter;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.ContentType;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoGroup;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.MainTab;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.SaveStateFragment;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.PlaylistVideosLoader;

public final class PlaylistDetailFragment extends SaveStateFragment implements AdapterView.OnItemClickListener {
    /**
     * These package-visible fields are read and changed by DetailLoadCallback and
     * EmptyStateClickListener; they are filled in onActivityCreated and stay null until then.
     */
    ListView listView = null;
    VideoAdapter adapter = null;
    View footerView = null;
    ProgressDialog progressDialog = null;
    private String playlistId = null;
    private String playlistName = null;
    PlaylistVideosLoader loader = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ytb_fragment_list_detail, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs only when hasSavedState reports false for this bundle.
        if (!hasSavedState(savedInstanceState)) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // Without arguments, or without these keys, both stay null; the id goes to the
                // loader and the name becomes the action bar title.
                this.playlistId = bundle.getString("KEY_PLAYLIST_ID", null);
                this.playlistName = bundle.getString("KEY_PLAYLIST_NAME", null);
            }
            this.adapter = new VideoAdapter(getActivity());
            this.listView = (ListView) getView().findViewById(R.id.list_detail);
            this.footerView = LayoutInflater.from(getActivity().getApplication()).inflate(R.layout.ytb_list_next_row, null);
            // The footer is added before setAdapter, as older ListView versions require, and it
            // sits after the last video.
            this.listView.addFooterView(this.footerView);
            this.listView.setAdapter(this.adapter);
            this.listView.setOnItemClickListener(this);
            // Hidden until videos are in place; the restore branch below shows it at once, the
            // load branch leaves that to DetailLoadCallback.
            this.listView.setVisibility(View.INVISIBLE);
            // When the activity is not active, the previous load's loader and videos are taken
            // back from the application object, where DetailLoadCallback stored them.
            // PlaylistListFragment calls setActive before opening this page, so a fresh tap on a
            // playlist takes the else branch.
            if (!((MainActivity) getActivity()).isActive()) {
                this.loader = (PlaylistVideosLoader) ((MainActivity) getActivity()).getDrivePassApplication().getVideoLoader();
                this.adapter.setVideos(((MainActivity) getActivity()).getDrivePassApplication().getVideos());
                this.adapter.notifyDataSetChanged();
                this.listView.setVisibility(View.VISIBLE);
                if (!this.loader.hasMore()) {
                    this.listView.removeFooterView(this.footerView);
                }
            } else {
                this.loader = new PlaylistVideosLoader(getActivity(), this.playlistId, ((MainActivity) getActivity()).getAccountHelper(), new DetailLoadCallback(this, (byte) 0));
                showProgressDialog();
            }
            ((Button) getActivity().findViewById(R.id.backButton)).setVisibility(View.VISIBLE);
        }
    }

    @Override // com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.SaveStateFragment
    public final ActionBarState getActionBarState() {
        ActionBarState state = new ActionBarState();
        state.setTitleText(this.playlistName);
        state.setBackResId(R.string.YTB_list);
        state.tabButtons = MainTab.tabList;
        return state;
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).updateOrientation();
        setHostLandscape(false);
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer is the row after the last video: if size() counts 20 videos, the footer is at
        // position 20, so that tap loads the next page instead of opening a player.
        if (position == this.adapter.size() && this.listView.getFooterViewsCount() > 0) {
            showProgressDialog();
            return;
        }
        Bundle bundle = new Bundle();
        FullscreenPlayerFragment playlistPlayer = new FullscreenPlayerFragment();
        bundle.putString("KEY_TITLE_NAME", this.playlistName);
        // The player gets the ids from the tapped video to the end of the list.
        bundle.putSerializable("KEY_PLAYBACK_ITEM", new VideoGroup(ContentType.VIDEOS, this.adapter.getVideoIds(position)));
        playlistPlayer.setArguments(bundle);
        switchPage(playlistPlayer);
    }

    /**
     * Starts the loader and blocks the screen with a non-cancelable spinner (style 0 is
     * STYLE_SPINNER); DetailLoadCallback dismisses it when results come back.
     */
    private void showProgressDialog() {
        this.loader.start();
        this.progressDialog = new ProgressDialog(getActivity());
        this.progressDialog.setCancelable(false);
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setMessage(getString(R.string.YTB_searching));
        this.progressDialog.show();
    }
}
