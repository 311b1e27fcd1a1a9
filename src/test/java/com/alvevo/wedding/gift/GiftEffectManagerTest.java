package com.alvevo.wedding.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean;
import com.alvevo.wedding.message.msgbean.MsgGiftBean;
import com.bralefen.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Gifts that reach a room's screen: big ones play in turn, repeated ones count up on the banner. */
@RunWith(RobolectricTestRunner.class)
public class GiftEffectManagerTest {
    private View root;
    private GiftEffectManager manager;

    @Before
    public void setUp() {
        AppRun.initScreens();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        root = LayoutInflater.from(activity).inflate(R.layout.layout_portrait_live, null);
        activity.setContentView(root);
        manager = new GiftEffectManager(root);
    }

    @After
    public void tearDown() {
        AppRun.settle();
    }

    /** The room's gift message as the IM brings it. */
    private static MsgGiftBean message(String gift, String repeatId) {
        BaseCustomMsgBean bean = new BaseCustomMsgBean();
        bean.setData("{\"sender\":{\"uid\":\"5\",\"nickname\":\"Ann\"},\"receiver\":{\"uid\":\"7\",\"nickname\":\"Mia\"},"
                + "\"repeat_id\":\"" + repeatId + "\",\"gift\":" + gift + "}");
        return MsgGiftBean.Companion.fromCustomMsg(bean);
    }

    /** Two big gifts whose pictures are on the device play one after the other; one without them is skipped. */
    @Test
    public void bigGiftsPlayInTurnAndMissingOneIsSkipped() throws Exception {
        List<String> shown = bigGiftsOnDeviceAndShown("g1", "g2");
        for (String id : new String[]{"g1", "missing", "g2"}) {
            manager.addGiftMessage(bigGift(id));
        }
        AppRun.until(() -> shown.size() >= 4);
        assertEquals(List.of("show g1", "hide g1", "show g2", "hide g2"), shown);
    }

    /** A room reset while a big gift plays (the room is left or switched) still plays the next big gift. */
    @Test
    public void bigGiftPlaysAfterResetDuringAnother() throws Exception {
        List<String> shown = bigGiftsOnDeviceAndShown("g1", "g2");
        manager.addGiftMessage(bigGift("g1"));
        AppRun.until(() -> shown.contains("show g1"));

        manager.reset();
        manager.addGiftMessage(bigGift("g2"));
        AppRun.until(() -> shown.contains("show g2"));
        assertTrue(shown.toString(), shown.contains("show g2"));
    }

    /** Puts each big gift's pictures on the device and returns the shows and hides the manager reports. */
    private List<String> bigGiftsOnDeviceAndShown(String... ids) throws Exception {
        for (String id : ids) {
            File dir = new File(FileUtils.getGiftFolderPath(), id);
            dir.mkdirs();
            for (String name : new String[]{"1.png", "2.png", "3.png"}) {
                ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), "png", new File(dir, name));
            }
        }
        List<String> shown = new ArrayList<>();
        manager.setBigGiftExtraListener(new BigGiftExtraListener() {
            @Override public void onBigGiftShow(Object msg) { shown.add("show " + msg); }
            @Override public void onBigGiftHide(Object msg) { shown.add("hide " + msg); }
        });
        return shown;
    }

    private static MsgGiftBean bigGift(String id) {
        MsgGiftBean gift = message("{\"giftid\":\"" + id + "\",\"type\":3,\"png\":\"{\\\"effect_id\\\":\\\"" + id
                + "\\\",\\\"effect_url\\\":\\\"\\\"}\"}", "r-" + id);
        gift.setExtraData(id);
        return gift;
    }

    /** A gift sent three times in a row reads x3 on its banner. */
    @Test
    public void repeatedGiftCountsUp() throws Exception {
        TextView count = root.findViewById(R.id.repeat_gift_view1).findViewById(R.id.multiply_view);
        for (int i = 0; i < 3; i++) {
            manager.addGiftMessage(message("{\"giftid\":\"rose\",\"giftname\":\"Rose\",\"type\":1}", "combo"));
            AppRun.run(200);
        }
        AppRun.run(1500);
        assertEquals("x3", count.getText().toString());
    }
}
