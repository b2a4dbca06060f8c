/*
 * Fixed layout ids; BaseDrivingActivity's constructor sets activity_drive_pass_base as its default
 * layoutResId.
 */
package com.zennolor.asc.cse.lch.driving2;

/**
 * Layout resource ids.
 *
 */
public final class LayoutIds {

    public static final int activity_drive_pass_base = 2130903047;
    public static final int driving_view = 2130903104;
    public static final int menu_bar = 2130903136;
}
