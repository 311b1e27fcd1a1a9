/*
 * Checks that fetching the global preference sets only the switches a reply names, and that a
 * failed fetch leaves stored values alone. fetch registers the reply for the preference path when
 * one is given, calls getConfig and lets time pass. The results are read from the shared
 * Companion, which is why tearDown fetches the defaults back in.
 */
package com.alvevo.wedding.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvevo.wedding.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalConfigServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(folder.getRoot());
    }

    @After
    public void tearDown() throws Exception {
        // Stored values outlive the test: put back the defaults.
        fetch("{\"banner_hidden\":false,\"im_hidden\":false,\"property_6\":false,\"normal_link_price\":20}");
        run.stop();
    }

    /**
     * A null reply registers nothing new. failedFetchKeepsWhatWasStored deletes the stored reply
     * file beforehand so that this fetch fails.
     */
    private void fetch(String reply) throws Exception {
        if (reply != null) run.reply("xitang/v1/global_config/preference", reply);
        new GlobalConfigService().getConfig();
        AppRun.run(1000);
    }

    @Test
    public void replySetsTheSwitchesItNamesOnly() throws Exception {
        fetch("{\"banner_hidden\":true,\"property_6\":true,\"property_13\":0,\"normal_link_price\":35}");
        GlobalConfigService.Companion c = GlobalConfigService.Companion;
        assertTrue(c.isBannerHidden());
        assertFalse(c.isLiveBannerEnabled());
        assertFalse(c.isImHidden());
        // property_6 means the old invite dialog, so it turns the new one off.
        assertFalse(c.isNewInviteDialog());
        // A price of 0 is ignored; the default stays.
        assertEquals(30, c.getCpVoicePrice());
        assertEquals(35L, c.getNormalLinkPrice());
        assertTrue(c.isOpenEnabled());
    }

    @Test
    public void failedFetchKeepsWhatWasStored() throws Exception {
        fetch("{\"im_hidden\":true}");
        // Deleting the reply file under the test folder removes the canned answer. The second
        // fetch therefore fails, and the im_hidden value stored by the first fetch must survive.
        new java.io.File(folder.getRoot(), "xitang/v1/global_config/preference.json").delete();
        fetch(null);
        assertTrue(GlobalConfigService.Companion.isImHidden());
    }
}
