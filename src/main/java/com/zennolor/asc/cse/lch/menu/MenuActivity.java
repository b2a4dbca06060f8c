/*
 * Hosts the tabbed menu: each MenuItem gets one MenuContainerFragment, all added to
 * fragmentsLayout and hidden or shown as showMenuItem changes currentItem. Bar clicks reach
 * handleButtonClick through the two listeners; it ignores clicks while blocked and then acts by
 * role. history orders the items chosen by tab for back navigation, and refreshButtons rebuilds
 * the title, the back label and the buttons from the current page's ActionBarState. onCreate must
 * run before the other methods, since it creates the maps and the back button info.
 */
package com.zennolor.asc.cse.lch.menu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MenuActivity extends FragmentActivity implements MenuHost {

	/**
	 * UnblockRunnable reads this as the time, in milliseconds, for which clicks are ignored after
	 * one is accepted; it is static and not final, so a change affects every instance.
	 */
	static long UNBLOCK_DELAY_MS = 300;

	/**
	 * Items shown from tab buttons, most recent last; showMenuItem removes an item before adding
	 * it, so each item appears at most once.
	 */
	private List<MenuItem> history;
	/**
	 * One container per item, kept while its item is hidden so that its page stack survives
	 * switching; lookups rely on the item's equals and hashCode.
	 */
	private Map<MenuItem, MenuContainerFragment> fragmentsByItem;
	/**
	 * Keyed by MenuButton.id, so buttons that share an id replace each other: with two tab buttons
	 * both at id -1, only the second gets its checked state set.
	 */
	private SparseArray<View> buttonViews;
	private View blockingView;
	private boolean barsHidden;

	private View.OnClickListener backClickListener = new BackClickListener(this);
	private View.OnClickListener buttonClickListener = new ButtonClickListener(this);

	private MenuItem currentItem;

	/**
	 * When true, a back press on an empty page stack returns to the previous item in history
	 * instead of finishing.
	 */
	public boolean backNavigation = false;
	public boolean clearStackOnSwitch = false;
	public boolean clearStackOnSameItem = false;
	MenuButton backButtonInfo;
	boolean blocked = false;

	private Runnable unblockRunnable = new UnblockRunnable(this);

	/**
	 * onCreate reads this, so a subclass must set it before super.onCreate, and the layout must
	 * contain every view named in ViewIds that is used here.
	 */
	public int contentLayoutId = LayoutIds.activity_main;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// Create view layouts
		setContentView(contentLayoutId);

		// Create objects
		history = new ArrayList<>();
		fragmentsByItem = new HashMap<>();
		buttonViews = new SparseArray<>();
		blockingView = findViewById(ViewIds.blockControllingView);

		// back button.
		findViewById(ViewIds.backButton).setOnClickListener(backClickListener);
		int backButtonLabelId = StringIds.btn_back;
		int backButtonBackgroundId = DrawableIds.fb_head_btn_back_1;
		// Id -1 and role BACK_BUTTON; BackClickListener passes this to handleButtonClick, which
		// calls onBackPressed.
		MenuButton backButtonInfo = new MenuButton();
		backButtonInfo.type = ButtonType.BUTTON;
		backButtonInfo.id = -1;
		backButtonInfo.textResId = backButtonLabelId;
		backButtonInfo.backgroundResId = backButtonBackgroundId;
		backButtonInfo.role = ButtonRole.BACK_BUTTON;
		this.backButtonInfo = backButtonInfo;

		// Set initial state
		setConnectionIconEnabled(false);
	}

	protected final MenuContainerFragment getCurrentFragment() {
		return getFragmentContainer();
	}

	/**
	 * Returns current fragment container. If current item is not selected yet, return null.
	 */
	public final MenuContainerFragment getFragmentContainer() {
		// The containers share one layout, hidden and shown in turn, so the current one is the
		// current item's, not the one the layout had added last.
		return currentItem != null ? fragmentsByItem.get(currentItem) : null;
	}

	/**
	 * Does nothing for an item without a container. If the item is current, currentItem still
	 * names it, so getFragmentContainer returns null until another item is shown.
	 */
	protected final void removeFragmentFor(MenuItem menuItem) {
		MenuContainerFragment fr = fragmentsByItem.get(menuItem);
		if (fr != null) {
			history.remove(menuItem);
			fragmentsByItem.remove(menuItem);

			FragmentTransaction tran = this.getSupportFragmentManager().beginTransaction();
			tran.remove(fr);
			tran.commit();
		}
	}

	/**
	 * Hook called for tab clicks before showMenuItem, so the current container here is still the
	 * outgoing one.
	 */
	protected void onItemSelected(MenuItem menuItem){
	}

	protected final void handleButtonClick(MenuButton buttonInfo) {
		// ignore clicks until the unblock runnable clears the flag
		if (blocked) {
			return;
		}
		// The new thread clears the flag after UNBLOCK_DELAY_MS: with the default of 300, a second
		// tap 100 ms later is dropped.
		blocked = true;
		(new Thread(unblockRunnable)).start();

		switch (buttonInfo.role) {
			case TAB_BUTTON:
				MenuItem item = buttonInfo.item;
				onItemSelected(item);
				showMenuItem(item, true, false);
				break;
			case EXTRA_BUTTON:
				// The activity's handleKey gets the id first; the current page sees the id only
				// when that call returns false.
				if (!this.handleKey(buttonInfo.id)) {
					// handle key by tree from child fragment.
					MenuContainerFragment container = getCurrentFragment();
					if (container != null) {
						container.handleKey(buttonInfo.id);
					}
				}
				break;
			case BACK_BUTTON:
				onBackPressed();
				break;
		}
	}

	/**
	 * Pops one page from the current container when it has any and returns true; returns false
	 * when there is no container or its stack is empty.
	 */
	@Override
	public final boolean canGoBack() {
		MenuContainerFragment container = getFragmentContainer();
		return (container != null ? container.popBackStack() : false);
	}

	public final void showMenuItem(MenuItem menuItem, boolean isFromTabButton, boolean isRootItem) {
		MenuContainerFragment frag_cur = getFragmentContainer();
		currentItem = menuItem;

		if (isRootItem)
			history.clear();
		// Example: with history A, B, C, a tab click on B gives A, C, B; with isRootItem the list
		// is emptied first, giving just B.
		if (isFromTabButton) {
			history.remove(currentItem);
			history.add(currentItem);
		}

		FragmentManager fm = this.getSupportFragmentManager();
		MenuContainerFragment frag_next = fragmentsByItem.get(menuItem);
		boolean needAdd = false;
		if (frag_next == null) {
			frag_next = new MenuContainerFragment();
			Bundle arg = new Bundle();
			frag_next.setArguments(arg);
			frag_next.getArguments().putSerializable("menuItem", menuItem);
			fragmentsByItem.put(menuItem, frag_next);

			needAdd = true;
		}

		if (frag_cur != frag_next) {
			FragmentTransaction ft = fm.beginTransaction();
			if (frag_cur != null) {
				// hide current
				ft.hide(frag_cur);
			}

			// A new container starts with the back button hidden; a reshown one shows it only if
			// its page stack is not empty.
			boolean backEnabled = false;
			if (needAdd) {
				// add if missing
				ft.add(ViewIds.fragmentsLayout, frag_next);
			} else {
				// show next
				ft.show(frag_next);

				backEnabled = (frag_next.getBackStackCount() > 0);
			}
			setBackButtonVisible(backEnabled);

			if (clearStackOnSwitch && null != frag_cur) {
				frag_cur.clearBackStack();
			}
			ft.commit();
			// A reshown container's page does not resume, so its title and buttons are set here.
			if (!needAdd) {
				// A newly added container gets its buttons when its page resumes, through
				// MenuFragment.onResume.
				refreshButtons();
			}
		} else {
			if (this.clearStackOnSameItem) {
				frag_cur.clearBackStack();
			}
		}
	}

	private void setBackButtonVisible(boolean visible) {
		int visibility = visible ? View.VISIBLE : View.GONE;
		View backButton = this.findViewById(ViewIds.backButton);
		backButton.setVisibility(visibility);
	}

	@Override
	public void onBackPressed() {
		if(currentItem == null)
			return;

		MenuContainerFragment frag_cur = getFragmentContainer();
		if (frag_cur != null && frag_cur.popBackStack()) {
			// popBackStack only queues the pop, so the count still includes the page being
			// removed: with 2 entries before the pop, 1 remains and the back button stays.
			boolean visible = (frag_cur.getBackStackCount() > 1);
			setBackButtonVisible(visible);
			return;
		}

		// After a tab switch the current item is last, so dropping it and reshowing the new last
		// item turns A, B, C into A, B.
		if(this.backNavigation &&  1 < history.size()) {
			history.remove(history.size()-1);
			showMenuItem(history.get(history.size()-1), true, false);
			return;
		}

		this.finish();
	}

	/**
	 * showMenuItem runs first so that getFragmentContainer returns the item's container; the new
	 * page goes onto its stack, so back is shown.
	 */
	@Override
	public final void onMenuItemPopped(MenuPage page, MenuItem item) {
		showMenuItem(item, true, false);
		getFragmentContainer().replacePage(page);
		setBackButtonVisible(true);
	}

	public final void switchToItem(MenuPage page, MenuItem menuItem) {
		showMenuItem(menuItem, true, false);
		getFragmentContainer().showPage(page);
		setBackButtonVisible(false);
	}

	@Override
	public final void refreshButtons() {
		ActionBarState info = getCurrentPageInfo();

		// update titleLabelText
		TextView titleLabel = (TextView) this.findViewById(ViewIds.titleLabelText);
		Button backButton = (Button) this.findViewById(ViewIds.backButton);

		// title label
		if (info != null && info.titleResId > 0) {
			// A positive resource id wins over text: after setTitleText("Home") the id is 0, so
			// "Home" is shown; when neither is set, the title is blank.
			titleLabel.setText(info.titleResId);
		} else if (info != null && info.titleText != null) {
			titleLabel.setText(info.titleText);
		} else {
			titleLabel.setText("");
		}

		// back button
		if (info != null && info.backResId > 0) {
			backButton.setText(info.backResId);
		} else if (info != null && info.backText != null) {
			backButton.setText(info.backText);
		} else {
			backButton.setText(StringIds.btn_back);
		}

		buttonViews.clear();

		// for title left buttons
		ViewGroup leftButtonsLayout = (ViewGroup) findViewById(ViewIds.titleLeftButtonsLayout);
		leftButtonsLayout.removeAllViews();

		if (info != null && info.leftButtons != null) {
			for (MenuButton buttonInfo : info.leftButtons) {
				View view = buttonInfo.createView(this);
				leftButtonsLayout.addView(view);

				view.setOnClickListener(buttonClickListener);
				view.setTag(buttonInfo);
				buttonViews.put(buttonInfo.id, view);
			}
		}

		// for title right buttons
		ViewGroup rightButtonsLayout = (ViewGroup) this.findViewById(ViewIds.titleRightButtonsLayout);
		rightButtonsLayout.removeAllViews();

		if (info != null && info.rightButtons != null) {
			for (MenuButton buttonInfo : info.rightButtons) {
				View view = buttonInfo.createView(this);
				rightButtonsLayout.addView(view);

				view.setOnClickListener(buttonClickListener);
				view.setTag(buttonInfo);
				buttonViews.put(buttonInfo.id, view);
			}
		}

		// for tab buttons
		ViewGroup buttonsLayout = (ViewGroup) this.findViewById(ViewIds.tabButtonsLayout);
		buttonsLayout.removeAllViews();

		List<MenuButton> buttons = (info != null ? info.tabButtons : null);
		if (buttons != null) {
			for (MenuButton buttonInfo : buttons) {
				View view = buttonInfo.createView(this);
				view.setOnClickListener(buttonClickListener);
				view.setTag(buttonInfo);
				buttonsLayout.addView(view);
				buttonViews.put(buttonInfo.id, view);
			}
		}

		// Only Checkable tab buttons change state, and items are compared by identity, not by
		// equals.
		for (int i = 0; i < buttonViews.size(); ++i) {
			View view = buttonViews.valueAt(i);
			if (!(view instanceof Checkable)) {
				continue;
			}
			if (!(view.getTag() instanceof MenuButton)) {
				continue;
			}
			MenuButton buttonInfo = (MenuButton)view.getTag();
			if (buttonInfo.role != ButtonRole.TAB_BUTTON) {
				continue;
			}
			((Checkable)view).setChecked(buttonInfo.item == currentItem);
		}
	}

	protected final void setConnectionIconEnabled(boolean enabled) {
		((ImageView)findViewById(ViewIds.connection_icon)).setEnabled(enabled);
	}

	protected void setBlockingVisible(boolean visible) {
		int visibility = visible ? View.VISIBLE : View.GONE;
		blockingView.setVisibility(visibility);
	}

	public void setTitleBarHidden(boolean hidden) {
		barsHidden = hidden;
		int visibility = (barsHidden ? View.GONE : View.VISIBLE);
		View titleBar = findViewById(ViewIds.titleBar);
		View menuBar = findViewById(ViewIds.menuBar);
		titleBar.setVisibility(visibility);
		menuBar.setVisibility(visibility);
		// Repaint fragments.
		View fragments = findViewById(ViewIds.fragmentsLayout);
		fragments.invalidate();
	}

	protected ActionBarState getCurrentPageInfo() {
		MenuContainerFragment container;
		container = getFragmentContainer();
		return (null != container ? container.getActionBarState() : null);
	}

	public boolean handleKey(int id) {
		return false;
	}
}
