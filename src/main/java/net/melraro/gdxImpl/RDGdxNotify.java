package net.melraro.gdxImpl;

/**
 * Callbacks of the libGDX render manager and of each loaded instance.
 */
public interface RDGdxNotify {
    /**
     * Per-instance callback; the instance name identifies which load raised the event.
     */
    interface LibGdxInstanceListen {
        public void notifyMsg(String instanceId,int type,int value,String msg);
    }

    /**
     * Manager-level callback for detect data, render completion and messages.
     */
    interface LibGdxManagerListen {

        public byte[] getDetectInfo(int detectStyle);

        public void notifyRenderComplete(Object userData);

        public void notifyMsg(int type,int value,String msg);
    }
}
