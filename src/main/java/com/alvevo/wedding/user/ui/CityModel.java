/*
 * Mutable bean holding one city name, set through setName and read through getName; toString
 * embeds the name in a bracketed label.
 */
package com.alvevo.wedding.user.ui;

/**
 * java bean
 * 市
 */
public class CityModel {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "CityModel [name=" + name + ",]";
    }
}
