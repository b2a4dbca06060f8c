package com.zennolor.asc.dad.isuzucr.crm.model;

/**
 * One registered car as CrmSettings stores it in a slot. index and id are both the slot number
 * (0 to 4), which is also the car's place in ConfigItem.values. lastDrmNumber is the DRM number
 * of its last uploaded download (-1 when none), modelIndex the index of its car image (0 or 1).
 */
public final class CrmRecord
{
    public int    index;
    public int    id;
    public String vin;
    public String carName;
    public int    lastDrmNumber;
    public int    modelIndex;

    /**
     * A new car, not yet stored: CrmSettings gives it its slot.
     */
    public CrmRecord(final String vin, final String carName, final int modelIndex)
    {
        this(vin, carName, -1, -1, modelIndex);
    }

    public CrmRecord(final String vin, final String carName, final int id, final int lastDrmNumber,
        final int modelIndex)
    {
        this.index = id;
        this.id = id;
        this.vin = vin;
        this.carName = carName;
        this.lastDrmNumber = lastDrmNumber;
        this.modelIndex = modelIndex;
    }

    /**
     * The stored line "index,vin,carName,id,lastDrmNumber,modelIndex" that CrmSettings.getRecords
     * parses back. The slot is written as the id too, so id follows index when a record moves.
     */
    @Override
    public final String toString()
    {
        return this.index + "," + this.vin + "," + this.carName + "," + this.index + "," + this.lastDrmNumber + ","
            + this.modelIndex;
    }
}
