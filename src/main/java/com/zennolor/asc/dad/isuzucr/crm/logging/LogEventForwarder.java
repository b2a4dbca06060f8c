/*
 * Turns device event callbacks into operation log entries: each of the four listener methods
 * passes its argument straight to the matching logging method of the OperationLogImpl it was built
 * with. OperationLogImpl adds this forwarder to its event source in logAppExecution and removes it
 * in logAppFinish.
 */
package com.zennolor.asc.dad.isuzucr.crm.logging;

import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviModel;
import com.zennolor.asc.dad.isuzucr.crm.model.ConnectionType;
import com.zennolor.asc.dad.isuzucr.crm.network.DeviceEventListener;

final class LogEventForwarder implements DeviceEventListener
{
    final OperationLogImpl owner;
    
    LogEventForwarder(final OperationLogImpl owner)
    {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onChangeBluetoothConnectState(final boolean b, final DppNaviModel dppNaviModel)
    {
        owner.logBluetoothConnection(b, dppNaviModel);
    }
    
    @Override
    public final void onChangeHdmiConnectState(final boolean b)
    {
        owner.logHdmiState(b);
    }
    
    @Override
    public final void onChangeActiveNetworkState(final boolean b)
    {
        owner.logNetworkConnection(b);
    }
    
    @Override
    public final void onChangeActiveNetworkType(final ConnectionType connectionType)
    {
        owner.logNetworkWay(connectionType);
    }
}
