/*
 * Declares what a face-beauty data source provides: a string-keyed attribute map, skin and face
 * item lists, per-key intensity read and write, and a reset.
 */
package com.faceunity.nama.infe;

import com.faceunity.nama.entity.FaceBeautyBean;
import com.faceunity.nama.entity.ModelAttributeData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description:美颜状态数据类
 */
abstract public class AbstractFaceBeautyDataFactory {

    public abstract HashMap<String, ModelAttributeData> getAttributes();
    public abstract ArrayList<FaceBeautyBean> getSkinBeans();
    public abstract ArrayList<FaceBeautyBean> getFaceBeans();
    public abstract void reset();
    public abstract void setIntensity(String key,double value);
    public abstract double getIntensity(String key);
}
