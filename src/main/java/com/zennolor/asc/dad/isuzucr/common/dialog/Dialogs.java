/*
 * Static factory for the app's alert dialogs. Each named builder picks a message ID and button
 * label IDs for createDialogFromResources, which resolves the message and calls createDialog. That
 * method builds a TouchAwareAlertDialog on the provider's activity and wraps it in a DialogHolder
 * that receives button clicks and forwards them to the listener. It returns the holder unshown. A
 * resource ID of 0 means no message or no such button.
 */
package com.zennolor.asc.dad.isuzucr.common.dialog;

import android.app.AlertDialog;

import com.zennolor.asc.dad.isuzucr.R;

/**
 * ダイアログ生成クラス
 */
public final class Dialogs {

    /**
     *  デバイスエラーダイアログ作成
     *  「OK」ボタン<br>
     *  <br>
     *  ボタンテキスト：確認(btn_confirm)<br>
     * @param activityProvider ActivityProvider
     * @return DialogController
     */
    public static <T> DialogController<T> createDeviceErrorDialog(ActivityProvider activityProvider) {
        // Single confirm button and no listener, so the click closes the dialog without any
        // callback; the news and version error dialogs below work the same way.
        return createDialogFromResources(activityProvider, R.string.dialog_com_device_error_message, R.string.btn_confirm, 0, null);
    }

    /**
     *  ニュースエラーダイアログ作成
     *  「OK」ボタン<br>
     *  <br>
     *  ボタンテキスト：確認(btn_confirm)<br>
     * @param activityProvider ActivityProvider
     * @return DialogController
     */
    public static <T> DialogController<T> createNewsErrorDialog(ActivityProvider activityProvider) {
        return createDialogFromResources(activityProvider, R.string.dialog_nws101_message, R.string.btn_confirm, 0, null);
    }

    /**
     * バージョンエラーダイアログ作成
     *  「OK」ボタン<br>
     * @param activityProvider ActivityProvider
     * @return DialogController
     */
    public static <T> DialogController<T> createVersionErrorDialog(ActivityProvider activityProvider) {
        return createDialogFromResources(activityProvider, R.string.dialog_com_version_error_message, R.string.btn_confirm, 0, null);
    }

    /**
     * 確認ダイアログ作成
     *
     * 「Yes」ボタン、「No」ボタン<br>
     * @param activityProvider ActivityProvider
     * @param listener DialogCallback
     * @return DialogController
     */
    public static <T> DialogController<T> createConfirmDialog(ActivityProvider activityProvider, DialogCallback<T> listener) {
        // Two buttons: the yes label reports YES and the no label reports NO to the listener.
        return createDialogFromResources(activityProvider, R.string.dialog_com101_message, R.string.dialog_com101_yes, R.string.dialog_com101_no, listener);
    }

    /**
     * システムメッセージ表示のダイアログ作成
     *  「OK」ボタン<br>
     * @param activityProvider ActivityProvider
     * @param listener DialogCallback
     * @return DialogController
     */
    public static <T> DialogController<T> createNoticeDialog(ActivityProvider activityProvider, DialogCallback<T> listener) {
        // Negative ID 0, so only one button; a click reports YES.
        return createDialogFromResources(activityProvider, R.string.dialog_com103_message, R.string.btn_confirm, 0, listener);
    }

    public static <T> DialogController<T> createLncConfirmDialog(ActivityProvider activityProvider, DialogCallback<T> listener) {
        return createDialogFromResources(activityProvider, R.string.dialog_lnc200_message, R.string.dialog_lnc200_yes, R.string.dialog_lnc200_no, listener);
    }

    public static <T> DialogController<T> createDialogFromResources(ActivityProvider provider, int messageId, int positiveId, int negativeId,
            DialogCallback<T> listener) {
        // With messageId 0 the dialog gets a null message. A null provider with a non-zero
        // messageId throws NullPointerException here, before createDialog's own check.
        final String message = (messageId != 0) ? provider.getBaseActivity().getString(messageId) : null;
        return createDialog(provider, message, positiveId, negativeId, listener);
    }

    public static <T> DialogController<T> createDialog(ActivityProvider activityProvider, String message, int positiveId, int negativeId, DialogCallback<T> listener) {
        if (activityProvider == null) {
            throw new NullPointerException("context=null");
        } else {
            final TouchAwareAlertDialog dialog = new TouchAwareAlertDialog(activityProvider.getBaseActivity());
            final DialogHolder<T> holder = new DialogHolder<T>();
            holder.setCallback(listener);
            dialog.setMessage(message);
            if (positiveId != 0) {
                // The same holder is the listener for both buttons and tells them apart by the
                // button code it receives.
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, activityProvider.getBaseActivity().getString(positiveId), holder);
            }
            if (negativeId != 0) {
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, activityProvider.getBaseActivity().getString(negativeId), holder);
            }
            // The back key and touches outside the dialog do not cancel it.
            dialog.setCancelable(false);
            // コントローラにダイアログを登録
            holder.setDialog(dialog);
            // The dialog is not shown yet; the caller must invoke show() on the returned
            // controller.
            return holder;
        }
    }

}
