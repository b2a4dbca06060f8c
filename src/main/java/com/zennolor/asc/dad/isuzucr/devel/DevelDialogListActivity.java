/*
 * Developer screen that lists one entry per dialog or on-screen message and, when a row is tapped,
 * runs that entry's execute to show it. Entries receive this activity and read its activity and
 * dialogCallback fields, so the dialogs share one context and one DialogChoiceListener that toasts
 * the result.
 */
package com.zennolor.asc.dad.isuzucr.devel;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zennolor.asc.cse.lch.dppclient.dto.DppAppInfo;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.activity.BaseActivity;
import com.zennolor.asc.dad.isuzucr.common.dialog.DialogCallback;

import java.util.ArrayList;
import java.util.List;

public class DevelDialogListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Self reference read by the item classes and the listener as their context.
     */
    DevelDialogListActivity activity = this;
    private ListView listView;
    /**
     * One callback shared by the dialog entries; it is built with this activity so its toasts use
     * it.
     */
    DialogCallback<Object> dialogCallback = new DialogChoiceListener(this);

    @Override
    public final DppAppInfo getAppInfo() {
        return null;
    }

    @Override
    protected final void onSessionLost() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, otherwise listView would be null and the
        // next line would throw.
        setContentView(R.layout.activity_devel_dialog_list);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        List<DevelListItem> items = new ArrayList<DevelListItem>();
        items.add(new ServiceAppNotInstalledItem(this,
                "COM101 サービスアプリ未インストール画面"));
        items.add(new HdmiErrorNoticeItem(this, "COM102 エラー通知（HDMI）画面"));
        items.add(new CommErrorNoticeItem(this, "COM103 エラー通知（通信）画面"));
        items.add(new UpdateContentItem(this, "COM104 更新内容表示画面"));
        items.add(new BtOffNoticeItem(this, "COM105 BT設定OFF通知画面"));
        items.add(new AppInstallCheckItem(this, "LNC200 アプリインストール確認画面"));
        items.add(new NewsNoInfoItem(this, "NWS101 ニュース情報表示不可オンスクリーン"));
        items.add(new NewsFetchItem(this, "NWS102 ニュース情報取得中オンスクリーン"));
        // ArrayAdapter calls toString on each item for the row text, which DevelListItem returns
        // as its label; row order follows the list above.
        ArrayAdapter<DevelListItem> adapter = new ArrayAdapter<DevelListItem>(
                this, android.R.layout.simple_list_item_1, items);
        listView.setAdapter(adapter);
    }

    @Override
    public void onReceiveLauncherStartupReq() {
    }

    /**
     * Every adapter row is a DevelListItem, so the cast holds; the tapped position selects which
     * item runs.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        ((DevelListItem) parent.getItemAtPosition(position)).execute();
    }

}
