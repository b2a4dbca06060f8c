/*
 * Supplies the BaseActivity that dialog factories use as context and string source.
 */
package com.zennolor.asc.dad.isuzucr.common.dialog;

import com.zennolor.asc.dad.isuzucr.common.activity.BaseActivity;

/**
 * ダイアログ表示に必要なActivity提供インタフェース
 */
public interface ActivityProvider {

    public BaseActivity getBaseActivity();

}
