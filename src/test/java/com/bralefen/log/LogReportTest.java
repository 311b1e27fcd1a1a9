/*
 * Checks that a line logged through LogManager is found inside the zip that the log reporter
 * prepares for upload. The callback passed to prepareUpload hands over the packed file, and the
 * test reads back every entry in it as UTF-8 text.
 */
package com.bralefen.log;

import static org.junit.Assert.assertTrue;

import com.bralefen.manager.LogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class LogReportTest {

    /** Once the app has started, what LogManager logs ends up in the pack that a log upload sends. */
    @Test
    public void loggedLinesArePackedForUpload() throws Exception {
        LogManager.getInstance().log("http", "url:/a, code:200");

        final File[] packed = new File[1];
        // packed[0] is opened on the next lines, so the callback must have run before
        // prepareUpload returns.
        LogManager.getInstance().getReporter().prepareUpload(LogUploadMode.MANUAL, 7, (path, url, file) -> packed[0] = file);

        StringBuilder text = new StringBuilder();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(packed[0]))) {
            // Every entry is read and joined, so the line passes wherever in the pack it landed.
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                text.append(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        assertTrue(text.toString(), text.toString().contains("[http] url:/a, code:200"));
    }
}
