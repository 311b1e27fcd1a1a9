package net.melraro.gdxImpl;

/**
 * Per-instance callback; the instance name identifies which load raised the event.
 */
public interface RDGdxNotify$LibGdxInstanceListen {
    public void notifyMsg(String instanceId,int type,int value,String msg);
}
