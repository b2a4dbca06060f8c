/*
 * An activity that returns null app info and overrides its base class's session, launcher,
 * output-control and negotiation callbacks with empty bodies. None of these overrides calls the
 * superclass version, so whatever BaseActivity does in those methods is skipped for this activity.
 */
package com.zennolor.asc.dad.isuzucr.devel;

import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppAppInfo;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.dad.isuzucr.common.activity.BaseActivity;

public class DevelNotSuperCalledActivity extends BaseActivity {

    @Override
    public final DppAppInfo getAppInfo() {
        return null;
    }

    @Override
    protected final void onSessionLost() {
    }

    @Override
    public void onReceiveLauncherStartupReq() {
    }

    @Override
    public void onReceiveOutputControl(OutputState luminanceOutputState,
                                       OutputState colorPhaseOutputState, OutputState parkingOutputState) {
    }

    @Override
    public void onNegotiationStateChanged(NegotiationState negoState,
                                          int cause, DppNaviInfo naviInfo) {
    }
}
