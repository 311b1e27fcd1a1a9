/*
 * Declares the texture animation hooks RDEntity uses: a per-frame update with the model instance
 * and delta time, and dispose.
 */
package net.melraro.gdxImpl;

import com.badlogic.gdx.graphics.g3d.ModelInstance;

public class RDTextureAnimateManager {

    public void update(ModelInstance instance, float delta){
        throw null;
    }

    public void dispose(){
        throw null;
    }
}
