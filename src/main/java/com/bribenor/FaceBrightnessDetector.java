package com.bribenor;

/** A surface that measures the brightness of the faces in the camera picture. */
public class FaceBrightnessDetector extends SourceBaseSurface {
}
