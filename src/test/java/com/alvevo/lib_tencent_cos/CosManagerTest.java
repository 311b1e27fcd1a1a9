/*
 * Robolectric tests that upload a small file through CosManager's service, with the bucket and
 * directory taken from STSTokenManager. setUp prepares the app environment and storage and clears
 * any saved token, so each test starts without one. One test saves a token and expects HTTP 200
 * and the file's bytes on disk, and the other expects 403.
 */
package com.alvevo.lib_tencent_cos;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bralefen.env.AppEnv;
import com.bralefen.manager.HJMMKVManager;
import com.tencent.cos.xml.ktx.COSBucket;
import com.tencent.cos.xml.ktx.COSObject;
import com.tencent.cos.xml.model.CosXmlResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CosManagerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppEnv.init(app, app.getPackageName(), "1.0", 1, "wedding");
        HJMMKVManager.init(app);
        // Without this clear, the token saved by uploadUsesTheSavedToken could still be present in
        // the test without a token, depending on run order.
        STSTokenManager.INSTANCE.clear();
    }

    private CosXmlResult upload(File file) throws Exception {
        COSBucket bucket = new COSBucket();
        bucket.setService(new CosManager(app).getCosService());
        bucket.setName(STSTokenManager.INSTANCE.getBucket());
        COSObject object = new COSObject();
        object.setBucket(bucket);
        // With directory "dir" the key becomes "dir/a.txt".
        object.setKey(STSTokenManager.INSTANCE.getDirectory() + "/a.txt");
        // runBlocking calls the suspending upload from Java, with the continuation as its last
        // argument, and blocks until the result is ready.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> object.upload(file, null, null, null, null, continuation));
    }

    private File source() throws Exception {
        File file = new File(app.getCacheDir(), "a.txt");
        // Writes the 5 bytes of "hello", replacing any file an earlier test left.
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** With a saved STS token, an upload lands under the token's bucket and directory. */
    @Test
    public void uploadUsesTheSavedToken() throws Exception {
        STSTokenManager.INSTANCE.save(new STSTokenBean("id", "key", "token", 1, 2, "app", "region", "bucket", "dir", null));

        CosXmlResult result = upload(source());

        assertEquals(200, result.httpCode);
        // The expected path is cos/ followed by the token's bucket and the key:
        // cos/bucket/dir/a.txt.
        assertEquals("hello", new String(Files.readAllBytes(new File(app.getFilesDir(), "cos/bucket/dir/a.txt").toPath()), StandardCharsets.UTF_8));
    }

    /** Without a token there are no credentials, and the upload is refused. */
    @Test
    public void uploadWithoutTokenIsRefused() throws Exception {
        // setUp cleared the token, and none is saved here.
        assertEquals(403, upload(source()).httpCode);
    }
}
