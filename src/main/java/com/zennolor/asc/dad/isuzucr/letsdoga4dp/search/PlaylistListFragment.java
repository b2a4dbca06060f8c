/*
 * Lists playlists and opens the tapped one in PlaylistDetailFragment. Setup first registers a
 * callback with the activity. It then shows a login dialog if the account is not authorized,
 * restores the loader and playlists from the application object if the activity is not active, or
 * otherwise starts a PlaylistItemsLoader whose results go to FavoritesResultCallback. The footer
 * row fetches further pages.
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
import android.widget.Toast;

import com.zennolor.asc.cse.lch.menu.ActionBarState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainActivity;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.ui.PlaylistAdapter;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoDetail;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.MainTab;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.SaveStateFragment;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.PlaylistItemsLoader;

public class PlaylistListFragment extends SaveStateFragment implements AdapterView.OnItemClickListener {
    ListView listView = null;
    PlaylistAdapter adapter = null;
    View footerView = null;
    ProgressDialog progressDialog = null;
    PlaylistItemsLoader loader = null;
    /**
     * Created together with this fragment and handed to the activity through setCallback during
     * setup.
     */
    private MainCallback activityCallback = new FavoritesLoginListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ytb_fragment_list_detail, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // As in PlaylistDetailFragment, nothing is set up again when a saved state is found.
        if (!hasSavedState(savedInstanceState)) {
            ((MainActivity) getActivity()).setCallback(this.activityCallback);
            this.adapter = new PlaylistAdapter(getActivity());
            this.listView = (ListView) getView().findViewById(R.id.list_detail);
            this.footerView = LayoutInflater.from(getActivity().getApplication()).inflate(R.layout.ytb_list_next_row, null);
            this.listView.addFooterView(this.footerView);
            this.listView.setAdapter(this.adapter);
            this.listView.setOnItemClickListener(this);
            this.listView.setVisibility(View.INVISIBLE);
            // An unauthorized account gets only the login dialog; on this path the loader stays
            // null and the list stays hidden.
            if (!((MainActivity) getActivity()).getAccountHelper().isAuthorized()) {
                ((MainActivity) getActivity()).showLoginDialog(new UnauthorizedDialogListener(this));
            } else if (!((MainActivity) getActivity()).isActive()) {
                // Reuses the loader and playlist list kept in the application object, so the list
                // comes back without a new request; with no further pages the footer is removed.
                this.loader = (PlaylistItemsLoader) ((MainActivity) getActivity()).getDrivePassApplication().getPlaylistLoader();
                this.adapter.setPlaylists(((MainActivity) getActivity()).getDrivePassApplication().getPlaylists());
                this.adapter.notifyDataSetChanged();
                this.listView.setVisibility(View.VISIBLE);
                if (!this.loader.hasMore()) {
                    this.listView.removeFooterView(this.footerView);
                }
            } else {
                this.loader = new PlaylistItemsLoader(getActivity(), ((MainActivity) getActivity()).getAccountHelper(), new FavoritesResultCallback(this));
                showProgressDialog();
            }
        }
    }

    @Override // com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.SaveStateFragment
    public final ActionBarState getActionBarState() {
        ActionBarState state = new ActionBarState();
        state.setTitleResId(R.string.YTB_playlist);
        state.tabButtons = MainTab.tabList;
        return state;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).updateOrientation();
        setHostLandscape(false);
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String playlistName;
        // A tap on the footer row, whose position equals the number of playlists, fetches the next
        // page instead of opening a playlist.
        if (position == this.adapter.size() && this.listView.getFooterViewsCount() > 0) {
            showProgressDialog();
            return;
        }
        // Both lookups use the same position; when detail is null the count check is skipped and
        // the page opens with a null name.
        VideoDetail detail = this.adapter.getPlaylist(position);
        String playlistId = this.adapter.getPlaylistId(position);
        if (detail != null) {
            playlistName = detail.title;
            // The count, kept in thumbnailUrl, must be decimal text, since parseInt throws
            // otherwise. A count of zero or less shows a long toast and opens nothing.
            if (Integer.parseInt(detail.thumbnailUrl) <= 0) {
                Toast.makeText(getActivity(), getResources().getString(R.string.YTB_nothing_playlist_contents), Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            playlistName = null;
        }
        ((MainActivity) getActivity()).setActive();
        Bundle params = new Bundle();
        PlaylistDetailFragment fragment = new PlaylistDetailFragment();
        // These keys must match the ones PlaylistDetailFragment reads in onActivityCreated.
        params.putString("KEY_PLAYLIST_ID", playlistId);
        params.putString("KEY_PLAYLIST_NAME", playlistName);
        fragment.setArguments(params);
        // The back button is hidden right after switching; PlaylistDetailFragment shows it again
        // once its own setup runs.
        switchPage(fragment);
        ((Button) getActivity().findViewById(R.id.backButton)).setVisibility(View.GONE);
    }

    /**
     * Requests the next page from the loader, then shows a non-cancelable spinner; unlike the
     * detail page, this calls fetchNextPage for the first load too.
     */
    final void showProgressDialog() {
        this.loader.fetchNextPage();
        this.progressDialog = new ProgressDialog(getActivity());
        this.progressDialog.setCancelable(false);
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setMessage(getString(R.string.YTB_searching));
        this.progressDialog.show();
    }
}
