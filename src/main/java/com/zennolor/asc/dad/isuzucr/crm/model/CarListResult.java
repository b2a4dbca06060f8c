package com.zennolor.asc.dad.isuzucr.crm.model;

/**
 * What the unit check after loading the stored cars found: whether the unit is connected, whether
 * its car is one of the stored cars (and that car's name) and whether the unit is supported.
 */
public final class CarListResult
{
    private final boolean deviceConnected;
    private final boolean recordMatched;
    private final String  carName;
    private final boolean supported;

    public CarListResult(final boolean deviceConnected, final boolean recordMatched, final String carName,
        final boolean supported)
    {
        this.deviceConnected = deviceConnected;
        this.recordMatched = recordMatched;
        this.carName = carName;
        this.supported = supported;
    }

    public final boolean isCarConnected()
    {
        return this.deviceConnected;
    }

    public final boolean isRegistered()
    {
        return this.recordMatched;
    }

    public final String getCarName()
    {
        return this.carName;
    }

    public final boolean isSupported()
    {
        return this.supported;
    }
}
