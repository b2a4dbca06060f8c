package com.zennolor.asc.dad.isuzucr.crm.model;

/**
 * One registered car as CrmSettings stores it in a slot. index and id are both the slot number
 * (0 to 4), which is also the car's place in ConfigItem.values. fileName is the car's VIN,
 * errorCode the DRM number of its last uploaded download (-1 when none), itemStatus the index of
 * its car image (0 or 1).
 */
public final class CrmRecord
{
    public int    index;
    public int    id;
    public String fileName;
    public String carName;
    public int    errorCode;
    public int    itemStatus;

    /**
     * A new car, not yet stored: CrmSettings gives it its slot.
     */
    public CrmRecord(final String fileName, final String carName, final int itemStatus)
    {
        this(fileName, carName, -1, -1, itemStatus);
    }

    public CrmRecord(final String fileName, final String carName, final int id, final int errorCode,
        final int itemStatus)
    {
        this.index = id;
        this.id = id;
        this.fileName = fileName;
        this.carName = carName;
        this.errorCode = errorCode;
        this.itemStatus = itemStatus;
    }

    /**
     * The stored line "index,fileName,carName,id,errorCode,itemStatus" that CrmSettings.getRecords
     * parses back. The slot is written as the id too, so id follows index when a record moves.
     */
    @Override
    public final String toString()
    {
        return this.index + "," + this.fileName + "," + this.carName + "," + this.index + "," + this.errorCode + ","
            + this.itemStatus;
    }
}
