/*
 * Shows the user's favorite videos in a list with a load-more footer row, and opens a fullscreen
 * player for a tapped video. On first creation it wires up the list and then takes one of three
 * paths. If the account helper reports no authorization, it shows a login dialog. If the activity
 * is inactive, it restores the videos and loader cached on the application object. Otherwise it
 * builds a new favorites loader and starts it behind a blocking progress dialog. Load results come
 * back through the callback object passed to the loader.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zennolor.asc.cse.lch.menu.ActionBarState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainActivity;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.ContentType;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoGroup;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.MainTab;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.SaveStateFragment;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.ui.VideoAdapter;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.PlaylistItemsLoader2;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.PlaylistType;

/**
 * Fragment for showing the favorites YouTube videos.
 *
 */

public class FavoritesFragment extends SaveStateFragment implements AdapterView.OnItemClickListener {

    /**
     * Registered with the activity in onActivityCreated, so login outcomes for this screen reach
     * this object.
     */
    private MainCallback loginListener = new FavoritesCallback(this);
    ListView listView = null;
    VideoAdapter adapter = null;
    View footerView = null;
    ProgressDialog progressDialog = null;
    PlaylistItemsLoader2 favoritesLoader = null;

    @Override
    public final ActionBarState getActionBarState() {
        ActionBarState currentState = new ActionBarState();
        currentState.setTitleResId(R.string.YTB_favorite);
        currentState.tabButtons = MainTab.tabList;
        return currentState;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ytb_fragment_list_detail, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When saved state is present, setup ends here and no adapter, list wiring or loader is
        // created.
        if (hasSavedState(savedInstanceState)) {
            return;
        }

        ((MainActivity) getActivity()).setCallback(loginListener);
        adapter = new VideoAdapter(getActivity());

        listView = (ListView) getView().findViewById(R.id.list_detail);
        footerView = LayoutInflater.from(getActivity().getApplication()).inflate(R.layout.ytb_list_next_row, null);
        // The footer row stays attached only while more pages exist, and onItemClick treats a tap
        // on it as a request for the next page.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // The list stays hidden until data is in place, and only the reuse branch below shows it
        // directly.
        listView.setVisibility(View.INVISIBLE);
        if (!((MainActivity) getActivity()).getAccountHelper().isAuthorized()) {
            ((MainActivity) getActivity()).showLoginDialog(new FavoritesDialogListener(this));
        } else {
            if (!((MainActivity) getActivity()).isActive()) {
                // The cast throws ClassCastException if the cached loader is any other type.
                favoritesLoader = (PlaylistItemsLoader2) ((MainActivity) getActivity()).getDrivePassApplication().getVideoLoader();

                adapter.setVideos(((MainActivity) getActivity()).getDrivePassApplication().getVideos());
                adapter.notifyDataSetChanged();

                listView.setVisibility(View.VISIBLE);
                // With no pages left, the footer is removed, so its position can no longer trigger
                // a load.
                if (!favoritesLoader.hasMorePages()) {
                    listView.removeFooterView(footerView);
                }
            } else {
                favoritesLoader = new PlaylistItemsLoader2(getActivity(), PlaylistType.FAVORITES, ((MainActivity) getActivity()).getAccountHelper(),
                        new FavoritesResultCallback2(this));
                showLoadingDialog();
            }
        }
    }

    /**
     * Starts the loader, then shows a spinner the user cannot cancel, so it stays up until code
     * dismisses progressDialog. favoritesLoader must already be set, or start() throws
     * NullPointerException. Each call creates a new dialog and overwrites the field.
     */
    void showLoadingDialog() {
        favoritesLoader.start();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.YTB_searching));
        progressDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).updateOrientation();
        setHostLandscape(false);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final int footerViewCount = listView.getFooterViewsCount();
        // With 20 videos, the rows are positions 0 to 19 and the footer is position 20. So
        // position equal to adapter.size() while a footer is still attached means the footer was
        // tapped.
        if ((position == adapter.size()) && (footerViewCount > 0)) {
            showLoadingDialog();
        } else {
            final Bundle bundle = new Bundle();
            final FullscreenPlayerFragment playerFrag = new FullscreenPlayerFragment();
            bundle.putString("KEY_TITLE_NAME", getResources().getString(R.string.YTB_favorite));
            // The player gets the ids that adapter.getVideoIds returns for the tapped position,
            // plus the favorites title.
            bundle.putSerializable("KEY_PLAYBACK_ITEM", new VideoGroup(ContentType.VIDEOS, adapter.getVideoIds(position)));
            playerFrag.setArguments(bundle);
            switchPage(playerFrag);
            // The activity's back button is hidden once the player page is shown.
            getActivity().findViewById(R.id.backButton).setVisibility(View.INVISIBLE);
        }
    }
}
