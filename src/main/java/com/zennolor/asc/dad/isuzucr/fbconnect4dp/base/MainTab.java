/*
 * Enum of the bottom menu tabs. Each constant's constructor builds a TAB_BUTTON MenuButton that
 * points back to the constant, and createPage instantiates the tab's fragment class by reflection.
 * A static block then builds two unmodifiable four-entry lists, for the selected and unselected
 * states. Each list starts with a shared extra back button followed by the FEEDS, UPDATE and
 * SETTING slots; LOGIN and DEVEL appear in neither list.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.base;

import com.zennolor.asc.cse.lch.menu.ButtonRole;
import com.zennolor.asc.cse.lch.menu.MenuButton;
import com.zennolor.asc.cse.lch.menu.MenuButtonBuilder;
import com.zennolor.asc.cse.lch.menu.MenuItem;
import com.zennolor.asc.cse.lch.menu.MenuPage;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.devel.DevelFragment;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fragment.FeedsFragment;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fragment.LoginFragment;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fragment.PostUpdateFragment;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fragment.SettingFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** 共通する下のメニューボタン部分を実装した列挙タイプ。 */
public enum MainTab implements MenuItem {

    /** ログイン画面へ。 */
    LOGIN(LoginFragment.class, R.id.BtnTabMain,
            R.drawable.kari_login,
            R.drawable.fb_foot_btn_01),

    /** フィード画面へ。 */
    FEEDS(FeedsFragment.class, R.id.BtnTabFeeds,
            R.drawable.fb_foot_btn_feed,
            R.drawable.fb_foot_btn_02),

    /** 投稿画面へ。 */
    UPDATE(PostUpdateFragment.class, R.id.BtnTabUpdate,
            R.drawable.fb_foot_btn_post,
            R.drawable.fb_foot_btn_03),

    /** 設定画面へ。 */
    SETTING(SettingFragment.class, R.id.BtnTabSetting,
            R.drawable.fb_foot_btn_set,
            R.drawable.fb_foot_btn_04),

    /**
     * Shares the fb_foot_btn_01 background with LOGIN.
     */
    DEVEL(DevelFragment.class, R.id.BtnTabDevel,
            R.drawable.kari_devel,
            R.drawable.fb_foot_btn_01),

    ;

    /** メニューボタンに設定するアイテム。 */
    public final MenuButton item;

    /** 表示フラグメントの具象クラス。 */
    final Class<? extends BaseFragment> fragmentClass;

    /** 選択時のアイコンを保持する不変リスト。 */
    public static final List<MenuButton> selectedIcons;

    /*
     * 静的ブロック。選択時と非選択時メニュアイテム。
     */
    static {
        // 先頭ボタンに設定するアイテム
        MenuButtonBuilder backBuilder = MenuButton.createExtraBuilder()
                .setSourceDrawableId(R.drawable.fb_foot_btn_top);
        // Same 1.0 weight as the tab buttons, and the same background as LOGIN and DEVEL.
        backBuilder.backgroundResId = R.drawable.fb_foot_btn_01;
        backBuilder.weight = 1.0F;
        MenuButton backItem = backBuilder.build();

        // Enum constants are constructed before this static block runs, so FEEDS.item and the
        // other items read below are already built.
        List<MenuButton> _selectedIcons = new ArrayList<MenuButton>();

        // Both lists use the same order, back button then feeds, update and setting, so index i in
        // one list matches index i in the other.
        _selectedIcons.add(backItem);
        _selectedIcons.add(FEEDS.item);
        _selectedIcons.add(UPDATE.item);
        _selectedIcons.add(SETTING.item);

        selectedIcons = Collections.unmodifiableList(_selectedIcons);

        List<MenuButton> _normalIcons = new ArrayList<MenuButton>();

        _normalIcons.add(backItem);
        // Unselected slots use dummy buttons given the _n background images instead of the tab
        // buttons themselves.
        MenuButtonBuilder feedsBuilder = MenuButton.createDummyBuilder();
        feedsBuilder.backgroundResId = R.drawable.fb_foot_btn_02_n;
        _normalIcons.add(feedsBuilder.build());
        MenuButtonBuilder updateBuilder = MenuButton.createDummyBuilder();
        updateBuilder.backgroundResId = R.drawable.fb_foot_btn_03_n;
        _normalIcons.add(updateBuilder.build());
        MenuButtonBuilder settingBuilder = MenuButton.createDummyBuilder();
        settingBuilder.backgroundResId = R.drawable.fb_foot_btn_04_n;
        _normalIcons.add(settingBuilder.build());

        // normalIcons is declared below this block; Java allows an initializer to assign a static
        // final field declared later.
        normalIcons = Collections.unmodifiableList(_normalIcons);
    }

    /** 非選択時のアイコンを保持する不変リスト。 */
    public static final List<MenuButton> normalIcons;

    private MainTab(Class<? extends BaseFragment> fragmentClass, int id, int textResId, int backgroundResId) {
        // Role and id are set through static MenuButtonBuilder helpers, and builder.item = this
        // links the built button back to its constant.
        MenuButtonBuilder builder = new MenuButtonBuilder();
        MenuButtonBuilder.setRole(builder, ButtonRole.TAB_BUTTON);
        MenuButtonBuilder.setId(builder, id);
        builder.item = this;
        // textResId is used as the button's source drawable, and the builder returned here
        // receives the background and weight.
        MenuButtonBuilder textBuilder = builder.setSourceDrawableId(textResId);
        textBuilder.backgroundResId = backgroundResId;
        textBuilder.weight = 1.0F;
        this.item = textBuilder.build();
        this.fragmentClass = fragmentClass;
    }

    @Override
    public final MenuPage createPage() {
        try {
            // Requires each fragment class to have an accessible no-argument constructor; either
            // reflection failure becomes a RuntimeException without a message or cause.
            return fragmentClass.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException();
        } catch (IllegalAccessException e) {
            throw new RuntimeException();
        }
    }
}
