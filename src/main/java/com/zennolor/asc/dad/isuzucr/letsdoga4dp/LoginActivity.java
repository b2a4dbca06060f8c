/*
 * Runs the login screen. The login button opens a non-cancelable list of account names taken from
 * the application's shared GoogleAccountHelper, and the cancel button returns to EntryActivity.
 * onCreate attaches a LoginAuthResultHandler to that shared helper and marks loading done in the
 * application; onDestroy detaches the handler again. A return with request code 1 triggers a token
 * refresh, and each resume locks the screen to portrait.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.zennolor.asc.dad.isuzucr.CustomDrivePassApplication;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.screen.DrivePassActivity;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.GoogleAccountHelper;

public class LoginActivity
        extends DrivePassActivity
        implements
        View.OnClickListener {

    // 変数
    ProgressDialog progressDialog = null;
    LoginActivity loginActivity = null;
    GoogleAccountHelper loginController = null;
    private LoginAuthResultHandler loginListener = null;

    @Override
    public final CustomDrivePassApplication getDrivePassApplication() {
        return (CustomDrivePassApplication) getApplication();
    }

    /**
     * Left empty, so the cancel button is the only way this screen navigates away.
     */
    @Override
    public void onBackPressed() {
        // 戻らない
    }

    @Override
    public void onClick(View view) {
        // The two view ids are checked one after the other; a click on any other view does
        // nothing.
        if (view.getId() == R.id.activity_login_btn_login) {
            // ログイン選択ダイアログ表示
            String[] accountNames = loginController.getAccountNames();
            AlertDialog.Builder build = new AlertDialog.Builder(this);
            build.setPositiveButton(R.string.YTB_cancel,
                    new LoginDismissClickListener(this));
            build.setItems(accountNames, new LoginItemClickListener(this, accountNames));
            build.setCancelable(false);
            build.create();
            build.show();
        }

        // キャンセルボタンタップ時は、エントリ画面に戻る
        if (view.getId() == R.id.activity_login_btn_cancel) {
            // Uses the loginActivity field, which onCreate sets to this, as the Intent context.
            Intent intent = new Intent(loginActivity, EntryActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 変数設定
        loginActivity = this;
        setContentView(R.layout.ytb_activity_login);

        // ログイン画面ボタン処理設定
        findViewById(R.id.activity_login_btn_login).setOnClickListener(this);
        findViewById(R.id.activity_login_btn_cancel).setOnClickListener(this);

        // リスナー等の設定
        loginListener = new LoginAuthResultHandler(this, (byte) 0);
        loginController = new GoogleAccountHelper(loginActivity);

        loginController = ((CustomDrivePassApplication) getApplication()).getAccountHelper();

        // The listener is set on the application's shared helper from getAccountHelper, not on
        // the instance built just above.
        loginController.setListener(loginListener);

        ((CustomDrivePassApplication) getApplication()).setLoadingDone(true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the re-login return and asks the shared helper to refresh its token;
        // every other code only reaches super.
        if (requestCode == 1) { // 再ログイン
            loginController.refreshToken();
        }
    }

    @Override
    protected void onDestroy() {
        // The helper belongs to the application and outlives this activity, so clearing its
        // listener keeps it from calling back into a destroyed screen.
        if (loginController != null) {
            loginController.setListener(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 画面を縦向きに固定
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
