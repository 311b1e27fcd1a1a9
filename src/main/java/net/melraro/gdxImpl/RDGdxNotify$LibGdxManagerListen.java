package net.melraro.gdxImpl;

/**
 * Manager-level callback for detect data, render completion and messages.
 */
public interface RDGdxNotify$LibGdxManagerListen {

    public byte[] getDetectInfo(int detectStyle);

    public void notifyRenderComplete(Object userData);

    public void notifyMsg(int type,int value,String msg);
}
