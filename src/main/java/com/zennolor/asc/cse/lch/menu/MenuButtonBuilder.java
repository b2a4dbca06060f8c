/*
 * Collects MenuButton settings and copies them into a new MenuButton in build. setId and setRole
 * are static and take the builder, while setSourceDrawableId is an instance call that also makes
 * the button an image button; each of them returns the builder for chaining.
 */
package com.zennolor.asc.cse.lch.menu;

import java.security.InvalidParameterException;

public final class MenuButtonBuilder {
	ButtonType type;
	private int id = -1;
	public MenuItem item;
	private int imageResId = -1;
	public int backgroundResId = -1;
	private int textResId;
	private ButtonRole role;
	public float weight = 1;

	public static MenuButtonBuilder setId(MenuButtonBuilder builder, int id){
		builder.id = id;
		return builder;
	}

	public static MenuButtonBuilder setRole(MenuButtonBuilder builder, ButtonRole role){
		builder.role = role;
		return builder;
	}

	public final MenuButtonBuilder setSourceDrawableId(int sourceDrawableId){
		this.type = ButtonType.IMAGE_BUTTON;
		this.imageResId = sourceDrawableId;
		return this;
	}

	public final MenuButton build() {
		// A type is required; without one, build throws InvalidParameterException.
		if (type == null) {
			throw new InvalidParameterException(
				"Call setLabel() or setSourceDrawableId() before build.");
		}

		MenuButton buttonInfo = new MenuButton();
		buttonInfo.type = type;
		buttonInfo.id = id;
		buttonInfo.item = item;
		buttonInfo.imageResId = imageResId;
		buttonInfo.backgroundResId = backgroundResId;
		buttonInfo.textResId = textResId;
		buttonInfo.role = role;
		buttonInfo.weight = weight;

		return buttonInfo;
	}
}
