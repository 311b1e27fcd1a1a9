/*
 * Keeps a per-app directory of downloadable files in step with a bundled config, and tells
 * registered listeners how far that has got. beginDownload runs on an IO worker. It clears .tmp
 * leftovers and parses the config, and checkFilesByConfig queues every file that is missing or
 * fails its MD5 check. Each queued file is downloaded, size-checked, unzipped into the directory
 * and MD5-checked again; a verified file joins completedFiles, and once completedFiles matches
 * pendingFiles in size, onComplete reports success. Failures go through handleDownloadError, which
 * may post a delayed retry over https before reporting failure. Two AtomicBoolean flags gate
 * repeated starts, and several callbacks share 30-second log and report throttles.
 */
package com.bralefen.dynamicloader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.hjy.http.download.DownloadConfiguration;
import com.hjy.http.download.DownloadManager;
import com.hjy.http.download.FileDownloadTask;
import com.hjy.http.download.listener.OnDownloadProgressListener;
import com.hjy.http.download.listener.OnDownloadingListener;
import com.bralefen.env.AppEnv;
import com.bralefen.manager.LogManager;
import com.bralefen.statistics.EventAgentWrapper;
import com.bralefen.utils.HttpUtils;
import com.bralefen.utils.JobWorker;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.MD5FileUtil;
import com.bralefen.utils.ThreadUtils;
import com.bralefen.utils.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class DynamicLoaderMgr {

    /**
     * Resolved once at class initialisation, so AppEnv must already hold a context. The trailing
     * slash lets file names be appended directly, as in dynamicDir + getFilename().
     */
    private static final String dynamicDir = AppEnv.getContext().getFilesDir().getAbsolutePath() + "/dyload/";
    /**
     * Created eagerly when the class loads, which also runs the constructor's native-directory
     * registration.
     */
    private static DynamicLoaderMgr instance = new DynamicLoaderMgr();
    /**
     * Timestamp for reportDownloadFailure's throttle: at most one failure event is sent per 30
     * seconds, and later failures inside the window are dropped.
     */
    private long lastFailureReportTime = 0;
    /**
     * Shared 30-second throttle for the error logs in onComplete, the download failure callback
     * and handleDownloadError, so a log from any one of them silences all three for the window.
     */
    private long lastErrorLogTime = 0;

    /**
     * Per-listener filter: fileNames limits progress to those files, and notifyProgress subtracts
     * downloadedBytes from both the total and the downloaded sum.
     */
    private static class ListenerData {
        long downloadedBytes;
        Set<String> fileNames;
    }

    /**
     * Maps each listener to an optional filter; a null value or null fileNames means the listener
     * follows every file queued in this run. onComplete notifies in insertion order and then
     * empties the map, while notifyProgress removes a listener once its named files finish.
     */
    private LinkedHashMap<DynamicLoadListener, ListenerData> progressListeners = new LinkedHashMap<>();
    private DownloadManager downloadManager;
    /**
     * Files this run must fetch, filled by checkFilesByConfig; the callbacks find a file here by
     * id. Copy-on-write lists let callbacks on other threads iterate without locking.
     */
    private final List<FileInfoBean> pendingFiles = new CopyOnWriteArrayList<>();
    /**
     * Files downloaded and verified in this run; additions and the size comparison in
     * checkAllFilesDone both lock on this list.
     */
    private final List<FileInfoBean> completedFiles = new CopyOnWriteArrayList<>();
    /**
     * Built in checkFilesByConfig, reused for retries in handleDownloadError, and set to null only
     * when onComplete succeeds.
     */
    private OnDownloadingListener downloadingListener;
    private OnDownloadProgressListener downloadProgressListener;
    /**
     * loadFinished becomes true only on success and then blocks beginDownload. loadStarted is
     * reset on success or when config parsing fails.
     */
    private AtomicBoolean loadFinished = new AtomicBoolean(false);
    private AtomicBoolean loadStarted = new AtomicBoolean(false);
    /**
     * Main-looper handler that posts download retries one second later.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private DynamicLoaderMgr() {
        // Any Throwable from registering dynamicDir with PluginNativeHelper is logged and
        // swallowed, so creating the singleton never fails on it.
        try {
            PluginNativeHelper.addNativeDirectory(AppEnv.getContext(), dynamicDir);
        } catch (Throwable throwable) {
            Log.e("DynamicLoaderMgr", "PluginNativeHelper.addNativeDirectory ", throwable);
        }
    }

    public static DynamicLoaderMgr getInstance() {
        return instance;
    }

    /**
     * Ends a run for every listener still registered. For file-check and unknown failures it swaps
     * the type for NO_DISK_FREE_SPACE when less than 20 * 1024 * 1024 = 20,971,520 bytes are free,
     * so a hash error with 10 MB free is reported as NO_DISK_FREE_SPACE. This method resets
     * loadStarted and drops the downloader and callbacks only on success.
     */
    private void onComplete(boolean success, DynamicLoadListener.CompleteType completeType) {
        if (!success) {
            if (System.currentTimeMillis() - lastErrorLogTime > 30 * 1000) {
                lastErrorLogTime = System.currentTimeMillis();
                // The exception is never thrown; it only attaches a stack trace to the log line.
                Log.e("DynamicLoaderMgr", "onComplete FAIL", new RuntimeException("log"));
            }
        }

        // A failure sets loadFinished back to false, so beginDownload's finished check does not
        // block a later start.
        loadFinished.set(success);

        if (!success) {
            switch (completeType) {
                case CHECK_DOWNLOAD_FILE_SIZE_ERROR:
                case CHECK_DOWNLOAD_FILE_NOEXIST_ERROR:
                case CHECK_DOWNLOAD_FILE_UNZIP_ERROR:
                case CHECK_DOWNLOAD_FILE_HASH_ERROR:
                case UNKNOWN_ERROR:
                    if (new File(dynamicDir).getFreeSpace() < 20 * 1024 * 1024) {
                        completeType = DynamicLoadListener.CompleteType.NO_DISK_FREE_SPACE;
                    }
                    break;
            }
        }

        for (final DynamicLoadListener listener : progressListeners.keySet()) {
            if (listener != null) {
                // Copied into a final local because the posted Runnable captures it and runs later
                // on the main thread.
                final DynamicLoadListener.CompleteType t = completeType;
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(success, t);
                    }
                });
            }
        }
        // Cleared right after posting, so each listener gets one onComplete per run; later success
        // or failure calls for other files find the map empty.
        progressListeners.clear();

        if (success) {
            loadStarted.set(false);
            downloadingListener = null;
            downloadProgressListener = null;
            if (downloadManager != null) {
                downloadManager = null;
            }
        }
    }

    /**
     * Declares success once completedFiles has caught up with pendingFiles. For example, with
     * three pending files, the third verified file brings both sizes to 3. It is called on the
     * main thread after each file is verified.
     */
    private void checkAllFilesDone() {
        synchronized (completedFiles) {
            if (completedFiles.size() == pendingFiles.size()) {
                onComplete(true, DynamicLoadListener.CompleteType.SUCCESS);
            }
        }
    }

    /**
     * Throttled so that, when several files fail close together, only the first failure in each
     * 30-second window becomes an event.
     */
    private void reportDownloadFailure(FileInfoBean fileInfoBean, String reason) {
        if (System.currentTimeMillis() - lastFailureReportTime > 30 * 1000) {
            lastFailureReportTime = System.currentTimeMillis();
            HashMap map = buildEventParams(fileInfoBean);
            map.put("reason", reason);
            reportEvent("file_download_failure", map);
        }
    }

    /**
     * getAndSet lets only one caller through while a run is active. A call after success sets
     * loadStarted and then stops at the loadFinished check, so nothing is downloaded again.
     */
    public void beginDownload() {
        if (loadStarted.getAndSet(true)) {
            return;
        }
        if (loadFinished.get()) {
            return;
        }

        JobWorker.submit_IO(new JobWorker.Task<Object>() {
            @Override
            public Object doInBackground() {
                // 清理临时文件
                try {
                    // If dynamicDir does not exist, listFiles returns null and the loop throws.
                    // The catch logs this, and config parsing still goes ahead.
                    File file = new File(dynamicDir);
                    File[] files = file.listFiles();
                    for (File f : files) {
                        if (!f.isDirectory() && f.getName().endsWith(".tmp")) {
                            f.delete();
                        }
                    }
                } catch (Throwable e) {
                    Log.e("DynamicLoaderMgr", "beginDownload clean temps.", e);
                }

                try {
                    // A failure here, including one thrown inside checkFilesByConfig, resets
                    // loadStarted so beginDownload can run again, and it reports UNKNOWN_ERROR.
                    parseConfig();
                } catch (Throwable e) {
                    Log.e("DynamicLoaderMgr", "parseConfig", e);
                    loadStarted.set(false);
                    onComplete(false, DynamicLoadListener.CompleteType.UNKNOWN_ERROR);
                }
                return null;
            }
        });

    }

    /**
     * Event parameters are the url, filename, raw size string and version taken from the bean.
     */
    private HashMap<String, String> buildEventParams(FileInfoBean fileInfoBean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("url", fileInfoBean.getUrl());
        map.put("filename", fileInfoBean.getFilename());
        map.put("size", fileInfoBean.getSize());
        map.put("version", fileInfoBean.getVersion());
        return map;
    }

    private void reportEvent(String key, HashMap<String, String> params) {
        EventAgentWrapper.onEvent(AppEnv.getContext(), key, params);
    }

    private void reportDownloadStart(FileInfoBean fileInfoBean) {
        HashMap map = buildEventParams(fileInfoBean);
        reportEvent("file_download_start", map);
    }

    /**
     * Queues each config file that is missing, whose MD5 differs, or whose MD5 cannot be read,
     * deleting the stale copy first. With nothing queued it reports success at once without
     * creating a DownloadManager. Otherwise it builds the shared callbacks, creates the manager on
     * first use with dynamicDir as its storage directory, and submits every queued file with its
     * getPriority value.
     */
    private void checkFilesByConfig(ConfigBean configBean) {
        for (FileInfoBean fileInfoBean : configBean.fileList) {
            File targetFile = new File(dynamicDir + fileInfoBean.getFilename());
            if (!targetFile.exists()) {
                pendingFiles.add(fileInfoBean);
            } else {
                try {
                    String fileMD5 = MD5FileUtil.getFileMD5String(targetFile);
                    // TextUtils.equals is case-sensitive and counts two nulls as equal.
                    if (!TextUtils.equals(fileMD5, fileInfoBean.getMd5())) {
                        targetFile.delete();
                        pendingFiles.add(fileInfoBean);
                    }
                } catch (IOException e) {
                    Log.e("DynamicLoaderMgr", "checkFilesByConfig", e);
                    targetFile.delete();
                    pendingFiles.add(fileInfoBean);
                }
            }
        }

        if (pendingFiles.isEmpty()) {
            onComplete(true, DynamicLoadListener.CompleteType.SUCCESS);
            return;
        }

        // Failure and success callbacks are shared by every queued file and reused by retries;
        // each finds its bean in pendingFiles by matching getId() with task.e().a().
        downloadingListener = new OnDownloadingListener() {

            // Failure callback: it logs under the throttle, deletes task.e().d() and reports the
            // failure. It then maps error 3 to NO_DISK_FREE_SPACE and any other code to
            // NETWORK_ERROR or NO_NETWORK_ERROR, depending on current connectivity; once the url
            // is already https, only NETWORK_ERROR keeps retrying.
            @Override
            public void a(final FileDownloadTask task, int error, String msg) {
                if (System.currentTimeMillis() - lastErrorLogTime > 30 * 1000) {
                    lastErrorLogTime = System.currentTimeMillis();
                    Log.e("DynamicLoaderMgr", "onDownloadFailed task=" + task + " error=" + error + "  msg=" + msg);
                    LogManager.getInstance().logEvent("onDownloadFailed task=" + task + " error=" + error + "  msg=" + msg);
                }
                final FileInfoBean fileInfoBean = getFileInfoById(pendingFiles, task.e().a());
                // With no matching bean, the failure is logged and otherwise ignored, with no
                // report, retry or onComplete.
                if (fileInfoBean == null) {
                    Log.e("DynamicLoaderMgr", "onDownloadFailed getFileInfoByID==null. list=" + pendingFiles
                            + " task=" + task.e());
                    return;
                }

                //删掉临时文件
                try {
                    task.e().d().delete();
                } catch (Throwable throwable) {
                    Log.e("DynamicLoaderMgr", "clear temp files.", throwable);
                }
                reportDownloadFailure(fileInfoBean, "onDownloadFailed " + msg);

                switch (error) {
                    case 3:
                        handleDownloadError(task, fileInfoBean, DynamicLoadListener.CompleteType.NO_DISK_FREE_SPACE);
                        break;
                    default:
                        if (HttpUtils.isNetworkAvailable(AppEnv.getContext())) {
                            handleDownloadError(task, fileInfoBean, DynamicLoadListener.CompleteType.NETWORK_ERROR);
                        } else {
                            handleDownloadError(task, fileInfoBean, DynamicLoadListener.CompleteType.NO_NETWORK_ERROR);
                        }
                        break;
                }
            }

            // Success callback: it checks that the downloaded file exists and has the configured
            // byte count, then moves unzip and MD5 verification to an IO worker. Any failed check
            // deletes the file and goes to handleDownloadError.
            @Override
            public void b(final FileDownloadTask task, final File file) {
                try {
                    final FileInfoBean fileInfoBean = getFileInfoById(pendingFiles, task.e().a());
                    if (fileInfoBean == null) {
                        Log.e("DynamicLoaderMgr", "onDownloadSucc getFileInfoByID==null. list=" + pendingFiles
                                + " task=" + task.e());
                        return;
                    }

                    if (file.exists()) {
                        FileInputStream in = null;
                        try {
                            in = new FileInputStream(file);
                            // available() on a freshly opened FileInputStream serves as the
                            // downloaded size. For example, a config size of 1048576 with 1048000
                            // bytes on disk fails as CHECK_DOWNLOAD_FILE_SIZE_ERROR.
                            long download = in.available();
                            if (download != fileInfoBean.getFileSize()) {
                                Log.e("DynamicLoaderMgr", "onDownloadSucc download get size error. " + file.getAbsolutePath()
                                        + "  download=" + download + " config=" + fileInfoBean.getFileSize());
                                LogManager.getInstance().logEvent("onDownloadSucc download get size error. " + file.getAbsolutePath()
                                        + "  download=" + download + " config=" + fileInfoBean.getFileSize());
                                file.delete();
                                handleDownloadError(task, fileInfoBean, DynamicLoadListener.CompleteType.CHECK_DOWNLOAD_FILE_SIZE_ERROR);
                                reportDownloadFailure(fileInfoBean, "size of download=" + download + " config=" + fileInfoBean.getFileSize() + " freespace=" + new File(dynamicDir).getFreeSpace());
                                return;
                            }

                        } catch (IOException e) {
                            Log.e("DynamicLoaderMgr", "onDownloadSucc download IOException. " + file.getAbsolutePath(), e);
                            LogManager.getInstance().logEvent("onDownloadSucc download IOException. " + file.getAbsolutePath() + e);
                            file.delete();
                            reportDownloadFailure(fileInfoBean, "onDownloadSucc download IOException. " + file.getAbsolutePath() + " freespace=" + file.getFreeSpace() + e);
                            handleDownloadError(task, fileInfoBean, DynamicLoadListener.CompleteType.CHECK_DOWNLOAD_FILE_SIZE_ERROR);
                            return;
                        } finally {
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        Log.e("DynamicLoaderMgr", "onDownloadSucc download not exist. " + file.getAbsolutePath());
                        LogManager.getInstance().logEvent("onDownloadSucc download not exist. " + file.getAbsolutePath());
                        file.delete();
                        reportDownloadFailure(fileInfoBean, "onDownloadSucc download not exist. " + file.getAbsolutePath() + " freespace=" + file.getFreeSpace());
                        handleDownloadError(task, fileInfoBean, DynamicLoadListener.CompleteType.CHECK_DOWNLOAD_FILE_NOEXIST_ERROR);
                        return;
                    }



                    // Unzip and hashing run on an IO worker, and the bean joins completedFiles
                    // only after both pass.
                    JobWorker.submit_IO(new JobWorker.Task<Void>() {
                        @Override
                        public Void doInBackground() {
                            File targetFile = new File(dynamicDir + fileInfoBean.getFilename());
                            try {
                                // The old copy is removed first, so the exists check below passes
                                // only if the archive produced a file named getFilename() in
                                // dynamicDir.
                                targetFile.delete();
                                targetFile.getParentFile().mkdirs();
                                // Extracts into dynamicDir itself, the target's parent, so the
                                // entry names inside the archive decide the output paths.
                                ZipUtils.unzip(file.getAbsolutePath(), targetFile.getParent());
                                file.delete();

                                if (!targetFile.exists()) {
                                    reportDownloadFailure(fileInfoBean, "unzip file not exist. " + targetFile.getAbsolutePath() + " freespace=" + file.getFreeSpace());
                                    handleDownloadError(task, fileInfoBean, DynamicLoadListener.CompleteType.CHECK_DOWNLOAD_FILE_UNZIP_ERROR);
                                    return null;
                                }

                                // The MD5 is taken on the unzipped file, not on the archive, so
                                // the config md5 has to describe the extracted content.
                                String fileMD5 = MD5FileUtil.getFileMD5String(targetFile);
                                if (!TextUtils.equals(fileMD5, fileInfoBean.getMd5())) {
                                    Log.e("DynamicLoaderMgr", "onDownloadSucc MD5 error. download=" + fileMD5 + " config=" + fileInfoBean.getMd5());
                                    LogManager.getInstance().logEvent("DynamicLoaderMgr onDownloadSucc MD5 error. download=" + fileMD5 + " config=" + fileInfoBean.getMd5());
                                    targetFile.delete();
                                    reportDownloadFailure(fileInfoBean, "DynamicLoaderMgr onDownloadSucc MD5 error. download=" + fileMD5 + " config=" + fileInfoBean.getMd5());
                                    handleDownloadError(task, fileInfoBean, DynamicLoadListener.CompleteType.CHECK_DOWNLOAD_FILE_HASH_ERROR);
                                    return null;
                                }
                            } catch (Exception e) {
                                Log.e("DynamicLoaderMgr", "onDownloadSucc", e);
                                LogManager.getInstance().logEvent("DynamicLoaderMgr onDownloadSucc " + e.toString());
                                file.delete();
                                targetFile.delete();
                                reportDownloadFailure(fileInfoBean, "DynamicLoaderMgr onDownloadSucc " + e.toString() + " freespace=" + file.getFreeSpace());
                                handleDownloadError(task, fileInfoBean, DynamicLoadListener.CompleteType.UNKNOWN_ERROR);
                                return null;
                            }

                            // Same lock as checkAllFilesDone, so its size comparison sees either
                            // all of this addition or none of it.
                            synchronized (completedFiles) {
                                completedFiles.add(fileInfoBean);
                            }
                            // Setting downloadsize to the full size makes this file count as fully
                            // downloaded in notifyProgress, even if the last progress update fell
                            // short.
                            fileInfoBean.setDownloadsize(fileInfoBean.getFileSize());
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Progress is sent before checkAllFilesDone because a success
                                    // there clears progressListeners, after which no listener
                                    // would see the final value.
                                    notifyProgress();
                                    checkAllFilesDone();
                                }
                            });
                            return null;
                        }
                    });
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
        };

        // Progress callback: it stores cur as the matching bean's downloadsize and recomputes
        // progress for every listener.
        downloadProgressListener = new OnDownloadProgressListener() {

            @Override
            public void a(FileDownloadTask task, long cur, long total) {
                LivingLog.logDebug("DynamicLoaderMgr", "onProgressUpdate priority=" + task.f() + " cur=" + cur + " total=" + total + task.e());
                FileInfoBean fileInfoBean = getFileInfoById(pendingFiles, task.e().a());
                if (fileInfoBean == null) {
                    Log.e("DynamicLoaderMgr", "onDownloadSucc getFileInfoByID==null. list=" + pendingFiles
                            + " task=" + task.e());
                    return;
                }
                fileInfoBean.setDownloadsize(cur);
                notifyProgress();

            }

        };

        // Created once and kept across failed runs; onComplete drops it only on success.
        if (downloadManager == null) {
            downloadManager = new DownloadManager(AppEnv.getContext());
            DownloadConfiguration downloadConfiguration = new DownloadConfiguration.Builder(AppEnv.getContext())
                    .g(new File(dynamicDir)) //设置下载文件存储目录
                    .e();
            downloadManager.l(downloadConfiguration); //使用配置文件初始化
        }

        for (FileInfoBean fileInfoBean : pendingFiles) {
            // Submitted with getPriority, which is 50 for names in FilesWishList and 10 otherwise;
            // retries pass the same first argument, 3.
            downloadManager.g(3,
                    fileInfoBean.getId(), fileInfoBean.getUrl(),
                    fileInfoBean.getPriority(),
                    downloadingListener, downloadProgressListener);
            reportDownloadStart(fileInfoBean);
        }
    }

    // http 地址改用 https 重试，每次重试优先级降低 10
    private void handleDownloadError(final FileDownloadTask task, final FileInfoBean fileInfoBean, DynamicLoadListener.CompleteType type) {
        if (System.currentTimeMillis() - lastErrorLogTime > 30 * 1000) {
            lastErrorLogTime = System.currentTimeMillis();
            Exception e = new Exception("onCheckFileError");
            Log.e("DynamicLoaderMgr", "onCheckFileError (" + type + ") task=" + task, e);
            LogManager.getInstance().logEvent("onCheckFileError(" + type + ") task=" + task);
        }
        // An http url is switched to https and retried for any error type. A url already on https
        // is retried only for NETWORK_ERROR; any other type ends the run as failed.
        String url = task.e().e();
        if (url.startsWith("http://")) {
            url = url.replaceFirst("http://", "https://");
        } else if (DynamicLoadListener.CompleteType.NETWORK_ERROR != type) {
            onComplete(false, type);
            return;
        }
        // When task.f() is below 10 the run is reported as failed and no retry is posted.
        if (task.f() < 10) {
            // For example, task.f() of 9 stops here, while 10 passes and posts a retry that is
            // passed 0.
            onComplete(false, type);
            return;
        }
        final String retryUrl = url;
        // The retry is posted after one second and is passed task.f() minus 10.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LivingLog.logInfo("DynamicLoaderMgr", "onDownloadFailed retry url=" + retryUrl);
                // Reads the downloadManager field when the retry runs and reuses the shared
                // callbacks, so the retried download reports back through the same failure and
                // success paths.
                downloadManager.g(3,
                        task.e().a(), retryUrl,
                        task.f() - 10,
                        downloadingListener, downloadProgressListener);
            }
        }, 1000);
    }

    /**
     * Recomputes each listener's progress as downloaded bytes over total bytes of its files.
     * Example: with fileNames {A, B}, A at 100 of 100 bytes, B at 50 of 200 and downloadedBytes 0,
     * the result is 150 / 300 = 0.5; with downloadedBytes 100 it is 50 / 200 = 0.25. A zero or
     * negative total reports 1. Named files not in pendingFiles are left out.
     */
    private void notifyProgress() {
        // 复制一份，避免并发修改
        for (Map.Entry<DynamicLoadListener, ListenerData> entry : new HashMap<>(progressListeners).entrySet()) {
            DynamicLoadListener interestedListener = entry.getKey();
            ListenerData interestedFiles = entry.getValue();
            if (interestedListener == null) {
                continue;
            }
            List<FileInfoBean> filesToUse;
            if (interestedFiles == null || interestedFiles.fileNames == null) {
                // With no filter, every file queued in this run counts; files already valid on
                // disk are not in pendingFiles and add nothing.
                filesToUse = pendingFiles;
            } else {
                filesToUse = new ArrayList<>();
                for (String fileName : interestedFiles.fileNames) {
                    FileInfoBean fileInfoBean = getFileInfoByFilename(pendingFiles, fileName);
                    if (fileInfoBean != null) {
                        filesToUse.add(fileInfoBean);
                    }
                }
            }
            long totalFileSize = 0;
            long totalDownloadSize = 0;
            for (FileInfoBean fileInfoBean : filesToUse) {
                totalFileSize += fileInfoBean.getFileSize();
                totalDownloadSize += fileInfoBean.getDownloadsize();
            }
            if (interestedFiles != null) {
                totalFileSize -= interestedFiles.downloadedBytes;
                totalDownloadSize -= interestedFiles.downloadedBytes;
            }
            interestedListener.onProgress(totalFileSize > 0 ? ((float) totalDownloadSize) / ((float) totalFileSize) : 1);
            // A filtered listener finishes early once its bytes are covered and each named file is
            // in completedFiles. It is told SUCCESS directly on the calling thread and removed, so
            // onComplete does not notify it again.
            if (interestedFiles != null && interestedFiles.fileNames != null && totalDownloadSize >= totalFileSize) {
                boolean finished = true;
                for (String fileName : interestedFiles.fileNames) {
                    if (getFileInfoByFilename(completedFiles, fileName) == null) {
                        finished = false;
                        break;
                    }
                }

                if (finished) {
                    interestedListener.onComplete(true, DynamicLoadListener.CompleteType.SUCCESS);
                    progressListeners.remove(interestedListener);
                }
            }
        }
    }

    /**
     * Linear search that returns the first bean whose getId() equals id, or null. Because getId()
     * returns the file name, this matches by name as well.
     */
    private FileInfoBean getFileInfoById(List<FileInfoBean> fileList, String id) {
        for (FileInfoBean fileInfoBean : fileList) {
            if (TextUtils.equals(fileInfoBean.getId(), id)) {
                return fileInfoBean;
            }
        }
        return null;
    }

    private FileInfoBean getFileInfoByFilename(List<FileInfoBean> fileList, String filename) {
        // Iterates a snapshot copy and returns the first bean with an equal file name, or null.
        for (FileInfoBean fileInfoBean : new ArrayList<>(fileList)) {
            if (TextUtils.equals(fileInfoBean.getFilename(), filename)) {
                return fileInfoBean;
            }
        }
        return null;
    }

    /**
     * Reads the config text from the app's assets and parses it into a ConfigBean; any exception
     * propagates to beginDownload's catch.
     */
    private void parseConfig() {
        String config = Config.readConfig(AppEnv.getContext().getAssets());
        checkFilesByConfig(new ConfigBean(config));
    }
}
