package v1;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for the shrunk holder base that the app's holders extend: RecyclerView.ViewHolder. */
public class W_2 extends RecyclerView.ViewHolder {

    /** The item view (the shrunk name of itemView). */
    public final View a;

    public W_2(View itemView) {
        super(itemView);
        this.a = itemView;
    }
}
