package com.zennolor.asc.cse.lch.dppclient;

import com.zennolor.asc.cse.lch.dppclient.data.DppCustomCmdResult;

/**
 * This interface notifies if execution of Dispatch Command is complete
 */
public interface IDppManagerCommandResultListener {
    /**
     * Receives the result of a custom command once it has been executed.
     */
    void onResult(DppCustomCmdResult result);
}
