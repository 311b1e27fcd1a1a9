package com.bralefen.log;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralefen.env.AppEnv;
import com.bralefen.manager.LogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogReportTest {

    /** What LogManager logs ends up in the pack that a log upload sends. */
    @Test
    public void loggedLinesArePackedForUpload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppEnv.init(app, app.getPackageName(), "1.0", 1, "wedding");
        LogManager.getInstance().init(new HashMap<String, String>());
        LogManager.getInstance().log("http", "url:/a, code:200");

        final File[] packed = new File[1];
        LogManager.getInstance().getReporter().prepareUpload(LogUploadMode.MANUAL, 7, (path, url, file) -> packed[0] = file);

        StringBuilder text = new StringBuilder();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(packed[0]))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                text.append(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        assertTrue(text.toString(), text.toString().contains("[http] url:/a, code:200"));
    }
}
