/*
 * Gathers logs for upload on a background thread. upload starts a thread that copies the IM SDK
 * log files into an imsdk folder under the log cache path, then asks the LogManager reporter to
 * prepare an upload. When the reporter hands back a prepared file, a LogUploadManager sends it.
 * Its failure and success callbacks both optionally show a toast, delete that file and remove the
 * imsdk copy folder. That folder is the state shared by the copy and delete steps.
 */
package com.alvevo.wedding.upload;

import android.text.TextUtils;

import com.bralefen.env.AppEnv;
import com.bralefen.log.PreUploadLogCallback;
import com.bralefen.manager.LogManager;
import com.bralefen.utils.FileUtils;
import com.bralefen.utils.ToastUtils;

import java.io.File;

import org.jetbrains.annotations.Nullable;

/**
 * 日志上传
 */
public class LogUpload {
    static void prepareImLogs() {
        copyImLogs();
    }

    static void clearImLogs() {
        deleteImLogCopies();
    }

    private static void deleteImLogCopies() {
        // This is the same folder that copyImLogs fills, so deleting it recursively removes every
        // copied log.
        String logPath = FileUtils.getLogCachePath() + File.separator + "imsdk";
        File logPathDir = new File(logPath);
        FileUtils.deleteRecursively(logPathDir);
    }

    private static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    private static void copyImLogs() {
        //复制腾讯IM日志
        String logPath = AppEnv.getContext().getFilesDir().getAbsolutePath();
        String imsdkPath = "";
        if (TextUtils.isEmpty(logPath)) {
            return;
        }
        File logFile = new File(logPath);
        if (logFile.exists()) {
            // For a files dir of /data/data/<app>/files the parent is /data/data/<app>, giving
            // /data/data/<app>/log/tencent/imsdk; if the files dir does not exist, the prefix
            // stays empty and the path starts at the separator.
            imsdkPath = logFile.getParent();
        }
        imsdkPath += File.separator + "log" + File.separator + "tencent" + File.separator + "imsdk";
        File imsdkFileDir = new File(imsdkPath);
        // A missing folder also fails isDirectory, so no cache folder is created when there are no
        // IM logs to copy.
        if (!imsdkFileDir.isDirectory()) {
            return;
        }
        File[] files = imsdkFileDir.listFiles();
        // listFiles returns null when the folder cannot be read, which ends the copy with nothing
        // done.
        if (files == null) {
            return;
        }
        String filesPath = FileUtils.getLogCachePath() + File.separator + "imsdk" + File.separator;
        File filesDir = new File(filesPath);
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        for (File file : files) {
            FileUtils.copyFile(file, new File(filesPath + file.getName()));
        }
    }

    /**
     * The lock covers only creating and starting the thread; copying, preparing and uploading all
     * run outside it.
     */
    public synchronized static void upload(final String type, final int uid, final boolean showToast) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                prepareImLogs();
                uploadLogs(type, uid, showToast);
            }
        };
        thread.start();
    }

    /**
     * 上传日志
     *
     * @param type
     * @param uid
     */
    private static void uploadLogs(String type, int uid, final boolean showToast) {
        LogManager.getInstance().getReporter().prepareUpload(type, uid, new PreUploadLogCallback() {
            @Override
            public void onPrepared(String path, String url, final File file) {
                LogUploadManager uploadManager = new LogUploadManager(new UploadLogListener() {
                    @Override
                    public void onUploadFailed(@Nullable String msg) {
                        if (showToast) {
                            ToastUtils.showShortToast(AppEnv.getContext(), "日志上传失败，请重试！");
                        }
                        // Both outcomes clean up the same way, so the prepared file and the IM log
                        // copies are removed whether or not the upload succeeded.
                        deleteFile(file);
                        clearImLogs();
                    }

                    @Override
                    public void onUploadSuccess() {
                        if (showToast) {
                            ToastUtils.showShortToast(AppEnv.getContext(), "日志上传完毕");
                        }
                        deleteFile(file);
                        clearImLogs();
                    }
                });
                uploadManager.uploadLog(file.getAbsolutePath());
            }
        });

    }

}
