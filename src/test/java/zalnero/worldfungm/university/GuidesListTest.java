/*
 * Robolectric tests check that GuidesList shows one row per guide, each titled from the title
 * array, and that tapping a row opens an AlertDialog with that guide's title and text. JUnit makes
 * a new instance for each test, so every test gets a fresh activity, list and arrays.
 */
package zalnero.worldfungm.university;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GuidesListTest {

    private final GuidesList activity = Robolectric.buildActivity(GuidesList.class).setup().get();
    private final ListView list = activity.findViewById(R.id.guides_list);
    private final String[] titles = activity.getResources().getStringArray(R.array.guide_titles);
    private final String[] texts = activity.getResources().getStringArray(R.array.guide_texts);

    @Test
    public void showsARowPerGuideWithItsTitle() {
        assertEquals(titles.length, list.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            // A null convertView makes the adapter inflate a new row each time, and the title is
            // read from its item_button view.
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.item_button);
            assertEquals(titles[i], row.getText().toString());
        }
    }

    @Test
    public void clickingARowOpensThatGuide() {
        // Checking rows 0 and 2 makes a dialog fixed to one guide, or off by one index, fail; this
        // needs at least three guides.
        for (int i : new int[] {0, 2}) {
            shadowOf(list).performItemClick(i);
            // Each click shows a new dialog, so the latest one belongs to this row.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(titles[i], shadowOf(dialog).getTitle().toString());
            assertEquals(texts[i], shadowOf(dialog).getMessage().toString());
        }
    }
}
