package com.qihu.mobile.lbs.location;

/**
 * Stand-in for the 360 location SDK (not served): one fix with its address.
 */
public class QHLocation {
    private final double latitude;
    private final double longitude;
    private final LocAddress address;

    public QHLocation(double latitude, double longitude, LocAddress address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public LocAddress getAddress() {
        return address;
    }
}
