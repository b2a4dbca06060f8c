/*
 * Lists videos for a keyword search, or for an id passed in by SearchFragment, one page at a time.
 * Its arguments choose the mode: type 0 builds a SearchLoader and sends a search query with the
 * URL-encoded word, and type 1 builds a PlaylistLoader for the id and asks it for the next page.
 * Each request shows a spinner that SearchResultCallback dismisses when the page arrives, and
 * tapping the footer row requests the following page. When the activity is not active, the videos
 * kept in the application are shown instead of loading again.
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
import android.widget.TextView;

import com.zennolor.asc.cse.lch.menu.ActionBarState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainActivity;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.ui.VideoAdapter;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.MainTab;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.SaveStateFragment;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.ContentType;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoGroup;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.PlaylistLoader;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.SearchLoader;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.SearchStep;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query.SearchQuery;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class SearchResultFragment extends SaveStateFragment implements AdapterView.OnItemClickListener {
    ListView listView = null;
    VideoAdapter adapter = null;
    /**
     * Next-page row; SearchResultCallback removes it once the loader reports no more pages.
     */
    View footerView = null;
    ProgressDialog progressDialog = null;
    /**
     * 0 for a keyword search and 1 for an id; read from KEY_SEARCH_TYPE, which gives -1 when the
     * key is missing.
     */
    private int searchType = 0;
    private String searchId = null;
    private String searchWord = null;
    /**
     * At most one of the two loaders is set, chosen by searchType; SearchResultCallback checks
     * which one to decide where results go and whether paging has ended.
     */
    SearchLoader searchLoader = null;
    PlaylistLoader pagedLoader = null;

    /**
     * Sends the request for the next page with the loader that searchType selects, then shows a
     * spinner that cannot be cancelled.
     */
    private void requestPage() {
        switch (searchType) {
            case 0:
                {
                    final SearchLoader loader = searchLoader;
                    final String word = searchWord;
                    try {
                        // UTF-8 is a charset every Java platform must support; the catch branch
                        // reports FAILURE through the loader's callback, which shows the failure
                        // text.
                        final String encodedWord = URLEncoder.encode(word, "UTF-8");
                        // Marks the loader as running a search-list request before the query is
                        // sent.
                        loader.step = SearchStep.RUN_SEARCH_LIST;
                        // Passing the loader's nextPageToken lets the same call serve both the
                        // first page and later ones.
                        SearchQuery.requestSearch(loader.context, loader, loader.searchTask,
                                loader.nextPageToken, encodedWord);
                    } catch (UnsupportedEncodingException e) {
                        e.getMessage();
                        loader.callback.onVideosLoaded(ResultCode.FAILURE, null);
                    }
                }
                break;

            case 1:
                // The playlist loader keeps its own paging position, so this single call serves
                // every page.
                pagedLoader.fetchNextPage();
                break;

            default:
                break;
        }

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.YTB_searching));
        progressDialog.show();
    }

    /**
     * Titles the bar with the search word and labels the back action with the search screen title.
     */
    @Override
    public final ActionBarState getActionBarState() {
        final ActionBarState actionBarState = new ActionBarState();
        actionBarState.setTitleText(searchWord);
        actionBarState.setBackResId(R.string.YTB_search);
        actionBarState.tabButtons = MainTab.tabList;
        return actionBarState;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(hasSavedState(savedInstanceState)){
            return;
        }

        final Bundle args = getArguments();
        if (args != null) {
            // Missing arguments leave the type at -1 and the id and word null.
            searchType = args.getInt("KEY_SEARCH_TYPE", -1);
            searchId = args.getString("KEY_SEARCH_INFO_ID", null);
            searchWord = args.getString("KEY_SEARCH_INFO_WORD", null);
        }

        adapter = new VideoAdapter(getActivity());
        listView = (ListView) getView().findViewById(R.id.list_detail);

        final LayoutInflater inflater = LayoutInflater.from(getActivity().getApplication());
        footerView = inflater.inflate(R.layout.ytb_list_next_row, null);
        // The footer is added before setAdapter, so the list counts it as a footer row after the
        // videos.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setVisibility(View.INVISIBLE);

        // When the activity is not active, the videos kept in the application are shown without a
        // request, and the footer goes if the restored loader has no more pages.
        if (!((MainActivity) getActivity()).isActive()) {
            if (searchLoader != null) {
                searchLoader = (SearchLoader) ((MainActivity) getActivity()).getDrivePassApplication().getVideoLoader();
            } else if (pagedLoader != null) {
                pagedLoader = (PlaylistLoader) ((MainActivity) getActivity()).getDrivePassApplication().getVideoLoader();
            }
            adapter.setVideos(((MainActivity) getActivity()).getDrivePassApplication().getVideos());
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
            if (searchLoader != null && !searchLoader.hasMorePages()
                    || pagedLoader != null && !pagedLoader.hasMore()) {
                listView.removeFooterView(footerView);
            }
        } else {
            switch (searchType) {
                case 0:
                    // A keyword search without a word, like an id search without an id below,
                    // shows the failure text and returns before any request, leaving the back
                    // button as it was.
                    if (searchWord == null) {
                        listView.setVisibility(View.INVISIBLE);
                        final TextView errorText = (TextView) getView()
                                .findViewById(R.id.list_common_undetect_text);
                        errorText.setText(R.string.YTB_fail_video);
                        errorText.setVisibility(View.VISIBLE);
                        return;
                    }
                    searchLoader = new SearchLoader(getActivity(), new SearchResultCallback(this));
                    break;

                case 1:
                    if (searchId == null) {
                        listView.setVisibility(View.INVISIBLE);
                        final TextView errorText = (TextView) getView()
                                .findViewById(R.id.list_common_undetect_text);
                        errorText.setText(R.string.YTB_fail_video);
                        errorText.setVisibility(View.VISIBLE);
                        return;
                    }
                    pagedLoader = new PlaylistLoader(getActivity(),
                            searchId, new SearchResultCallback(this));
                    break;

                default:
                    break;
            }
            // Requests the first page, which SearchResultCallback will display.
            requestPage();
        }

        // Shown here and hidden again by SearchFragment when a new search is opened.
        final Button backButton = (Button) getActivity().findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ytb_fragment_list_detail, container, false);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        final int footers = listView.getFooterViewsCount();
        // The row after the last video is the "next page" footer
        if (position == this.adapter.size() && footers > 0) {
            requestPage();
        } else {
            final Bundle args = new Bundle();
            final FullscreenPlayerFragment nextFragment = new FullscreenPlayerFragment();
            args.putString("KEY_TITLE_NAME", searchWord);
            // The tapped row's video ids become the playback group, and the search word becomes
            // the player title.
            args.putSerializable("KEY_PLAYBACK_ITEM",
                    new VideoGroup(ContentType.VIDEOS, this.adapter.getVideoIds(position)));

            nextFragment.setArguments(args);
            switchPage(nextFragment);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).updateOrientation();
        setHostLandscape(false);
    }
}
