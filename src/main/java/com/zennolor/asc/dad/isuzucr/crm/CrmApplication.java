/*
 * Application object that owns the shared MenuManager and the flags that the lifecycle callbacks
 * flip, and registers with GcmRegistrar once when the process starts.
 */
package com.zennolor.asc.dad.isuzucr.crm;

import com.zennolor.asc.cse.lch.driving2.DppApplication;
import com.zennolor.asc.dad.isuzucr.crm.callback.MenuManager;
import com.zennolor.asc.dad.isuzucr.crm.gcm.GcmRegistrar;

public class CrmApplication extends DppApplication {

    /** ロガー用タグ. */
    static final String TAG = CrmApplication.class.getSimpleName();

    /** 画面の可視フラグ. */
    boolean activityVisible;

    /** 次回の画面開始時にセッションを再開するかのフラグ. */
    boolean firstStart = true;

    /** アプリケーションのメニューデータマネージャー. */
    MenuManager dataManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created before the callbacks are registered, because onActivityStarted and
        // onActivityStopped dereference it.
        dataManager = new MenuManager(this);
        registerActivityLifecycleCallbacks(new CrmActivityLifecycleCallbacks(this));
        GcmRegistrar.register(this);

    }

    public final MenuManager getDataManager() {
        return dataManager;
    }

}
