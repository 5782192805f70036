/*
 * Backs several list styles chosen by the constructor's viewType: cast members with round
 * portraits (0), a checklist of labels (1), channel cards (2), series posters (3) and movie
 * posters (any other value). Binding reads the item at the position, fills the holder's views, and
 * attaches FocusDispatcher and ClickDispatcher, plus TouchListener for channels, series and
 * movies. Each gets a kind number that tells it how to cast this adapter and the item. The three
 * Object fields change role with the mode: in list modes items is the model list and context a
 * Context, while callback holds the click handler that ClickDispatcher casts back.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cydarex.fourkplayer.models.CastModel;
import cydarex.fourkplayer.models.EPGChannel;
import cydarex.fourkplayer.models.MovieModel;
import cydarex.fourkplayer.models.SeriesModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.internal.play_billing.w1_2;

import java.util.List;

import app.functions.TwoArgCallback;
import core.CategoryFilters;
import app.imaging.ImageLoader;
import v1.W_2;
import v1.x_2;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public final class ListContentAdapter extends x_2 {

    /**
     * Fixed for the adapter's life; a, b, g and h all branch on it.
     */
    public final int viewType;
    // In the checklist mode (1) these hold the labels, the checked flags and the toggle listener.
    public Object context;
    public Object callback;
    public Object items;

    public ListContentAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public final int a() {
        List<?> list;
        switch (viewType) {
            case 0:
                list = (List) this.items;
                return list == null ? 0 : list.size();
            case 1:
                // The checklist's row count is the label array's length, so the flag array must be
                // at least as long.
                return ((String[]) this.context).length;
            case 2:
                list = (List) this.items;
                return list == null ? 0 : list.size();
            case 3:
                list = (List) this.items;
                return list == null ? 0 : list.size();
            default:
                list = (List) this.items;
                return list == null ? 0 : list.size();
        }
    }

    @Override
    public long b(int position) {
        switch (viewType) {
            case 0:
                return (long) position;
            default:
                return super.b(position);
        }
    }

    @Override
    public final W_2 h(ViewGroup parent, int viewType) {
        // The cell follows the adapter's fixed mode, whatever viewType argument is passed in.
        switch (this.viewType) {
            case 0:
                View cell = w1_2.b(parent, 2131624034, parent, false);
                CastViewHolder holder = new CastViewHolder(cell);
                holder.title = cell.findViewById(2131428345);
                holder.image = cell.findViewById(2131427834);
                return holder;
            case 1:
                View cell1 = w1_2.b(parent, 2131624041, parent, false);
                CheckedViewHolder holder1 = new CheckedViewHolder(cell1);
                holder1.title = cell1.findViewById(2131428345);
                return holder1;
            case 2:
                View cell3 = w1_2.b(parent, 2131624043, parent, false);
                ChannelCardViewHolder holder3 = new ChannelCardViewHolder(cell3);
                holder3.title = cell3.findViewById(2131428345);
                holder3.image = cell3.findViewById(2131427805);
                return holder3;
            case 3:
                View cell4 = w1_2.b(parent, 2131624044, parent, false);
                SeriesViewHolder holder4 = new SeriesViewHolder(cell4);
                holder4.title = cell4.findViewById(2131428345);
                holder4.image = cell4.findViewById(2131427820);
                return holder4;
            default:
                // Movies reuse the same cell id as series rows in mode 3.
                View cell2 = w1_2.b(parent, 2131624044, parent, false);
                TitleViewHolder holder2 = new TitleViewHolder(cell2);
                return holder2;
        }
    }

    @Override
    public final void g(W_2 viewHolder, int position) {
        switch (viewType) {
            case 0: {
                CastViewHolder vh3 = (CastViewHolder) viewHolder;
                CastModel model = (CastModel) ((List) this.items).get(position);
                String icon = model.getProfile_path();
                Context ctx = (Context) this.context;
                // A null or empty profile path loads the local placeholder; otherwise the URL is
                // CategoryFilters.imageBaseUrl followed by the path, e.g. base + "/a.jpg", with
                // the same placeholder shown while loading and on error.
                if (icon == null || model.getProfile_path().isEmpty()) {
                    RequestBuilder reqBuilder = Glide.with(ctx).load(2131230884);
                    ((RequestBuilder) reqBuilder.transform(new CircleCrop())).into(vh3.image);
                } else {
                    String uri = CategoryFilters.imageBaseUrl + model.getProfile_path();
                    RequestBuilder reqBuilder2 = (RequestBuilder) Glide.with(ctx).load(uri).placeholder(2131230884);
                    ((RequestBuilder) ((RequestBuilder) reqBuilder2.transform(new CircleCrop())).error(2131230884)).into(vh3.image);
                }
                vh3.title.setText(model.getName());
                View itemView = vh3.a;
                // Kind 0 on both dispatchers pairs with ClickDispatcher's branch that hands the
                // CastModel to the SettingsClickHandler kept in callback.
                FocusDispatcher focusListener = new FocusDispatcher(this, model, position, vh3, 0);
                itemView.setOnFocusChangeListener(focusListener);
                ClickDispatcher clickListener = new ClickDispatcher(this, model, position, 0);
                itemView.setOnClickListener(clickListener);
                break;
            }
            case 1: {
                CheckedViewHolder vh4 = (CheckedViewHolder) viewHolder;
                vh4.title.setText(((String[]) this.context)[position]);
                boolean checked = ((boolean[]) this.callback)[position];
                // The title view itself carries the check state taken from the flag array.
                vh4.title.setChecked(checked);
                View itemView3 = vh4.a;
                // Kind 1 toggles the flag at this position and reports the new value to the
                // listener kept in items.
                ItemClickListener clickListener = new ItemClickListener(this, position, 1);
                itemView3.setOnClickListener(clickListener);
                itemView3.setOnFocusChangeListener(new CheckedFocusListener(0, vh4));
                break;
            }
            case 2: {
                ChannelCardViewHolder viewHolder2 = (ChannelCardViewHolder) viewHolder;
                EPGChannel ch = (EPGChannel) ((List) this.items).get(position);
                TextView titleView = viewHolder2.title;
                String name = ch.getName();
                titleView.setText(name);
                String streamIcon = ch.getStream_icon();
                Context ctx2 = (Context) this.context;
                ImageLoader.load(ctx2, (ImageView) viewHolder2.image, streamIcon, 2131231290, 2131231290, 600, 400);
                View itemView4 = viewHolder2.a;
                FocusDispatcher focusListener = new FocusDispatcher(this, viewHolder2, ch, position, 6);
                itemView4.setOnFocusChangeListener(focusListener);
                // Kind 9 makes ClickDispatcher pass the EPGChannel to the ThreeArgCallback held in
                // callback.
                ClickDispatcher clickListener = new ClickDispatcher(this, ch, position, 9);
                itemView4.setOnClickListener(clickListener);
                TouchListener touchListener = new TouchListener(this, viewHolder2, ch, position, 0);
                itemView4.setOnTouchListener(touchListener);
                break;
            }
            case 3: {
                SeriesViewHolder viewHolder3 = (SeriesViewHolder) viewHolder;
                SeriesModel series = (SeriesModel) ((List) this.items).get(position);
                TextView titleView2 = viewHolder3.title;
                String name2 = series.getName();
                titleView2.setText(name2);
                String streamIcon2 = series.getStream_icon();
                Context ctx3 = (Context) this.context;
                // Series and movie rows use the same placeholder, error image and sizing
                // arguments.
                ImageLoader.loadImage(ctx3, (ImageView) viewHolder3.image, streamIcon2, 2131231206, 2131231205, 710, 960, 40);
                View itemView7 = viewHolder3.a;
                FocusDispatcher focusListener = new FocusDispatcher(this, viewHolder3, series, position, 7);
                itemView7.setOnFocusChangeListener(focusListener);
                // Kind 10 forwards the SeriesModel to the same callback field.
                ClickDispatcher clickListener = new ClickDispatcher(this, series, position, 10);
                itemView7.setOnClickListener(clickListener);
                TouchListener touchListener = new TouchListener(this, viewHolder3, series, position, 1);
                itemView7.setOnTouchListener(touchListener);
                break;
            }
            default: {
                TitleViewHolder viewHolder4 = (TitleViewHolder) viewHolder;
                MovieModel movie = (MovieModel) ((List) this.items).get(position);
                TextView titleView3 = viewHolder4.title;
                String name3 = movie.getName();
                titleView3.setText(name3);
                String streamIcon3 = movie.getStreamIcon();
                Context ctx4 = (Context) this.context;
                ImageLoader.loadImage(ctx4, (ImageView) viewHolder4.icon, streamIcon3, 2131231206, 2131231205, 710, 960, 40);
                View itemView10 = viewHolder4.a;
                FocusDispatcher focusListener = new FocusDispatcher(this, viewHolder4, movie, position, 9);
                itemView10.setOnFocusChangeListener(focusListener);
                // Kind 12 forwards the MovieModel to the same callback field.
                ClickDispatcher clickListener = new ClickDispatcher(this, movie, position, 12);
                itemView10.setOnClickListener(clickListener);
                TouchListener touchListener = new TouchListener(this, viewHolder4, movie, position, 2);
                itemView10.setOnTouchListener(touchListener);
                break;
            }
        }
    }

    /**
     * The arrays are stored by reference, not copied, so toggles and setAllChecked write straight
     * into the caller's checked array.
     */
    public ListContentAdapter(String[] names, boolean[] checked, TwoArgCallback listener) {
        this.viewType = 1;
        this.context = names;
        this.callback = checked;
        this.items = listener;
    }

    /**
     * Sets each flag up to the label count to the given value, then calls d once after the loop
     * rather than once per row.
     */
    public void setAllChecked(boolean checked) {
        for (int i = 0; i < ((String[]) this.context).length; i++) {
            boolean[] arr = (boolean[]) this.callback;
            arr[i] = checked;
        }
        d();
    }
}
