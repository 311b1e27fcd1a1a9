/*
 * Checks UserManager's profile completeness scoring on UserDetailBean objects that Gson parses
 * from JSON through the info helper, and checks one summary string. The counts show that a profile
 * with only a uid scores 3 of a total of 25, an avatar adds 1, and the full profile adds groups
 * summed as 4 + 1 + 9 + 2 + 7. The two flags are base and requirement completeness, and the base
 * flag needs a signature.
 */
package com.alvevo.wedding.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvevo.wedding.user.model.UserDetailBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile's completeness: points for what is filled in, and the two "complete" flags. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    /**
     * Parses json into a UserDetailBean and scores it; fields left out of json stay unset in the
     * bean.
     */
    private static UserCompleteInfo info(String json) {
        return UserManager.INSTANCE.getCompleteInfo(new Gson().fromJson(json, UserDetailBean.class));
    }

    @Test
    public void aBareProfileEarnsOnlyTheBasePoints() {
        UserCompleteInfo bare = info("{\"uid\":\"7\"}");
        UserCompleteInfo withAvatar = info("{\"uid\":\"7\",\"avatar\":\"a.png\"}");

        // A profile with only a uid already counts 3 of the 25.
        assertEquals(25, bare.getTotal());
        assertEquals(3, bare.getCount());
        assertEquals(4, withAvatar.getCount());
        assertFalse(withAvatar.getBaseComplete());
        assertFalse(withAvatar.getRequireComplete());
    }

    @Test
    public void aFullProfileIsCompleteOnBothCounts() {
        UserCompleteInfo full = info("{\"uid\":\"7\",\"avatar\":\"a.png\",\"signature\":\"hi\",\"height\":170,"
                + "\"education\":3,\"profession\":\"IT\",\"income\":2,\"hometown\":\"Town\",\"marriage\":1,\"intent\":1,"
                + "\"character\":{\"character\":[\"calm\"]},\"hobby\":{\"sport\":[\"run\"]},"
                + "\"show_wall\":[{\"greet_id\":\"g1\",\"content\":\"c\"},{\"greet_id\":\"g2\",\"content\":\"d\"}],"
                + "\"selection\":{\"location\":\"City\",\"minimum_education\":2,\"age_from\":25,\"age_to\":30,"
                + "\"height_from\":160,\"height_to\":180,\"income\":2,\"property\":1,\"car\":1}}");

        // The sum, 23, is two short of the 25 total, yet both flags are on, so neither flag needs
        // every point.
        assertEquals(4 + 1 + 9 + 2 + 7, full.getCount());
        assertTrue(full.getBaseComplete());
        assertTrue(full.getRequireComplete());
    }

    /** Without a signature the base flag stays off however much else is filled in. */
    @Test
    public void noSignatureKeepsTheBaseIncomplete() {
        UserCompleteInfo info = info("{\"uid\":\"7\",\"avatar\":\"a.png\",\"height\":170,"
                + "\"education\":3,\"profession\":\"IT\",\"income\":2,\"hometown\":\"Town\",\"marriage\":1,\"intent\":1,"
                + "\"character\":{\"character\":[\"calm\"]},\"hobby\":{\"sport\":[\"run\"]}}");

        // 13 is the full profile's 4 + 9, with the signature's 1, the show wall's 2 and the
        // selection's 7 left out.
        assertEquals(13, info.getCount());
        assertFalse(info.getBaseComplete());
    }

    /** A range counts once when either bound is set. */
    @Test
    public void anAgeRangeWithOneBoundCountsOnce() {
        UserCompleteInfo info = info("{\"uid\":\"7\",\"selection\":{\"age_from\":25}}");

        // 3 base points plus 1 for the age range, which age_from alone sets; the requirement flag
        // still needs the other selection fields.
        assertEquals(3 + 1, info.getCount());
        assertFalse(info.getRequireComplete());
    }

    /** A missing age is left out of the summary instead of showing as "null". */
    @Test
    public void aMissingAgeIsLeftOutOfTheSummary() {
        // With a null age, only the city and the height with cm are joined by " | ".
        assertEquals("北京 | 170cm", UserManager.INSTANCE.buildProfileSummary(null, "北京", 170));
    }
}
