package v1;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the shrunk adapter base that the app's adapters extend (an invented package, not
 * RecyclerView's): each shrunk member hands on to RecyclerView.Adapter.
 */
public abstract class x_2 extends RecyclerView.Adapter<W_2> {

    /** The item count. */
    public int a() {
        return 0;
    }

    /** The stable id of a position. */
    public long b(int position) {
        return RecyclerView.NO_ID;
    }

    /** Binds a holder. */
    public void g(W_2 holder, int position) {
    }

    /** Makes a holder. */
    public W_2 h(ViewGroup parent, int viewType) {
        // Gives null unless overridden, unlike RecyclerView.Adapter, which leaves
        // onCreateViewHolder and getItemCount abstract.
        return null;
    }

    public final void d() {
        notifyDataSetChanged();
    }

    public final void e(int position) {
        notifyItemChanged(position);
    }

    /** Called when a RecyclerView takes this adapter. */
    public void onAttach() {
    }

    /** Called when a RecyclerView lets go of this adapter. */
    public void onDetach() {
    }

    @Override
    public int getItemCount() {
        return a();
    }

    @Override
    public long getItemId(int position) {
        return b(position);
    }

    @Override
    public void onBindViewHolder(W_2 holder, int position) {
        g(holder, position);
    }

    @Override
    public W_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return h(parent, viewType);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        onAttach();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        onDetach();
    }
}
