package com.zennolor.asc.dad.isuzucr.common.util;

/**
 * One row of the country lists: the display name, which is also what is stored as the selected
 * country, and the two codes saved with it.
 */
public final class CountryItem {
    public String name;
    public String countryCode;
    public String distributionCode;

    public CountryItem(final String name, final String countryCode,
            final String distributionCode) {
        this.name = name;
        this.countryCode = countryCode;
        this.distributionCode = distributionCode;
    }
}
