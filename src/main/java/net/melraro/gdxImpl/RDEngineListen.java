/*
 * Callback through which the render side pulls detection data for a requested detection-style bit;
 * RDEntityMgr treats a null return as data not available.
 */
package net.melraro.gdxImpl;

public interface RDEngineListen {
    public byte[] getDetectInfo(int detectStyle);
}
