/*
 * Holds one parameter's fixed numbers: reset restores defaultV, the panel shows the item as off at
 * standV, and minRange to maxRange are the slider's ends.
 */
package com.faceunity.nama.entity;

/** A beauty parameter's default value, its neutral value, and its range. */
public class ModelAttributeData {
    private final double defaultV;
    private final double standV;
    /**
     * No check keeps minRange below maxRange; the panel handles an empty range itself.
     */
    private final double minRange;
    private final double maxRange;

    public ModelAttributeData(double defaultV, double standV, double minRange, double maxRange) {
        this.defaultV = defaultV;
        this.standV = standV;
        this.minRange = minRange;
        this.maxRange = maxRange;
    }

    public double getDefaultV() {
        return defaultV;
    }

    public double getStandV() {
        return standV;
    }

    public double getMinRange() {
        return minRange;
    }

    public double getMaxRange() {
        return maxRange;
    }
}
