/*
 * Callback that receives a CarListResult when it becomes available.
 */
package com.zennolor.asc.dad.isuzucr.crm.callback;

import com.zennolor.asc.dad.isuzucr.crm.model.CarListResult;

public interface DataListener {
    public void onResult(CarListResult carlistresult);
}
