/*
 * Hosts the history list screen: it inflates the layout, creates a HistoryScreen handler bound to
 * the shared controller, and wires the views to it. The handler then fills the car buttons and the
 * list through the fields kept here.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.crm.gui.CRMMainActivity;
import com.zennolor.asc.dad.isuzucr.crm.gui.screens.CrmMainController;
import com.zennolor.asc.dad.isuzucr.crm.gui.view.BaseFragment;

/**
 * @brief Product Crm History List Screen
 */
public final class HistoryListScreen extends BaseFragment {

    ImageButton transitionGraphButton;
    ListView listView;
    LinearLayout menuLayout;

    @Override
    protected void bindViews(View view) {
        // menuLayout and listView are assigned before the handler's update calls, because those
        // calls read them through this fragment.
        if (view == null) {
            return;
        }
        //各種UI紐付け
        menuLayout = (LinearLayout) view.findViewById(R.id.linearCrm020Menu);
        listView = (ListView) view.findViewById(R.id.lvCrm020);
        transitionGraphButton = (ImageButton) view
                .findViewById(R.id.btnCrm020TransitionGraph);
        transitionGraphButton.setOnClickListener(presenter);
        // The graph button starts disabled and updateHistoryList enables it only when the selected
        // car has records, so this line must stay before that call.
        transitionGraphButton.setEnabled(false);

        //Car選択ボタン更新
        ((HistoryScreen) presenter).updateCarButtons();
        //リスト更新
        ((HistoryScreen) presenter).updateHistoryList();
        //リストアイテムのクリックイベント
        listView.setOnItemClickListener((HistoryScreen)presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.crm_frgmcrm020history,
                container, false);

        // The handler must exist before bindViews, which registers it as a listener and calls its
        // update methods.
        presenter = new HistoryScreen(this,
                CrmMainController.getInstance((CRMMainActivity) getActivity()));
        bindViews(view);

        return view;
    }
}
