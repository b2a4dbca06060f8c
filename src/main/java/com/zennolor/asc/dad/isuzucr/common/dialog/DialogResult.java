package com.zennolor.asc.dad.isuzucr.common.dialog;

/**
 * ダイアログ選択種類
 */
public enum DialogResult {
    /** 是 */
    YES,
    /** 否 */
    NO,
    /** 取消 */
    CANCEL;
}
