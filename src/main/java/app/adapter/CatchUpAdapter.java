/*
 * Lists either setting items or catch-up programme entries, with the mode fixed by the constructor
 * argument. Mode 0 binds each setting name into a TextViewHolder and attaches an ItemClickListener
 * of kind 0, which looks the item up again at click time and passes it to the handler kept in
 * epgs. Any other mode binds EPG entries into a DualTextViewHolder, showing a decoded title and a
 * formatted start-to-stop range. The two untyped fields change meaning with the mode, so callers
 * must fill them to match it before the list is shown.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cydarex.fourkplayer.models.CatchUpEpg;

import com.google.android.gms.internal.play_billing.w1_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.data.SettingItem;
import data.DataLoader;
import app.util.AppHelper;
import v1.W_2;
import v1.x_2;

public final class CatchUpAdapter extends x_2 {

    /**
     * Chosen once at construction; a, g and h branch on it rather than on anything per row.
     */
    public final int viewType;
    // Mode 0 holds the setting items and their click handler, mode 1 the context and the EPG entries.
    public Object context;
    public Object epgs;

    public CatchUpAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public final int a() {
        switch (this.viewType) {
            case 0:
                ArrayList list = (ArrayList) this.context;
                return list.size();
            default:
                List epgList = (List) this.epgs;
                // A missing EPG list counts as zero rows, while in mode 0 the setting list must
                // already be set when the count is asked for.
                return epgList == null ? 0 : epgList.size();
        }
    }

    @Override
    public final void g(W_2 viewHolder, int position) {
        switch (viewType) {
            case 0:
                TextViewHolder textView = (TextViewHolder) viewHolder;
                ArrayList list = (ArrayList) this.context;
                SettingItem item = (SettingItem) list.get(position);
                textView.title.setText(item.name);
                ItemClickListener listener = new ItemClickListener(this, position, 0);
                textView.a.setOnClickListener(listener);
                break;
            default: {
                DualTextViewHolder dualViewHolder = (DualTextViewHolder) viewHolder;
                Context ctx = (Context) this.context;
                List epgs = (List) this.epgs;
                CatchUpEpg epg = (CatchUpEpg) epgs.get(position);
                // The holder's subtitle view receives the programme title, and its title view
                // receives the time range.
                TextView title = dualViewHolder.subtitle;
                TextView date = dualViewHolder.title;
                String name = epg.getTitle();
                // Titles arrive Base64-encoded and are decoded before display.
                String decode = AppHelper.decodeBase64(name);
                title.setText(decode);
                // Any exception while building the range is swallowed, so the range view keeps
                // whatever text it had for this row.
                try {
                    // Timestamps are in seconds and are multiplied by 1000 to get milliseconds,
                    // e.g. 5400 becomes 5,400,000.
                    long ts = epg.getStart_timestamp() * 1000L;
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(ts);
                    // Both ends use the same context-dependent pattern from DataLoader and are
                    // joined with " ~ ".
                    String format = DataLoader.getDatePattern(ctx);
                    SimpleDateFormat sdf = new SimpleDateFormat(format);
                    String fmt = sdf.format(cal.getTime());
                    long endTs = epg.getStop_timestamp() * 1000L;
                    Calendar endCal = Calendar.getInstance();
                    endCal.setTimeInMillis(endTs);
                    String endFmt = new SimpleDateFormat(DataLoader.getDatePattern(ctx)).format(endCal.getTime());
                    String range = fmt + " ~ " + endFmt;
                    date.setText(range);
                } catch (Exception e) {
                }
                // The first entry is highlighted and takes the focus.
                if (position == 0) {
                    title.setTextColor(ctx.getResources().getColor(2131100564));
                    date.setTextColor(ctx.getResources().getColor(2131100564));
                    dualViewHolder.a.requestFocus();
                    break;
                } else {
                    // Every other row sets the plain colour explicitly, so the result does not
                    // depend on what the holder showed before.
                    title.setTextColor(ctx.getResources().getColor(2131100556));
                    date.setTextColor(ctx.getResources().getColor(2131100556));
                }
            }
        }
    }

    @Override
    public final W_2 h(ViewGroup parent, int viewType) {
        // The cell follows the adapter's own mode field; the viewType argument is not consulted.
        switch (this.viewType) {
            case 0:
                View cell = w1_2.b(parent, 2131624035, parent, false);
                TextViewHolder holder = new TextViewHolder(cell);
                holder.title = cell.findViewById(2131428345);
                return holder;
            default:
                View cell2 = w1_2.b(parent, 2131624038, parent, false);
                DualTextViewHolder holder2 = new DualTextViewHolder(cell2);
                holder2.title = cell2.findViewById(2131428369);
                holder2.subtitle = cell2.findViewById(2131428345);
                return holder2;
        }
    }
}
