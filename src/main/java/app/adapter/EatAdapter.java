/*
 * Shows MenuItem2 entries as cards with a title, a short description and a Picasso-loaded image,
 * and reports taps through a ClickListener. The adapter keeps its own copy of the items.
 * onCreateViewHolder inflates a card into an EatViewHolder. onBindViewHolder fills that holder and
 * attaches an EatClickListener, which reads the item from the adapter's list when the tap happens.
 * updateItems swaps in a new list and uses EatDiffCallback so that only the differences are sent
 * to the RecyclerView.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DiffUtil;

import app.presentation.callbacks.ClickListener;
import app.model.MenuItem2;

import app.util.AppHelpers;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.android.material.card.MaterialCardView;
import com.fendenia.guide.lviv.R;

import java.util.ArrayList;
import java.util.List;

public class EatAdapter extends RecyclerView.Adapter {

    /**
     * This is the adapter's own list. EatClickListener reads it by the holder's current position,
     * so it must match what the RecyclerView was last told.
     */
    public final ArrayList<MenuItem2> items;
    public final ClickListener clickListener;

    public EatAdapter(ArrayList<MenuItem2> items, ClickListener clickListener) {
        // Because the items are copied into a fresh list, later changes to the caller's list reach
        // the adapter only through updateItems.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The raw adapter type needs this cast. It holds because onCreateViewHolder only ever
        // builds an EatViewHolder.
        final EatViewHolder holder = (EatViewHolder) viewHolder;
        final MenuItem2 item = this.items.get(position);
        String imageUrl = item.imageLink;
        // getDimension gives pixels as a float, which is rounded to whole pixels for resize; 120.6
        // becomes 121.
        int imageWidth = Math.round(holder.image.getContext().getResources().getDimension(R.dimen.card_view_eat_image_width));
        int imageHeight = Math.round(holder.image.getContext().getResources().getDimension(R.dimen.card_view_eat_image_height));

        // An empty link loads the unavailable drawable instead of a URL. A null link would throw
        // here.
        if (imageUrl.isEmpty()) {

            RequestCreator requestCreator = Picasso.get().load(R.drawable.image_unavailable_picture);
            requestCreator.resize(imageWidth, imageHeight).placeholder(R.drawable.image_loading_picture);

            requestCreator.error(R.drawable.image_unavailable_picture);
            requestCreator.into(holder.image, null);

        } else {

            imageUrl = AppHelpers.picturePath(imageUrl);
            RequestCreator requestCreator = Picasso.get().load(imageUrl);
            requestCreator.resize(imageWidth, imageHeight).placeholder(R.drawable.image_loading_picture);

            requestCreator.error(R.drawable.image_unavailable_picture);
            requestCreator.into(holder.image, null);
        }

        String title = item.title;
        holder.title.setText(title);
        String description = item.shortDescription;
        holder.description.setText(description);
        // Each bind installs a new listener, replacing any listener from an earlier use of this
        // recycled holder.
        holder.layout.setOnClickListener(new EatClickListener(EatAdapter.this, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView adds the card itself. The layout's root
        // must be a MaterialCardView, or the cast fails.
        View cardView = inflater.inflate(R.layout.item_card_view_eat, parent, false);
        return new EatViewHolder((MaterialCardView) cardView);
    }


    public void updateItems(ArrayList<MenuItem2> items) {
        // The diff is computed before clearing because the callback reads this.items as the old
        // list. If the list were replaced first, the old and new lists would hold the same
        // contents and no update would be sent.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new EatDiffCallback(this.items, items));
        this.items.clear();
        this.items.addAll(items);
        // Dispatching after the list is replaced lets the RecyclerView rebind rows against the new
        // items.
        diffResult.dispatchUpdatesTo(this);
    }


    /**
     * areItemsTheSame matches items on id alone, and areContentsTheSame also needs equal titles. Null ids or titles throw in
     * equals.
     */
    public static class EatDiffCallback extends DiffUtil.Callback {

        public final List<MenuItem2> oldList;
        public final List<MenuItem2> newList;

        public EatDiffCallback(List<MenuItem2> oldList, List<MenuItem2> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return this.oldList.size();
        }

        @Override
        public int getNewListSize() {
            return this.newList.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            MenuItem2 oldItem = this.oldList.get(oldItemPosition);
            MenuItem2 newItem = this.newList.get(newItemPosition);
            String currentProperty = oldItem.title;
            String nextProperty = newItem.title;
            String currentId = oldItem.id;
            String nextId = newItem.id;
            // Take an old item with id "a" and title "Soup" and a new item with id "a" and title
            // "Soups". They count as the same item with changed contents, so the row is rebound in
            // place rather than removed and inserted.
            return currentProperty.equals(nextProperty) && currentId.equals(nextId);
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            MenuItem2 oldItem = this.oldList.get(oldItemPosition);
            MenuItem2 newItem = this.newList.get(newItemPosition);
            String currentId = oldItem.id;
            String nextId = newItem.id;
            return currentId.equals(nextId);
        }
    }

    public static class EatViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout layout;
        public final TextView title;
        public final TextView description;
        public final ImageView image;

        /**
         * The child views are found once, when the card is created, and every bind reuses them.
         */
        public EatViewHolder(MaterialCardView cardView) {
            super(cardView);
            this.layout = cardView.findViewById(R.id.layout);
            this.title = cardView.findViewById(R.id.text_view_title);
            this.description = cardView.findViewById(R.id.text_view_short_description);
            this.image = cardView.findViewById(R.id.image_view_logo);
        }
    }
}
