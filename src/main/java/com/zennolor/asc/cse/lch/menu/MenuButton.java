/*
 * Describes one bar button as plain fields and builds its view on demand; createView makes a
 * checkable text button, a checkable image button or an empty spacer according to type. The static
 * factories set role EXTRA_BUTTON, and the two builder factories preset a role and leave the rest
 * to MenuButtonBuilder.
 */
package com.zennolor.asc.cse.lch.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zennolor.asc.cse.lch.checkable.CheckableButton;
import com.zennolor.asc.cse.lch.checkable.CheckableImageButton;

/**
 * A class to describe an user interface of button.
 */
public final class MenuButton {
	public ButtonType type;
	/** The menu item that a tab button switches to.
	 * A tab button whose item is the current item is shown checked.
	 */
	public MenuItem item;
	public ButtonRole role;
	/**
	 * Key in MenuActivity's button map and the value passed to handleKey for extra buttons; -1
	 * unless set.
	 */
	public int id = -1;
	/**
	 * -1 means unset: createView applies a resource id only when it is zero or more.
	 */
	public int imageResId = -1;
	public int backgroundResId = -1;

	int textResId = -1;
	/**
	 * Layout weight with a zero width, so buttons split the bar by weight: weights of 1 and 2 take
	 * one third and two thirds.
	 */
	float weight = 1;

	public MenuButton() {
	}

	public static MenuButton createTextButton(int id, int textResId) {
		MenuButton buttonInfo = new MenuButton();
		buttonInfo.type = ButtonType.BUTTON;
		buttonInfo.id = id;
		buttonInfo.textResId = textResId;
		buttonInfo.backgroundResId = -1;
		buttonInfo.role = ButtonRole.EXTRA_BUTTON;
		return buttonInfo;
	}

	public static MenuButton createImageButton(int id, int imageResId, int backgroundResId) {
		MenuButton buttonInfo = new MenuButton();
		buttonInfo.type = ButtonType.IMAGE_BUTTON;
		buttonInfo.id = id;
		buttonInfo.imageResId = imageResId;
		buttonInfo.backgroundResId = backgroundResId;
		buttonInfo.role = ButtonRole.EXTRA_BUTTON;
		return buttonInfo;
	}

	/**
	 * Any type other than the three handled, including null, throws RuntimeException.
	 */
	public final View createView(Context context) {
		View view;
		if (type == ButtonType.BUTTON) {
			CheckableButton button = new CheckableButton(context);
			if (backgroundResId >= 0) {
				button.setBackgroundResource(backgroundResId);
			}
			if (textResId >= 0) {
				button.setText(textResId);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.MATCH_PARENT,
				weight
			);
			params.gravity = Gravity.CENTER;
			button.setLayoutParams(params);
			view = button;
		} else if (type == ButtonType.IMAGE_BUTTON){
			CheckableImageButton button = new CheckableImageButton(context);
			if (imageResId >= 0) {
				button.setImageResource(imageResId);
			}
			if (backgroundResId >= 0) {
				button.setBackgroundResource(backgroundResId);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.MATCH_PARENT,
				weight
			);
			params.gravity = Gravity.CENTER;
			button.setLayoutParams(params);
			view = button;
		} else if (type == ButtonType.DUMMY) {
			View v = new View(context);
			if (backgroundResId >= 0) {
				v.setBackgroundResource(backgroundResId);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.MATCH_PARENT,
				weight
			);
			params.gravity = Gravity.CENTER;
			v.setLayoutParams(params);
			view = v;
		} else {
			throw new RuntimeException("Not supported.");
		}

		return view;
	}

	/**
	 * Sets id 1 and role EXTRA_BUTTON; build still throws until a type is given, for example by
	 * setSourceDrawableId.
	 */
	public static MenuButtonBuilder createExtraBuilder() {
		MenuButtonBuilder builder = new MenuButtonBuilder();
		MenuButtonBuilder.setRole(builder, ButtonRole.EXTRA_BUTTON);
		MenuButtonBuilder.setId(builder, 1);
		return builder;
	}

	/**
	 * The type is already DUMMY, so build succeeds; the id stays -1.
	 */
	public static MenuButtonBuilder createDummyBuilder() {
		MenuButtonBuilder builder = new MenuButtonBuilder();
		builder.type = ButtonType.DUMMY;
		MenuButtonBuilder.setRole(builder, ButtonRole.DUMMY);
		return builder;
	}
}
