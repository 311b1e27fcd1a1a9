package com.alvevo.wedding.dynamic;

/**
 * Only image and video exist; declaration order fixes the ordinal values.
 */
public enum PreviewType {
    TYPE_IMAGE,//图片
    TYPE_VIDEO;//视频
}
