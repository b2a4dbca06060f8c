/*
 * Shows the most popular videos in a list with a load-more footer row, and opens a fullscreen
 * player for a tapped video. On first creation it wires up the list. Unless the screen was opened
 * as a search result, it may hand loading over to login by registering PopularLoginListener and
 * showing login progress. Otherwise it restores the videos and loader cached on the application
 * object, or creates a new PlaylistLoader. VideoResultCallback writes that loader's results back
 * into listView, adapter, footerView and progressDialog. showLoadingDialog fetches the next page
 * and blocks with a spinner until a callback dismisses it.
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
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainActivity;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.ContentType;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoCategory;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoGroup;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.MainTab;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.SaveStateFragment;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.ui.VideoAdapter;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.PlaylistLoader;

/**
 * Fragment for showing the popular YouTube videos.
 *
 */
public class PopularVideosFragment extends SaveStateFragment implements AdapterView.OnItemClickListener {

    /**
     * Read from the KEY_SEARCH_RESULT argument, defaulting to false. When true, the back button
     * stays visible and the login check is skipped.
     */
    private boolean searchResult = false;
    private MainCallback loginListener = new PopularLoginListener(this);
    ListView listView = null;
    VideoAdapter adapter = null;
    View footerView = null;
    ProgressDialog progressDialog = null;
    PlaylistLoader popularLoader = null;

    @Override
    public final ActionBarState getActionBarState() {
        ActionBarState currentState = new ActionBarState();
        currentState.setTitleResId(R.string.YTB_popular);
        currentState.setBackResId(R.string.YTB_search);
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

        // When saved state is present, all setup below is skipped and no loader is created.
        if (hasSavedState(savedInstanceState)) {
            return;
        }

        final Bundle bundle = getArguments();
        if (bundle != null) {
            searchResult = bundle.getBoolean("KEY_SEARCH_RESULT", false);
        }

        adapter = new VideoAdapter(getActivity());

        listView = (ListView) getView().findViewById(R.id.list_detail);
        footerView = LayoutInflater.from(getActivity().getApplication()).inflate(R.layout.ytb_list_next_row, null);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setVisibility(View.INVISIBLE);

        if (searchResult) {
            getActivity().findViewById(R.id.backButton).setVisibility(View.VISIBLE);
        } else {
            // Loading is handed to login only when the application's loading flag is false,
            // restoreSelectedAccount returns true and the back button is not flagged visible. The
            // login listener then starts the load, so this method returns without loading.
            if (!((MainActivity) getActivity()).getDrivePassApplication().isLoadingDone() && ((MainActivity) getActivity()).restoreSelectedAccount()
                    && !((MainActivity) getActivity()).isBackButtonVisible()) {
                ((MainActivity) getActivity()).setCallback(loginListener);
                ((MainActivity) getActivity()).showLoggingInProgress();
                return;
            }
        }

        ((MainActivity) getActivity()).getDrivePassApplication().setLoadingDone(false);
        if (!((MainActivity) getActivity()).isActive()) {
            // When the activity is inactive, the cached loader and videos are reused. The cast
            // throws ClassCastException if the cached loader is any other type.
            popularLoader = (PlaylistLoader) ((MainActivity) getActivity()).getDrivePassApplication().getVideoLoader();

            adapter.setVideos(((MainActivity) getActivity()).getDrivePassApplication().getVideos());
            adapter.notifyDataSetChanged();

            listView.setVisibility(View.VISIBLE);
            // With no pages left, the footer is removed, so the last row is a video.
            if (!popularLoader.hasMore()) {
                listView.removeFooterView(footerView);
            }
        } else {
            popularLoader = new PlaylistLoader(getActivity(), VideoCategory.MOST_POPULAR.getCode(), new VideoResultCallback(this));
            showLoadingDialog();
        }

        ((MainActivity) getActivity()).setBackButtonVisible(false);
    }

    /**
     * Requests the next page, then shows a spinner the user cannot cancel, which stays up until
     * progressDialog is dismissed, as VideoResultCallback does. popularLoader must be set first,
     * or a NullPointerException follows. Each call creates a new dialog and replaces the field.
     */
    void showLoadingDialog() {
        popularLoader.fetchNextPage();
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
        // With 25 videos the footer sits at position 25. A tap there while the footer is still
        // attached fetches another page instead of opening the player.
        if ((position == adapter.size()) && (footerViewCount > 0)) {
            showLoadingDialog();
        } else {
            final Bundle bundle = new Bundle();
            final FullscreenPlayerFragment playerFrag = new FullscreenPlayerFragment();
            bundle.putSerializable("KEY_PLAYBACK_ITEM", new VideoGroup(ContentType.VIDEOS, adapter.getVideoIds(position)));
            playerFrag.setArguments(bundle);
            switchPage(playerFrag);
            ((MainActivity) getActivity()).setBackButtonVisible(true);
            if (!searchResult) {
                getActivity().findViewById(R.id.backButton).setVisibility(View.INVISIBLE);
            }
        }
    }
}
