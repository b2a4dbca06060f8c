/*
 * Search screen with a keyword box, a search button and a category list whose first row is a fixed
 * most-popular header. On creation it either reuses the categories kept in the application or
 * requests them through ChannelListLoader, showing a spinner that CategoryResultCallback later
 * dismisses. The button, the keyboard search key and a list row all end in showSearchResults,
 * which picks the next fragment and its arguments by an integer type. The keyword box shows only
 * in portrait, and the button is enabled only while SearchTextWatcher sees text.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.menu.ActionBarState;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.MainActivity;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.ui.CategoryAdapter;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.MainTab;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.SaveStateFragment;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoCategory;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.ChannelListLoader;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query.ChannelListQuery;

public class SearchFragment extends SaveStateFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    /**
     * Package-private so that CategoryResultCallback and CategoryErrorDialogListener can change
     * its visibility.
     */
    ListView categoryList = null;
    CategoryAdapter categoryAdapter = null;
    private RelativeLayout keywordLayout = null;
    private EditText keywordBox = null;
    /**
     * Package-private so that SearchTextWatcher can enable it while the keyword box has text.
     */
    ImageButton searchButton = null;
    /**
     * Set only when categories are requested; it stays null when cached categories are reused,
     * which is why CategoryResultCallback checks it before dismissing.
     */
    ProgressDialog progressDialog = null;

    /**
     * Type 0 opens PopularVideosFragment marked as a search result, type 1 a keyword search for
     * word, and type 2 a category search with id and its name as word. Callers must pass 0, 1 or
     * 2, since any other value leaves nextFragment null.
     */
    private void showSearchResults(int type, String id, String word) {
        ((MainActivity) getActivity()).setActive();
        SaveStateFragment nextFragment = null;
        Bundle args = new Bundle();
        switch (type) {
            case 0:
                nextFragment = new PopularVideosFragment();
                args.putBoolean("KEY_SEARCH_RESULT", true);
                break;

            case 1:
                nextFragment = new SearchResultFragment();
                // Search type 0 makes SearchResultFragment send a keyword search; it needs a
                // non-null word.
                args.putInt("KEY_SEARCH_TYPE", 0);
                args.putString("KEY_SEARCH_INFO_WORD", word);
                break;

            case 2:
                nextFragment = new SearchResultFragment();
                // Search type 1 makes SearchResultFragment page through the given id with
                // PlaylistLoader; the word becomes its title.
                args.putInt("KEY_SEARCH_TYPE", 1);
                args.putString("KEY_SEARCH_INFO_ID", id);
                args.putString("KEY_SEARCH_INFO_WORD", word);
                break;

            default:
                break;
        }

        nextFragment.setArguments(args);
        switchPage(nextFragment);

        // The back button is hidden here; SearchResultFragment makes it visible again when it is
        // created.
        final Button backButton = (Button) getActivity().findViewById(R.id.backButton);
        backButton.setVisibility(View.GONE);
    }

    /**
     * Orientations other than portrait and landscape leave the current visibility unchanged.
     */
    private void updateKeywordVisibility(Configuration config) {
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            keywordLayout.setVisibility(View.VISIBLE);
        } else if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            keywordLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final ActionBarState getActionBarState() {
        final ActionBarState actionBarState = new ActionBarState();
        actionBarState.setTitleResId(R.string.YTB_search);
        actionBarState.tabButtons = MainTab.tabList;
        return actionBarState;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When hasSavedState reports saved state, the method returns before any view lookup,
        // listener setup or request.
        if(hasSavedState(savedInstanceState)){
            return;
        }

        keywordLayout = (RelativeLayout) getActivity().findViewById(R.id.search_keyword);
        searchButton = (ImageButton) getActivity().findViewById(R.id.search_button);
        // Starts disabled because the box starts empty; SearchTextWatcher enables it from the
        // first typed character.
        searchButton.setEnabled(false);
        searchButton.setOnClickListener(this);

        keywordBox = (EditText) getActivity().findViewById(R.id.search_keyword_textbox);
        keywordBox.setOnEditorActionListener(this);
        // The search IME action gives the keyboard a search key whose press reaches
        // onEditorAction.
        keywordBox.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        keywordBox.setOnFocusChangeListener(new SearchFocusListener(this));
        keywordBox.addTextChangedListener(new SearchTextWatcher(this));

        categoryAdapter = new CategoryAdapter(getActivity());
        categoryList = (ListView) getActivity().findViewById(R.id.search_category_list);

        // The most-popular row is a header view, not an adapter item, so onItemClick must subtract
        // the header count before indexing the adapter; it is added before setAdapter.
        final LayoutInflater inflater = LayoutInflater.from(getActivity().getApplication());
        View listItem = inflater.inflate(R.layout.ytb_list_category_row, null);
        ImageView icon = (ImageView) listItem.findViewById(R.id.list_category_icon);
        icon.setImageResource(VideoCategory.MOST_POPULAR.getIconRes());
        TextView title = (TextView) listItem.findViewById(R.id.list_category_title);
        title.setText(R.string.YTB_popular);
        categoryList.addHeaderView(listItem);
        categoryList.setAdapter(categoryAdapter);
        categoryList.setOnItemClickListener(this);
        // Kept invisible until categories are in the adapter, either just below or in
        // CategoryResultCallback.
        categoryList.setVisibility(View.INVISIBLE);

        // When the activity is not active, the categories saved by CategoryResultCallback are
        // shown at once with no spinner, and progressDialog stays null.
        if (!((MainActivity) getActivity()).isActive()) {
            categoryAdapter.setCategories(((MainActivity) getActivity()).getDrivePassApplication().getCategories());
            categoryAdapter.notifyDataSetChanged();
            categoryList.setVisibility(View.VISIBLE);
        } else {
            final ChannelListLoader callback = new ChannelListLoader(
                    getActivity(), new CategoryResultCallback(this));
            ChannelListQuery.requestChannels(callback.context, callback, callback.requestTask);
            progressDialog = new ProgressDialog(getActivity());
            // Not cancelable, so it stays up until CategoryResultCallback dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.YTB_searching));
            progressDialog.show();
        }
        // Applies the current orientation once at creation; later changes arrive through
        // onConfigurationChanged.
        updateKeywordVisibility(getResources().getConfiguration());
    }

    @Override
    public void onClick(View button) {
        final String keyword = keywordBox.getText().toString();
        // An empty keyword is ignored, so nothing happens until there is text.
        if (keyword != null && keyword.length() > 0) {
            showSearchResults(1, null, keyword);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateKeywordVisibility(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ytb_fragment_search, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing focusability takes focus away from the box, which lets SearchFocusListener hide
        // the keyboard as the view goes away.
        if (keywordBox != null) {
            keywordBox.setFocusable(false);
            keywordBox.setFocusableInTouchMode(false);
            keywordBox.requestFocus();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        final String keyword = keywordBox.getText().toString();
        if (keyword != null && keyword.length() > 0) {
            showSearchResults(1, null, keyword);
        }
        // Returns true even for an empty keyword, so the editor action is always consumed.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        final int headers = categoryList.getHeaderViewsCount();
        // The first row is the "most popular" header
        if (position == 0 && headers > 0) {
            showSearchResults(0, null, null);
        } else {
            // Example: with one header, position 0 opens popular videos and position 3 becomes
            // adapter index 2; with no header, position 0 is adapter index 0.
            position -= headers;
            // The category key becomes the search id, and the pair's second value becomes the
            // title word.
            showSearchResults(2, categoryAdapter.getCategoryKey(position),
                    categoryAdapter.getCategory(position).secondValue);
        }
    }
}
