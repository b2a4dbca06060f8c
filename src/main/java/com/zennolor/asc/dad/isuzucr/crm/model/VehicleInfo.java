/*
 * Read-only summary of a car's name, accumulated mileage and upload time, built from the first
 * driving record of a record file. A mileage of -1 marks an unknown value.
 */
package com.zennolor.asc.dad.isuzucr.crm.model;

import java.util.ArrayList;

public class VehicleInfo
{
    private static final String TAG = VehicleInfo.class.getSimpleName();

    private String              carName;
    private int                 accumulateMileage;
    private String              uploadTime;

    public VehicleInfo(final String carName, final int accumulateMileage, final String uploadTime)
    {
        this.accumulateMileage = -1;
        final String message = "set carName = " + carName + " accumulateMileage = " + accumulateMileage
            + " uploadTime = " + uploadTime;
        this.carName = carName;
        this.accumulateMileage = accumulateMileage;
        this.uploadTime = uploadTime;
    }

    /**
     * Returns null when the file has no records, when the first record's mileage is -1, or when
     * carName is null; only the first record is read. The upload time is not checked, so the
     * result can still fail isValid when that record's currentTime is null.
     */
    public static VehicleInfo fromRecordFile(final RecordFile recordFile)
    {
        final String carName = recordFile.carName;
        final ArrayList<DrivingRecord> records = recordFile.records;
        if (records == null || records.isEmpty())
        {
            return null;
        }
        final DrivingRecord drivingRecord = records.get(0);
        final int accumulateMileage = drivingRecord.accumulateMileage;
        final String uploadTime = drivingRecord.currentTime;
        if (accumulateMileage != -1 && carName != null)
        {
            return new VehicleInfo(carName, accumulateMileage, uploadTime);
        }
        return null;
    }

    public final String getCarName()
    {
        return this.carName;
    }

    public final int getAccumulateMileage()
    {
        return this.accumulateMileage;
    }

    public final String getUploadTime()
    {
        return this.uploadTime;
    }

    /**
     * True only when the mileage is not the -1 sentinel and both strings are non-null.
     */
    public final boolean isValid()
    {
        return this.accumulateMileage != -1 && this.carName != null && this.uploadTime != null;
    }

    @Override
    public String toString()
    {
        return "carName = " + this.carName + " accumulateMileage = " + this.accumulateMileage + " UploadDate = "
            + this.uploadTime;
    }
}
