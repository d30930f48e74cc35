/*
 * Feeds a list of Guide objects to a list view, one row per guide showing its title.
 */
package zalnero.worldfungm.university.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import zalnero.worldfungm.university.R;
import zalnero.worldfungm.university.models.Guide;

public class GuidesListAdapter extends BaseAdapter {

    private Context context;
    private List<Guide> guidesList;


    public GuidesListAdapter(Context context, List<Guide> guidesList) {
        this.context = context;
        this.guidesList = guidesList;
    }

    @Override
    public int getCount() {
        return guidesList.size();
    }

    @Override
    public Object getItem(int position) {
        return guidesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated on every call; the recycled view passed in is not reused.
        View mRootView = View.inflate(context,R.layout.guides_list_item,null);

        TextView textView = mRootView.findViewById(R.id.item_button);
        // Keeping the text view unfocusable lets the list row itself take focus and item clicks.
        textView.setFocusable(false);
        textView.setText(guidesList.get(position).getTitle());
        // The row's tag holds its list position.
        mRootView.setTag(position);

        return mRootView;
    }
}
