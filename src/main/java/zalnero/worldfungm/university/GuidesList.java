/*
 * Builds the guide list from two string arrays, shows one row per guide through GuidesListAdapter,
 * and opens a dialog with a guide's title and text when its row is tapped. The adapter and the
 * click listener both read the same guides list, so a row's index must match its position in that
 * list.
 */
package zalnero.worldfungm.university;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import zalnero.worldfungm.university.adapters.GuidesListAdapter;
import zalnero.worldfungm.university.models.Guide;

public class GuidesList extends AppCompatActivity {

    /**
     * Filled once in onCreate and shared with the adapter and the click listener; a new activity
     * instance builds it again from resources.
     */
    private List<Guide> guides = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guides_list);

        // The guides' titles and texts stand at the same index in two string arrays.
        String[] titles = getResources().getStringArray(R.array.guide_titles);
        String[] texts = getResources().getStringArray(R.array.guide_texts);
        // The loop runs over titles only, so any extra texts are ignored and a shorter texts array
        // makes texts[i] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < titles.length; i++) {
            guides.add(new Guide(titles[i], texts[i]));
        }

        ListView listView = findViewById(R.id.guides_list);
        listView.setAdapter(new GuidesListAdapter(this, guides));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The guide is looked up through the row view's tag rather than position, so that tag
            // must be an Integer that is a valid index into guides.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter tags each row with its guide's index.
                Guide guide = guides.get((Integer) view.getTag());
                new AlertDialog.Builder(GuidesList.this)
                        .setTitle(guide.getTitle())
                        .setMessage(guide.getText())
                        .show();
            }
        });
    }
}
