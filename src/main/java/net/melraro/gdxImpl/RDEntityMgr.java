/*
 * Keeps the list of entities and drives them each frame. processFrame first advances every entity,
 * then asks the engine listener for the detection data the entities need and hands each buffer to
 * every entity in list order. getDetectStyleMask decides which data is requested, and
 * setEngineListener must have been called before any frame needs data.
 */
package net.melraro.gdxImpl;

import com.nativecore.utils.LogDebug;

import java.util.ArrayList;

public class RDEntityMgr {
    private ArrayList<RDEntity> mRDEntities = new ArrayList<>();
    private RDEngineListen getData = null;

    /**
     * Entities stay in the list after they are disposed.
     */
    public void disposeAll(){
        for (RDEntity entity:mRDEntities )
            entity.dispose();
    }

    public void resumeAll(){
        for (RDEntity entity:mRDEntities )
            entity.onResume();
    }

    public void resetFacePointDebugAll(){
        for (RDEntity entity:mRDEntities )
            entity.resetFacePointDebug();
    }




    public int getDetectStyleMask(){

        int mask = 0;
        for (RDEntity entity:mRDEntities ) {
            // 3D face detection
            if(entity.isMeshUpdateEnabled() || entity.isMorphEnabled() || entity.isEyeDetectEnabled())
                mask |= 1;

        }

        return mask;
    }

    public void setEngineListener(RDEngineListen listen){
        getData = listen;
    }

    public void pausePhysicsAll(){
        for (RDEntity entity:mRDEntities)
            entity.pausePhysics();
    }

    public void resumePhysicsAll(){
        for (RDEntity entity:mRDEntities)
            entity.resumePhysics();
    }

    /**
     * Returns 1 when face data (style 1) is requested but unavailable, and the negative code of
     * the first entity that fails. Otherwise it returns the last entity's result, or 0 when
     * nothing was processed. Each bit in RDConstant.defaultValues that is also set in the mask is
     * requested separately.
     */
    public int processFrame(float deltaTime){

        for (RDEntity entity:mRDEntities)
            entity.updateFrame(deltaTime);

        int detectStyle = getDetectStyleMask();
        int ret = 0;
        // 获取检测数据
        for (int i = 0;i< RDConstant.defaultValues.length; i++){
            int detectStyle2Get = detectStyle & RDConstant.defaultValues[i];
            if(detectStyle2Get ==0)
                continue;

            byte[] data = getData.getDetectInfo(detectStyle2Get);
            if(data ==null){
                LogDebug.i("RDEntityMgr","not get buf style is: " + detectStyle2Get);
                if(detectStyle2Get == 1)
                    return 1;
                continue;
            }

            for (RDEntity entity : mRDEntities) {
                ret = entity.processDetectData(detectStyle2Get, data);
                if(ret < 0)
                    return ret;
            }
        }
        return ret;
    }
}
