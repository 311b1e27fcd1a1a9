package com.bralefen.log;

/**
 * Why a log upload starts; handed to LogReport.prepareUpload as its type.
 */
public class LogUploadMode {
    public static final String MANUAL = "manual";
}
