package com.qihoo.videocloud;

/** Stand-in for the video cloud SDK's extended player interface (nothing beyond IQHVCPlayer is called). */
public interface IQHVCPlayerAdvanced extends IQHVCPlayer {
}
