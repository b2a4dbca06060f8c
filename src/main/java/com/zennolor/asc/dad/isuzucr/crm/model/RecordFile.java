/*
 * Plain holder for one file's name, car name and list of driving records; the list stays null
 * until assigned.
 */
package com.zennolor.asc.dad.isuzucr.crm.model;

import java.util.ArrayList;

public final class RecordFile
{
    public String                  fileName;
    public String                  carName;
    public ArrayList<DrivingRecord> records;

    public RecordFile()
    {
    }
}
