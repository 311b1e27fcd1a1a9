package com.qihu.mobile.lbs.location;

/**
 * Stand-in for the 360 location SDK (not served): the address of a fix. l province, i region
 * used when there is no province, h city, k district, b full detail, n area of interest, f
 * street suffix.
 */
public class LocAddress {
    private final String province;
    private final String region;
    private final String city;
    private final String district;
    private final String detail;
    private final String aoi;
    private final String street;

    public LocAddress(String province, String region, String city, String district, String detail,
                      String aoi, String street) {
        this.province = province;
        this.region = region;
        this.city = city;
        this.district = district;
        this.detail = detail;
        this.aoi = aoi;
        this.street = street;
    }

    public String l() {
        return province;
    }

    public String i() {
        return region;
    }

    public String h() {
        return city;
    }

    public String k() {
        return district;
    }

    public String b() {
        return detail;
    }

    public String n() {
        return aoi;
    }

    public String f() {
        return street;
    }

    @Override
    public String toString() {
        return detail;
    }
}
