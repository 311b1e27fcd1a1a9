/*
 * Mutable bean pairing a province name with its CityModel list; setCities stores the list
 * reference it is given, getCities returns that same reference, and toString includes both the
 * name and the list.
 */
package com.alvevo.wedding.user.ui;

import java.util.List;

/**
 * java bean
 * 省
 */
public class ProvinceModel {
    private String name;
    private List<CityModel> cityList;

    public List<CityModel> getCities() {
        return cityList;
    }

    public String getName() {
        return name;
    }

    public void setCities(List<CityModel> cityList) {
        this.cityList = cityList;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ProvinceModel [name=" + name + ", cityList=" + cityList
                + "]";
    }
}
