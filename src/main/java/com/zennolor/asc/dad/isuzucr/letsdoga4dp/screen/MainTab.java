/*
 * Each tab constant pairs a fragment class with an image tab button built in its constructor, and
 * createPage makes a fresh fragment of that class when the menu asks for a page. The static block
 * runs after all constants exist, so their tabButton fields are already set when it gathers them.
 * POPULAR has no image or background resource and is in neither list, so it is reachable only
 * through its own constant.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen;

import com.zennolor.asc.cse.lch.menu.ButtonRole;
import com.zennolor.asc.cse.lch.menu.ButtonType;
import com.zennolor.asc.cse.lch.menu.MenuButton;
import com.zennolor.asc.cse.lch.menu.MenuButtonBuilder;
import com.zennolor.asc.cse.lch.menu.MenuItem;
import com.zennolor.asc.cse.lch.menu.MenuPage;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.search.FavoritesFragment;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.search.PlaylistListFragment;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.search.PopularVideosFragment;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.search.RegionInfoFragment;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.search.SearchFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum MainTab implements MenuItem {
    SEARCH(
           SearchFragment.class,
           2,
           R.drawable.ytb_footer_serch,
           R.drawable.ytb_footer_btn_center),
    FAVORITE(FavoritesFragment.class,
             3,
             R.drawable.ytb_footer_favorite,
             R.drawable.ytb_footer_btn_center),
    PLAYLIST(PlaylistListFragment.class,
             4,
             R.drawable.ytb_footer_list,
             R.drawable.ytb_footer_btn_center),
    INFO(RegionInfoFragment.class,
         5,
         R.drawable.ytb_footer_setting,
         R.drawable.ytb_footer_btn_right),
    POPULAR(
    		PopularVideosFragment.class,
            6,
            0,
            0);

    public static final List<MenuButton> tabList;
    public static final List<MenuButton> tabListWithTop;
    static {
    	// Extra top button placed first, with a left background and weight 1.0; the same instance
    	// is shared by both lists.
    	MenuButtonBuilder topBuilder = MenuButton.createExtraBuilder()
    			.setSourceDrawableId(R.drawable.ytb_footer_top);
    	topBuilder.backgroundResId = R.drawable.ytb_footer_btn_left;
    	topBuilder.weight = 1.0f;
    	MenuButton topButton = topBuilder.build();
    	List<MenuButton> tabListTemp = new ArrayList<MenuButton>();
    	tabListTemp.add(topButton);
    	tabListTemp.add(SEARCH.tabButton);
    	tabListTemp.add(FAVORITE.tabButton);
    	tabListTemp.add(PLAYLIST.tabButton);
    	tabListTemp.add(INFO.tabButton);
    	tabList = Collections.unmodifiableList(tabListTemp);
    	
    	// Holds the same five buttons in the same order as tabList.
    	List<MenuButton> tabListTemp2 = new ArrayList<MenuButton>();
    	tabListTemp2.add(topButton);
    	tabListTemp2.add(SEARCH.tabButton);
    	tabListTemp2.add(FAVORITE.tabButton);
    	tabListTemp2.add(PLAYLIST.tabButton);
    	tabListTemp2.add(INFO.tabButton);
    	tabListWithTop = Collections.unmodifiableList(tabListTemp2);
    }

    public final MenuButton tabButton;
    /**
     * Package-private; createPage instantiates it reflectively, so it needs an accessible
     * no-argument constructor.
     */
    final Class<? extends SaveStateFragment> fragmentClass;

    private MainTab(final Class<? extends SaveStateFragment> fragmentClass,
    	    final int id,
            final int btnRes,
            final int bgRes) {
        MenuButton b = new MenuButton();
        b.type = ButtonType.IMAGE_BUTTON;
        b.id = id;
        // The button keeps a reference to its tab constant; button ids run 2 to 6 in declaration
        // order.
        b.item = this;
        b.imageResId = btnRes;
        b.backgroundResId = bgRes;
        b.role = ButtonRole.TAB_BUTTON;
        this.tabButton = b;

        this.fragmentClass = fragmentClass;
    }

    @Override
    public final MenuPage createPage() {
        try {
            // Returns a new fragment on each call; reflection failures become an unchecked
            // RuntimeException with no message or cause.
            return fragmentClass.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException();
        } catch (IllegalAccessException e) {
            throw new RuntimeException();
        }
    }
}
