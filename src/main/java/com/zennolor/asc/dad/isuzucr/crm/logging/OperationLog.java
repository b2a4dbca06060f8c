/*
 * Contract for operation logging: methods that append a record for an app or device event and
 * report whether it was written, plus reading the log for upload and finishing that upload.
 */
package com.zennolor.asc.dad.isuzucr.crm.logging;

import com.zennolor.asc.dad.isuzucr.crm.model.DataKind;
import com.zennolor.asc.dad.isuzucr.crm.model.RequestType;

public interface OperationLog
{
    boolean logAppExecution(String n);

    boolean logAppFinish();

    boolean logButtonEvent(String n);

    boolean logDataTransfer(DataKind dataKind, int errorCode);

    boolean logScreenChange(String n);

    boolean logServerRequest(RequestType requestType, boolean isSuccess, String logHost, String status);

    void finishUpload(boolean isSuccess);

    String readLogRecords();

    void setEnableFlag(String n);
}
