/*
 * Shows a list of strings as a list adapter in which each row is a newly built view whose one
 * TextView holds the string. A row's id is simply its position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public final class StringListAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<String> items;

    public StringListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        ArrayList<String> arrayList = this.items;
        // A null list is reported as zero rows.
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // The passed-in view is never reused, so each call builds a new row view.
        View inflate = LayoutInflater.from(this.context).inflate(2131624052, viewGroup, false);
        ((TextView) inflate.findViewById(2131428345)).setText(this.items.get(position));
        return inflate;
    }
}
