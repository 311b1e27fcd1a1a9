/*
 * Wraps one loaded scene so its model can follow face tracking. processDetectData accepts
 * serialized face-mesh data (style 1). handleFacemesh parses and validates it and then, depending
 * on three feature flags, sets the model transform from the tracked matrix, overwrites mesh vertex
 * positions with landmark positions, and turns eye and mouth distances into an expression message
 * for the expression processor. updateFrame runs separately; it can replace the transform from the
 * camera and advances texture animation. The Vector3 temporaries and the vertex buffer are reused
 * across calls, so calls must not overlap.
 */
package net.melraro.gdxImpl;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mediatools.math.MTMathUtils;
import com.nativecore.utils.LogDebug;

import net.melraro.gdxImpl.express.RDExpressionProcess;
import net.melraro.gltf.scene3d.scene.Scene;
import net.melraro.gltf.scene3d.scene.SceneManager;
import net.melraro.physical.PTEntity;
import net.melraro.proto.FacemeshProto;
import net.melraro.proto.VectorProto;

/**
 *
 * 一个 RDEntity  实体代表一个挂载的道具，这样方便分离管理
 *
 */
public class RDEntity extends Scene {
    private SceneManager sceneManager;

    private Matrix4 baseTransform;

    private boolean meshUpdateEnabled,morphEnabled,eyeDetectEnabled,updateSceneEnabled;

    private float morphWeights[];
    private Matrix4 morphMatrix;
    private float vertexBuffer[];

    private RDExpressionProcess expressionProcess;
    private RDTextureAnimateManager textureAnimator;
    private PTEntity physicsEntity;

    private RDFacePointDebug facePointDebug;

    private Vector3 vTemp;
    private Vector3 vec3Temp;

    /**
     * Returns the Euclidean distance between two landmarks, loading them into the shared
     * temporaries vTemp and vec3Temp. The indices must be below the vector count, or getVectors
     * throws.
     */
    private float getFacePoint(FacemeshProto.facemesh meshInfos,int firstPoint,int endPoint){

        VectorProto.Vector p1 = meshInfos.getVectors(firstPoint);
        VectorProto.Vector p2 = meshInfos.getVectors(endPoint);

        vTemp.set(p1.getX(),p1.getY(),p1.getZ());
        vec3Temp.set(p2.getX(),p2.getY(),p2.getZ());

        return vTemp.dst(vec3Temp);
    }

    /**
     * Computes each eye's openness as lid gap over corner width times a scale, remaps and averages
     * both eyes, and inverts the clamped average into twoEye. Worked example with scale 5: a lid
     * gap of 0.02 and a corner width of 0.1 give 0.02*5/0.1001 ≈ 1.0. Mouth openness is 3 * lip
     * gap / corner width, so a gap of 0.01 over a width of 0.1 gives about 0.3 before remapping
     * and clamping to 0..1. Both values go through buildExpressionBytes to processExpression,
     * whose result is returned.
     */
    private int updateEye(FacemeshProto.facemesh meshInfos){

        // face mesh point indices of the eye lids and eye corners
        float udLenl = getFacePoint(meshInfos,159,145);
        float lrLenl = getFacePoint(meshInfos,33,133);

        float udLenr = getFacePoint(meshInfos,386,374);
        float lrLenr = getFacePoint(meshInfos,362,263);

        float fScale;
        if(meshInfos.hasVisible() && meshInfos.getVisible())
            fScale = 5.0f;
        else
            fScale = 2.5f;


        // The 0.0001 added to the width keeps the division finite when both corner points
        // coincide.
        float openFactorl = (udLenl * fScale) / (lrLenl + 0.0001f);
        float openFactorr = (udLenr * fScale) / (lrLenr + 0.0001f);

        float fv1 = MTMathUtils.remap(openFactorl,0.3f,1.0f);
        float fv2 = MTMathUtils.remap(openFactorr,0.3f,1.0f);
        float fCenter = (fv1 +fv2 ) * 0.5f;

        // Clamping to 0.05..0.95 before subtracting from 1 keeps twoEye within 0.05..0.95.
        float twoEye = 1 - MTMathUtils.clamp(fCenter,0.05f,0.95f);

        LogDebug.i("RDEntity","twoEye " + twoEye	+ " fScale " + fScale
                + " udLenl " + udLenl  + " lrLenl " + lrLenl + " openFactorl " + openFactorl + " Center " + fCenter);

        // face mesh point indices of the lips and mouth corners
        float udLenMouth = getFacePoint(meshInfos,13,14);
        float lrLenMouth = getFacePoint(meshInfos,78,308);
        float openFactor = 3.0f * udLenMouth / (lrLenMouth + 0.0001f);

        float openFactorMouth = MTMathUtils.clamp(MTMathUtils.remap(openFactor,0.1f,1.0f),0.0f,1.0f);
        return processExpression(RDDetectConstant.buildExpressionBytes(twoEye,openFactorMouth));
    }

    /**
     * Returns 0 without processing when eye detection is off or no processor exists. Otherwise it
     * returns the processor's result unchanged, negative codes included.
     */
    private int processExpression(byte[] bufferCrl){


        if(!eyeDetectEnabled || expressionProcess == null)
            return 0;

        int ret = expressionProcess.process(bufferCrl);
        if(ret < 0 )
            return ret;

        return ret;
    }

    /**
     * Each mesh must have exactly faceMeshIndices.length vertices. Otherwise it returns -1, and
     * that mesh and any later ones are left untouched.
     */
    private int updateVertexBuffer(FacemeshProto.facemesh meshInfos){

        for (Mesh mesh : modelInstance.model.meshes) {
            int numVertices = mesh.getNumVertices();

            if (numVertices != RDDetectConstant.faceMeshIndices.length) {
                LogDebug.e("RDEntity","numVertices is not correct " + numVertices);
                return -1;
            }
            // vertexSize is in bytes, so dividing by 4 gives the stride in floats. Usage flag 1 is
            // libGDX's Position attribute, whose byte offset becomes a float offset the same way.
            // Example: a 32-byte vertex with position at offset 0 gives stride 8, so vertex 2
            // writes floats 16, 17 and 18.
            int vStride = mesh.getVertexAttributes().vertexSize / 4;
            int vPosOffset = mesh.getVertexAttribute(1).offset / 4;

            // The buffer is kept across frames and meshes and is reallocated only when its size no
            // longer matches numVertices * vStride.
            if(vertexBuffer ==null)
                vertexBuffer = new float[numVertices * vStride];
            if(vertexBuffer.length != numVertices * vStride)
                vertexBuffer = new float[numVertices * vStride];

            // Reading the current vertex data first keeps every non-position attribute, since only
            // the three position floats of each vertex are overwritten below.
            mesh.getVertices(vertexBuffer);

            for (int i = 0; i < numVertices; i++) {

                int posStart = i * vStride + vPosOffset;

                VectorProto.Vector v = meshInfos.getVectors(RDDetectConstant.faceMeshIndices[i]);

                vertexBuffer[posStart + 0] = v.getX();
                vertexBuffer[posStart + 1] = v.getY();
                vertexBuffer[posStart + 2] = v.getZ();
            }

            mesh.updateVertices(0, vertexBuffer);
        }

        return 0;
    }

    /**
     * Returns 0 without parsing when all three face features are off. A buffer that fails to parse
     * also yields 0, so that frame is skipped without an error. Wrong sizes return -1, which
     * RDEntityMgr.processFrame passes on.
     */
    private int handleFacemesh(byte[] facemeshBuffer){


        if (!meshUpdateEnabled && !morphEnabled && !eyeDetectEnabled)
            return 0;

        FacemeshProto.facemesh mesh = null;
        try {
            mesh = FacemeshProto.facemesh.parseFrom(facemeshBuffer);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return 0;
        }

        int matLen = mesh.getValuesCount();
        int vertexLen = mesh.getVectorsCount();

        // The 16 values form the 4x4 matrix used by applyMorphWeights, and the 468 vectors cover
        // the landmark indices read by updateEye.
        if (matLen != 16 || vertexLen != 468){
            LogDebug.e("RDEntity","matLen " + matLen + " vertexLen " + vertexLen);
            return -1;
        }

        if(facePointDebug!=null)
            facePointDebug.updateFacePoints(mesh);

        // The steps run in the order transform, vertices, expression; the first negative result
        // stops the remaining ones.
        int ret = 0;

        if(morphEnabled){
            ret = applyMorphWeights(mesh);
            if(ret < 0)
                return ret;

        }

        if(meshUpdateEnabled){
            ret = updateVertexBuffer(mesh);
            if(ret < 0)
                return ret;
        }

        if(eyeDetectEnabled){
            ret = updateEye(mesh);
            if(ret < 0)
                return ret;
        }

        return ret;
    }

    /**
     * Copies the received values into morphWeights, which is allocated once with the length of the
     * first message, and loads them into morphMatrix; libGDX reads the array as column-major. The
     * matrix is then right-multiplied by baseTransform, so the result applies baseTransform to the
     * model first and the tracked matrix after it.
     */
    private int applyMorphWeights(FacemeshProto.facemesh mesh){

        int matLen = mesh.getValuesCount();

        if(morphWeights ==null)
            morphWeights = new float[matLen];
        for (int i = 0; i < matLen; i++)
            morphWeights[i] = mesh.getValues(i);

        morphMatrix.set(morphWeights).mul(baseTransform);
        modelInstance.transform.set(morphMatrix);
        return 0;
    }

    public RDEntity(){
    }

    /**
     * When updateSceneEnabled is set, the model transform is replaced by the camera's inverse
     * projection-view matrix each frame. RDEntityMgr.processFrame calls this before handling
     * detection data, so when face data arrives with morphing enabled, applyMorphWeights
     * overwrites this transform later in the same frame.
     */
    public void updateFrame(float deltaTime){

        if(updateSceneEnabled) {
            modelInstance.transform.set(sceneManager.camera.invProjectionView);
            // For a singular matrix, only element 10 (libGDX's M22 slot) is changed, and only when
            // it is exactly 0, to 0.0001.
            if(modelInstance.transform.det()==0){
                float data[] = modelInstance.transform.val;
                if (data[10] ==0)
                    data[10] = 0.0001f;
            }
        }



        if(textureAnimator != null)
            textureAnimator.update(modelInstance,deltaTime);
    }

    /**
     * Routes style 1 to handleFacemesh; every other style is ignored and returns 0.
     */
    public int processDetectData(int dtStyle, byte[] bufferData){

        switch (dtStyle){
            // 3D face mesh data
            case 1:
                return handleFacemesh(bufferData);
        }
        return 0;
    }

    /**
     * Physics and texture animation are released and their references dropped; the face point
     * debug helper is disposed but its reference is kept.
     */
    public void dispose() {

        if (physicsEntity!=null){
            physicsEntity.dispose();
            physicsEntity = null;
        }

        if(textureAnimator != null){
            textureAnimator.dispose();
            textureAnimator = null;
        }
        if(facePointDebug!=null){
            facePointDebug.dispose();
        }

    }

    public void resetFacePointDebug(){
        if(facePointDebug!=null){
            facePointDebug.reset();
        }
    }

    public boolean isEyeDetectEnabled() {
        return eyeDetectEnabled;
    }

    public boolean isMeshUpdateEnabled() {
        return meshUpdateEnabled;
    }

    public boolean isMorphEnabled() {
        return morphEnabled;
    }

    public void pausePhysics(){
        if(physicsEntity!=null)
            physicsEntity.pause();
    }

    public void resumePhysics(){
        if(physicsEntity!=null)
            physicsEntity.resume();
    }

    public void onResume(){


    }

}
