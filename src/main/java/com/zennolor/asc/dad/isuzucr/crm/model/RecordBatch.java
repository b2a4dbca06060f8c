/*
 * Plain holder that pairs a batch name with its list of record files; the list stays null until
 * assigned.
 */
package com.zennolor.asc.dad.isuzucr.crm.model;

import java.util.ArrayList;

public final class RecordBatch
{
    public String                  batchName;
    public ArrayList<RecordFile>   files;

    public RecordBatch()
    {
    }
}
