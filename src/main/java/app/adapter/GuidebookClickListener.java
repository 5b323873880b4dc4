/*
 * Forwards a tap on a guidebook card to the adapter's clickListener. It passes the Category found
 * at the holder's adapter position at the moment of the click.
 */
package app.adapter;

import android.view.View;

public class GuidebookClickListener implements View.OnClickListener {

    public final GuidebookAdapter adapter;
    public final GuidebookAdapter.GuidebookViewHolder holder;

    public GuidebookClickListener(GuidebookAdapter adapter, GuidebookAdapter.GuidebookViewHolder viewHolder) {
        this.adapter = adapter;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        this.adapter.clickListener.onClick(adapter.items.get(holder.getAdapterPosition()));
    }
}
