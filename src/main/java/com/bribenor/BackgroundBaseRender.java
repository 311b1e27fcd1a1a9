package com.bribenor;

/** Draws a target's background. */
public class BackgroundBaseRender {
}
