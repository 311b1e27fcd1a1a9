package com.google.mediapipe.framework;

/** Stand-in for MediaPipe's MediaPipeException: a graph call failed. */
public class MediaPipeException extends RuntimeException {
    public MediaPipeException(String message) {
        super(message);
    }
}
