/*
 * Exercises the photo picker around the shared PhotoSelectManager singleton. setUp initializes
 * AppEnv for the app's package, and tearDown clears the selection so counts do not carry over
 * between tests. One test opens PhotoPickActivity with one photo already chosen and waits for the
 * toast that ends its load. One checks the numbering returned by select, unselect and indexOf. One
 * stores a bucket list under a key, recreates the bucket screen, and counts its rows.
 */
package com.bralefen.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bralefen.album.beans.PhotoItem;
import com.bralefen.album.manager.PhotoSelectManager;
import com.bralefen.baseui.R;
import com.bralefen.env.AppEnv;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickActivityTest {
    /**
     * The selection is shared by every test, which is why tearDown clears it.
     */
    private final PhotoSelectManager selectManager = PhotoSelectManager.getInstance();

    @Before
    public void setUp() {
        AppEnv.init(RuntimeEnvironment.getApplication(), "com.alvevo.wedding", "", 0, "wedding");
    }

    @After
    public void tearDown() {
        selectManager.clear();
    }

    /**
     * Only the id varies between photos. The bucket and MIME type are fixed so that every item
     * looks alike apart from its id.
     */
    private static PhotoItem photo(String id) {
        PhotoItem item = new PhotoItem();
        item.imageId = id;
        item.bucketID = "b";
        item.mimeType = "image/jpeg";
        return item;
    }

    /** The app's toasts carry their text in a custom view. */
    private static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            // No toast yet returns null, which the polling loop treats as not yet matched.
            return null;
        }
        // The text is read from the custom view's toast_text, not from the toast itself.
        TextView text = toast.getView().findViewById(R.id.toast_text);
        return text.getText().toString();
    }

    @Test
    public void pickerOpensWithItsLayoutAndReportsAnEmptyLibrary() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPickActivity.class);
        // Photo 7 handed in through INTENT_SELECTPHOTO is why the selected count reads 1 once the
        // screen is set up.
        intent.putParcelableArrayListExtra("INTENT_SELECTPHOTO", new ArrayList<>(Arrays.asList(photo("7"))));
        ActivityController<PhotoPickActivity> controller = Robolectric.buildActivity(PhotoPickActivity.class, intent);
        // The AppCompat theme is applied to the activity before setup runs its onCreate.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        PhotoPickActivity activity = controller.setup().get();

        assertNotNull(activity.findViewById(R.id.v));
        assertEquals(1, selectManager.getSelectedCount());
        // The media store has nothing here, so the load ends with the "no photos" toast.
        String expected = activity.getString(R.string.h);
        // This polls up to 50 rounds of 20 ms, about a second, idling the main looper each round
        // so the load's result can post its toast.
        for (int i = 0; i < 50 && !expected.equals(latestToastText()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(expected, latestToastText());
    }

    @Test
    public void selectionKeepsTheOrderOfChoosing() {
        PhotoItem a = photo("1");
        PhotoItem b = photo("2");
        PhotoItem c = photo("3");
        // select returns a 1-based position: a, b and c get 1, 2 and 3. A fresh item with id 2 is
        // then found at 2, and isSelected later finds a fresh id 3, so items match by their fields
        // rather than by being the same object.
        assertEquals(1, selectManager.select(a));
        assertEquals(2, selectManager.select(b));
        assertEquals(3, selectManager.select(c));
        // Choosing an item again keeps its place.
        assertEquals(2, selectManager.select(photo("2")));

        // With a removed, the rest move up: b goes from 2 to 1 and c from 3 to 2.
        selectManager.unselect(a, null);
        assertEquals(1, selectManager.indexOf(b));
        assertEquals(2, selectManager.indexOf(c));
        assertFalse(selectManager.isSelected(a));
        assertTrue(selectManager.isSelected(photo("3")));
    }

    @Test
    public void theBucketListStaysWhenItsScreenIsRecreated() {
        // The list is stored under "buckets" before the screen is built. The single Camera bucket
        // of 3 photos should still give one row after recreate.
        FuckTransactionTooLargeExceptionUtils.put("buckets", new ArrayList<>(Arrays.asList(
                new PhotoBucketSelectionActivity.DisplayItem("b", 3, "Camera", null))));
        ActivityController<PhotoBucketSelectionActivity> controller = Robolectric.buildActivity(PhotoBucketSelectionActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup().recreate();

        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // The cast assumes the RecyclerView is the content's first child, and it fails the test if
        // it is not.
        RecyclerView list = (RecyclerView) content.getChildAt(0);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
