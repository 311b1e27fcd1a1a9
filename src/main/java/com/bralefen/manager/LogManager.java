/*
 * Routes tagged log lines to a single LogReport reporter and drops them until init has configured
 * and started it. getInstance creates the manager lazily, using double-checked locking on the
 * volatile field. init keeps the params, points the reporter at the log cache directory with the
 * file name "log", and starts it. log, logHttp and logEvent skip empty input, while flush and
 * submitReport forward to the reporter when one exists.
 */
package com.bralefen.manager;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.bralefen.log.LogReport;
import com.bralefen.utils.FileUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class LogManager {

    @SuppressLint("StaticFieldLeak")
    private static volatile LogManager instance = null;


    protected LogReport reporter;

    @SuppressLint("StaticFieldLeak")
    private HashMap<String, String> params;

    /**
     * Resolved once when the manager is constructed, then handed to the reporter in init.
     */
    final String logPath = FileUtils.getLogCachePath();


    LogManager() {
        instance = this;
    }

    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Joins the parts with no separator after the tag. For example, tag "Pay", message " done",
     * errno 0 and errMsg null give "Payresult:OK done - errno:0 - errMsg:null". Any nonzero errno
     * yields ERROR.
     */
    public String formatResult(String tag, String message, int errno, String errMsg) {
        StringBuffer strBuffer = new StringBuffer(tag);
        strBuffer.append("result:");
        if (errno == 0) {
            strBuffer.append("OK");
        } else {
            strBuffer.append("ERROR");
        }
        strBuffer.append(message);
        strBuffer.append(" - errno:" + errno);
        strBuffer.append(" - errMsg:" + errMsg);
        return strBuffer.toString();
    }

    public void flush() {
        if (reporter != null) {
            reporter.flush();
        }
    }

    @Deprecated
    public void logEvent(String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }

        if (reporter != null) {
            reporter.log("event", event);
        }
    }

    /**
     * Renders the full stack trace as text and sends it through log, so an empty tag drops it. ex
     * must not be null.
     */
    public void logException(String tag, Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        log(tag, writer.toString());
    }

    public void logHttp(String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }

        if (reporter != null) {
            reporter.log("http", event);
        }
    }

    public void log(String tag, String info) {
        if (TextUtils.isEmpty(info) || TextUtils.isEmpty(tag)) {
            return;
        }

        if (reporter != null) {
            reporter.log(tag, info);
        }
    }

    public String submitReport() {
        if (reporter != null) {
            reporter.submit();
        }
        return null;
    }

    public LogReport getReporter() {
        return reporter;
    }

    /**
     * Every setter runs before start, so the reporter begins with its directory, file name and
     * params already in place.
     */
    public void init(HashMap<String, String> params) {
        this.params = params;

        reporter = LogReport.getInstance();
        reporter.setDebug(false);
        reporter.setLogDir(logPath);
        reporter.setLogName("log");

        reporter.setParams(this.params);
        reporter.start();
    }


}
