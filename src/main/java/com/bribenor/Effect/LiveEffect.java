package com.bribenor.Effect;

import com.nativecore.utils.LogDebug;
import com.bribenor.BaseGLRenderer;
import com.bribenor.BaseSurface;
import com.bribenor.FramebufferBaseSurface;
import com.bribenor.Pipeline.PipelineUtils;
import com.bribenor.SourceBaseSurface;

/**
 * The last effect of the pipeline: draws the effects' output onto the pipeline's target. A screen
 * target is drawn by the renderer; an offscreen (framebuffer) target is drawn here before each
 * frame, at most frameRate times a second.
 */
public class LiveEffect extends BaseEffect implements EffectUtils.LiveEffectInterface, BaseGLRenderer.RunOnDraw {
    private static final String TAG = "bribenor.Effect.LiveEffect";

    private int mFrameRate;
    private long mLastDrawTime = -1;

    public LiveEffect(BaseGLRenderer renderer) {
        super(null, renderer);
    }

    public int init(SourceBaseSurface source, BaseSurface target, PipelineUtils.DetectorsInterface dis, int frameRate) {
        return init(source, target, () -> {
            if (source == null) {
                LogDebug.e(TAG, "init() error! (source == null)");
                return -1;
            }
            setFrameRate(frameRate);
            if (!createDefaultRender()) return -1;
            mRenderer.addRunOnDraw(this);
            return 0;
        });
    }

    @Override
    public int frameRate() {
        return mFrameRate;
    }

    @Override
    public void setFrameRate(int fps) {
        mFrameRate = BaseGLRenderer.getFrameRate(fps);
    }

    @Override
    public void runOnDraw() {
        if (!onWorkThread() || !(mTarget instanceof FramebufferBaseSurface)) return;
        long now = mRenderer.getRenderingTime();
        if (mLastDrawTime >= 0 && now - mLastDrawTime < 1000L / mFrameRate) return;
        mLastDrawTime = now;
        ((FramebufferBaseSurface) mTarget).drawSurface(now);
    }

    @Override
    protected void unInit() {
        mRenderer.removeRunOnDraw(this);
        mLastDrawTime = -1;
        super.unInit();
    }
}
