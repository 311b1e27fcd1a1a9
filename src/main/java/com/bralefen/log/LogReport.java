/*
 * One shared LogReport writes log lines to a file and packs its folder into a zip. Callers set
 * debug, logDir, logName and params, then call start, which opens logDir/logName.log for appending
 * and writes the params first. log and flush write to the file only after start succeeded.
 * prepareUpload flushes, zips every file under logDir into logDir's parent folder and hands the
 * zip to the callback. start, log and flush are synchronized on the instance, so each line is
 * written whole.
 */
package com.bralefen.log;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes log lines to LOG_DIR/LOG_NAME.log and packs the log folder into a zip for upload.
 */
public class LogReport {

    private static final LogReport instance = new LogReport();

    private boolean debug;
    private String logDir;
    private String logName;
    /**
     * start writes these into the file, so set them before calling start.
     */
    private HashMap<String, String> params = new HashMap<>();
    private Writer writer;
    /**
     * SimpleDateFormat is not thread-safe, but it is used only inside the synchronized log.
     * Locale.US keeps the digits ASCII whatever the device locale.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    public static LogReport getInstance() {
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setLogDir(String logDir) {
        this.logDir = logDir;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public void setParams(HashMap<String, String> params) {
        // null becomes an empty map, so start can always print it; an empty map prints as {}.
        this.params = params != null ? params : new HashMap<String, String>();
    }

    /** Opens the log file for appending and writes the params as its first line. */
    public synchronized void start() {
        try {
            File dir = new File(logDir);
            dir.mkdirs();
            // Opens the file in append mode, so lines from earlier runs stay.
            writer = new FileWriter(new File(dir, logName + ".log"), true);
        } catch (IOException e) {
            Log.e("LogReport", "start", e);
            return;
        }
        // Reached only when the file opened; on failure the method returned above.
        log("params", params.toString());
    }

    public synchronized void log(String tag, String message) {
        // The logcat copy depends only on debug, even when no file is open.
        if (debug) Log.d(tag, message);
        // Before start, or after a failed start, lines go only to logcat, and only when debug is
        // on.
        if (writer == null) return;
        try {
            writer.write(timeFormat.format(new Date()) + " [" + tag + "] " + message + "\n");
        } catch (IOException e) {
            Log.e("LogReport", "log", e);
        }
    }

    public synchronized void flush() {
        if (writer == null) return;
        try {
            writer.flush();
        } catch (IOException e) {
            Log.e("LogReport", "flush", e);
        }
    }

    /** Writes out what is buffered so the files on disk are complete. */
    public void submit() {
        // The writer stays open, so logging can go on after a submit.
        flush();
    }

    /**
     * Packs every file under the log folder into LOG_DIR/../TYPE_UID_TIME.zip and hands it to
     * callback; nothing is called when packing fails.
     */
    public void prepareUpload(String type, int uid, PreUploadLogCallback callback) {
        flush();
        File dir = new File(logDir);
        // The zip goes into logDir's parent, not logDir itself, so it is not packed into itself.
        // Example: type "crash" and uid 42 give crash_42_ followed by the current milliseconds and
        // .zip.
        File zip = new File(dir.getParentFile(), type + "_" + uid + "_" + System.currentTimeMillis() + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            addToZip(out, dir, "");
        } catch (IOException e) {
            Log.e("LogReport", "prepareUpload", e);
            // A partial zip is removed and the callback is skipped.
            zip.delete();
            return;
        }
        // The second argument is always empty here.
        callback.onPrepared(zip.getAbsolutePath(), "", zip);
    }

    private static void addToZip(ZipOutputStream out, File file, String prefix) throws IOException {
        // listFiles gives null for a missing or unreadable folder, which is treated as empty, so a
        // logDir that was never created yields an empty zip.
        File[] children = file.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Entry names are relative to logDir with / between folders, for example sub/app.log.
            String name = prefix + child.getName();
            if (child.isDirectory()) {
                addToZip(out, child, name + "/");
                continue;
            }
            out.putNextEntry(new ZipEntry(name));
            try (InputStream in = new FileInputStream(child)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
            }
            // Each entry is closed after its file is copied, before the next one starts.
            out.closeEntry();
        }
    }
}
