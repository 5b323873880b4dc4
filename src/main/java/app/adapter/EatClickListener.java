package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Looks up the item in the adapter's current list when the click happens, so updateItems calls
 * made after binding are reflected.
 */
public class EatClickListener implements View.OnClickListener {

    public final EatAdapter adapter;
    public final EatAdapter.EatViewHolder holder;

    public EatClickListener(EatAdapter eatAdapter, EatAdapter.EatViewHolder viewHolder) {
        this.adapter = eatAdapter;
        this.holder = viewHolder;
    }


    @Override
    public void onClick(View v) {
        // A card that is being removed has no position, and its tap is ignored.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        this.adapter.clickListener.onClick(this.adapter.items.get(holder.getAdapterPosition()));
    }
}
