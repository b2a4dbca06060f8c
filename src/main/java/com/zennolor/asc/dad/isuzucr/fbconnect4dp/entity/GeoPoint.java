/*
 * Holds a latitude/longitude pair that has no setters and is serializable, with equality and
 * hashing based on both coordinates.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.entity;

import java.io.Serializable;

public final class GeoPoint implements Serializable {

	private double latitude;
	private double longitude;

	public GeoPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public final double getLatitude() {
		return latitude;
	}

	public final double getLongitude() {
		return longitude;
	}

	public final boolean equals(Object object) {
		if (!(object instanceof GeoPoint))
			return false;
		GeoPoint geopoint = (GeoPoint) object;
		// Compares the doubles exactly with no tolerance, so points that differ only by rounding
		// are unequal.
		return latitude == geopoint.latitude && longitude == geopoint.longitude;
	}

	public final int hashCode() {
		// Adds the raw long bit patterns of both coordinates and keeps the low 32 bits of the sum.
		return (int) (Double.doubleToLongBits(latitude) + Double.doubleToLongBits(longitude));
	}
}
