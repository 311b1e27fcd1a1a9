/*
 * Keeps a map from parameter key to current value next to the default attribute table from
 * FaceBeautySource. The constructor gives every key its default and then lays the saved values
 * over them; reset returns to the defaults only. The panel reads and writes values through
 * getIntensity and setIntensity, and the bean lists come straight from the source.
 */
package com.faceunity.nama.data;

import com.faceunity.nama.entity.FaceBeautyBean;
import com.faceunity.nama.entity.ModelAttributeData;
import com.faceunity.nama.infe.AbstractFaceBeautyDataFactory;
import com.faceunity.nama.repo.FaceBeautySource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The beauty values being edited: the saved ones over the defaults, one per parameter key. */
public class FaceBeautyDataFactory extends AbstractFaceBeautyDataFactory {
    /**
     * The key set of this table decides which keys reset fills.
     */
    private final HashMap<String, ModelAttributeData> attributes = FaceBeautySource.getDefaultValues();
    private final HashMap<String, Double> faceBeautyMap = new HashMap<>();

    public FaceBeautyDataFactory() {
        reset();
        // Saved entries replace the defaults, and saved keys that have no attribute are kept as
        // well.
        faceBeautyMap.putAll(FaceBeautySource.loadSavedValues());
    }

    public HashMap<String, Double> getFaceBeautyMap() {
        return faceBeautyMap;
    }

    @Override
    public HashMap<String, ModelAttributeData> getAttributes() {
        return attributes;
    }

    @Override
    public ArrayList<FaceBeautyBean> getSkinBeans() {
        return FaceBeautySource.getSkinBeautyBeans();
    }

    @Override
    public ArrayList<FaceBeautyBean> getFaceBeans() {
        return FaceBeautySource.getFaceBeautyBeans();
    }

    /** Puts every parameter back to its default. */
    @Override
    public void reset() {
        faceBeautyMap.clear();
        for (Map.Entry<String, ModelAttributeData> entry : attributes.entrySet()) {
            faceBeautyMap.put(entry.getKey(), entry.getValue().getDefaultV());
        }
    }

    @Override
    public void setIntensity(String key, double value) {
        // Any key is accepted, even one with no attribute.
        faceBeautyMap.put(key, value);
    }

    @Override
    public double getIntensity(String key) {
        Double value = faceBeautyMap.get(key);
        // An unknown key reads as 0.0, not as a default.
        return value == null ? 0.0 : value;
    }
}
