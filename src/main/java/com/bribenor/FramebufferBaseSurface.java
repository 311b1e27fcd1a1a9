package com.bribenor;

/** A source surface drawn from an offscreen framebuffer. */
public class FramebufferBaseSurface extends SourceBaseSurface {
}
