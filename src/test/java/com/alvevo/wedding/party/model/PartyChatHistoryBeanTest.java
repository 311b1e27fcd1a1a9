/*
 * Checks PartyChatHistoryBean.fromJSON. It keeps, in input order, the data entries whose extend
 * type it turns into a message bean, and drops the rest, including entries without extend. A red
 * packet takes its status from RedPacketCache, looked up by group and packet id. A history in
 * which nothing is kept parses to null.
 */
package com.alvevo.wedding.party.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alvevo.wedding.message.msgbean.MsgBarrageBean;
import com.alvevo.wedding.message.msgbean.MsgRedPackageBean;
import com.alvevo.wedding.party.RedPacketCache;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Party history keeps only the message types the room shows; red packets take their state from this device's cache. */
@RunWith(RobolectricTestRunner.class)
public class PartyChatHistoryBeanTest {

    /**
     * Four entries: a type 31 barrage with text "hi", an unhandled type 99, one with no extend,
     * and a type 471 red packet P1 in G1. Each inner data field is itself a JSON string, which is
     * why the escaping is doubled.
     */
    private static final String HISTORY = "{\"group_id\":\"G1\",\"data\":["
            + "{\"extend\":{\"type\":31,\"timestamp\":5,\"data\":\"{\\\"live_id\\\":\\\"G1\\\",\\\"text\\\":\\\"hi\\\",\\\"msg_id\\\":7}\"}},"
            + "{\"extend\":{\"type\":99,\"data\":\"{}\"}},"
            + "{\"no_extend\":1},"
            + "{\"extend\":{\"type\":471,\"data\":\"{\\\"live_id\\\":\\\"G1\\\",\\\"packet_id\\\":\\\"P1\\\",\\\"title\\\":\\\"t\\\"}\"}}]}";

    @Before
    public void setUp() {
        // Creates the application before the cache is touched.
        RuntimeEnvironment.getApplication();
        // Loads G1's cache so the update for G1 below has a group to apply to.
        RedPacketCache.INSTANCE.loadGroup("G1");
    }

    @Test
    public void supportedMessagesKeptInOrderWithCachedPacketState() throws Exception {
        RedPacketCache.INSTANCE.updatePacket("G1", "P1", RedPackageStatus.RED_PACKET_STATUS_GOT.ordinal());
        // The same packet id under G2 with a different status. The parsed packet must still show
        // G1's GOT, so the lookup depends on the group as well as the packet.
        RedPacketCache.INSTANCE.updatePacket("G2", "P1", RedPackageStatus.RED_PACKET_STATUS_OK.ordinal());

        PartyChatHistoryBean history = PartyChatHistoryBean.fromJSON(new JSONObject(HISTORY));

        // Only the type 31 and type 471 entries remain, in their input order.
        assertEquals(2, history.getData().size());
        MsgBarrageBean barrage = (MsgBarrageBean) history.getData().get(0);
        assertEquals("hi", barrage.getText());
        assertEquals(31, barrage.getType());
        MsgRedPackageBean packet = (MsgRedPackageBean) history.getData().get(1);
        assertEquals(Integer.valueOf(RedPackageStatus.RED_PACKET_STATUS_GOT.ordinal()), packet.getStatus());
    }

    @Test
    public void historyWithoutShownMessagesIsNone() throws Exception {
        // A single type 99 entry leaves nothing to keep, so the result is null rather than an
        // empty history.
        assertNull(PartyChatHistoryBean.fromJSON(new JSONObject(
                "{\"group_id\":\"G1\",\"data\":[{\"extend\":{\"type\":99,\"data\":\"{}\"}}]}")));
    }
}
