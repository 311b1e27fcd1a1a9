/*
 * Enumeration of two publishable content kinds, image and video.
 */
package com.alvevo.wedding.dynamic.ui;

public enum PublishContentType {
    TYPE_IMAGE,//图片
    TYPE_VIDEO;//视频
}
