/*
 * Factory that wires a ProxyDialog to a DialogController. The message and button labels come from
 * the provider's context, only buttons with non-zero ids are added, and the dialog is made
 * non-cancelable. The controller is returned unshown as the DialogHolder, so the caller decides
 * when to call show. The two preset methods build single-button confirm dialogs with no callback.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.dialog;

import android.content.DialogInterface;

import com.zennolor.asc.dad.isuzucr.R;

/**
 * 共通の用途で利用するダイアログファクトリーメソッド。
 *
 */
public final class Dialogs {

    /** ネットワーク無効ダイアログを生成。 */
    public static DialogHolder<?> showNetworkDisabledDialog(DialogContextProvider dialogContext) {
        // Negative id 0 leaves only the confirm button; with a null callback its click just
        // dismisses the dialog.
        return Dialogs.buildDialog(dialogContext,
                R.string.fb_dialog_network_is_disabled,
                R.string.fb_btn_confirm, 0, null);
    }

    /**
     * DialogHolderを生成。適切なタイミングで手動でshowを呼ぶ必要があります。
     *
     * @param dialogContext ダイアログのコンテキスト
     * @param msgId メッセージのリソースID。IDが0の場合、ボタンのみのダイアログとなります。
     * @param positiveButtonId 肯定ボタンのリソースID。IDが0の場合、肯定ボタンが表示されません。
     * @param negativeButtonId 否定ボタンのリソースID。IDが0の場合、否定ボタンが表示されません。
     * @param callback クリックコールバック
     * @return DialogHolder
     */
    public static <T> DialogHolder<T> buildDialog(DialogContextProvider dialogContext,
                int msgId, int positiveButtonId,
                int negativeButtonId, DialogCallback<T> callback) {
        String message = null;

        if(msgId != 0) {
            message = dialogContext.getContext().getString(msgId);
        }

        if(dialogContext == null) {
            throw new NullPointerException("context=null");
        }

        ProxyDialog dialog = new ProxyDialog(dialogContext);
        DialogController<T> controller = new DialogController<T>();

        controller.setCallback(callback);

        dialog.setMessage(message);

        if(positiveButtonId != 0) {
            String yesButton = dialogContext.getContext().getString(positiveButtonId);
            // The same controller handles both buttons and tells them apart by the which code.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, yesButton, controller);
        }

        if(negativeButtonId != 0) {
            String noButton = dialogContext.getContext().getString(negativeButtonId);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, noButton, controller);
        }

        // With cancel disabled the back key cannot dismiss the dialog, so the buttons are the only
        // way out.
        dialog.setCancelable(false); // backキーを無効化
        controller.setDialog(dialog);

        return controller;
    }


    /** VER非互換エラーダイアログを生成。 */
    public static DialogHolder<?> showVersionErrorDialog(DialogContextProvider dialogContext) {
        return Dialogs.buildDialog(dialogContext,
                R.string.fb_dialog_version_error_message,
                R.string.fb_btn_confirm, 0, null);
    }
}
