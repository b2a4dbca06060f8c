/*
 * Mutable holder for one driving record's times, mileage and score values, which toString renders
 * as a fixed XML record element.
 */
package com.zennolor.asc.dad.isuzucr.crm.model;

public final class DrivingRecord
{
    public int    accumulateMileage;
    public int    averageSpeed;
    public float  averageFuelEconomy;
    public String currentTime;
    public String lastTime;
    public int    overallScore;
    public int    reportMileage;
    public int    status;
    public int    accelerator;
    public int    braking;
    public int    engineSpeed;
    public int    idling;
    public int    speed;
    public String drmFile;

    public DrivingRecord()
    {
    }

    /**
     * Emits one record element with the fields in a fixed order that differs from the declaration
     * order. averageFuelEconomy is rounded to two decimals using the default locale, so 7.5
     * becomes 7.50. Because %s is used, null strings appear as null.
     */
    @Override
    public final String toString()
    {
        return String
            .format("<record>\n    <drm_file>%s</drm_file>\n    <datetime>\n        <current>%s</current>"
                + "\n        <last>%s</last>\n    </datetime>\n    <mileage>\n        <accu>%d</accu>"
                + "\n        <report>%d</report>\n    </mileage>\n    <score>\n        <overall>%d</overall>"
                + "\n        <status>%d</status>\n        <ave_speed>%d</ave_speed>\n        <ave_fe>%.2f</ave_fe>"
                + "\n        <speed>%d</speed>\n        <braking>%d</braking>\n        <idling>%d</idling>"
                + "\n        <engine_speed>%d</engine_speed>\n        <accelerator>%d</accelerator>\n    </score>\n</record>",
                this.drmFile, this.currentTime, this.lastTime, this.accumulateMileage, this.reportMileage,
                this.overallScore, this.status, this.averageSpeed, this.averageFuelEconomy, this.speed, this.braking,
                this.idling, this.engineSpeed, this.accelerator);
    }
}
