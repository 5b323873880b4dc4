/*
 * Shows VenueItem entries as cards with a title and an image sized from the screen, and reports
 * taps through clickListener. The adapter keeps its own copy of the items. onCreateViewHolder
 * inflates a card into a SightViewHolder, and onBindViewHolder fills it and attaches a listener
 * that reads the item from the list when the tap happens. updateItems replaces the list and uses
 * SightDiffCallback so that only the differences are sent to the RecyclerView. MustSeeSightAdapter
 * extends this class and uses its own card layout.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DiffUtil;

import app.presentation.callbacks.ClickListener;
import app.model.contracts.VenueItem;

import app.util.AppHelpers;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.android.material.card.MaterialCardView;
import com.fendenia.guide.lviv.R;

import java.util.ArrayList;
import java.util.List;

public class SightListAdapter extends RecyclerView.Adapter<SightListAdapter.SightViewHolder> {

    /**
     * It is public so that the bind and click code in MustSeeSightAdapter can read it. It must
     * match what the RecyclerView was last told.
     */
    public final ArrayList<VenueItem> items;
    public final ClickListener clickListener;

    public SightListAdapter(ArrayList<VenueItem> items, ClickListener clickListener) {
        // Because the items are copied, edits to the caller's list reach the adapter only through
        // updateItems.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(SightViewHolder holder, int position) {
        VenueItem item = this.items.get(position);
        String title = item.getTitle();
        holder.title.setText(title);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up in the current list when the click happens, through the
                // holder, not from the position captured at bind time. A card that is being
                // removed has no position, and its tap is ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                clickListener.onClick(items.get(holder.getAdapterPosition()));
            }
        });

        String imageUrl = item.getImageLink();

        // Index 0 of the result becomes the resize width. Index 1, divided by three with integer
        // division, becomes the height. With 1080 and 2340, the image is resized to 1080 by 780.
        int[] screenSize = AppHelpers.screenSize(holder.picture.getContext());

        int imageWidth = screenSize[0];
        int imageHeight = screenSize[1]/3;

        // An empty image link loads the unavailable drawable instead of a URL. A null one would
        // throw here.
        if (imageUrl.isEmpty()) {

            RequestCreator requestCreator = Picasso.get().load(R.drawable.image_unavailable_picture);
            requestCreator.resize(imageWidth, imageHeight).placeholder(R.drawable.image_loading_picture);

            requestCreator.error(R.drawable.image_unavailable_picture);
            requestCreator.into(holder.picture, null);

        } else {

            // Only non-empty links pass through picturePath before Picasso loads them as a URL.
            // Empty links are resized the same way, so every card's picture has the same size.
            imageUrl = AppHelpers.picturePath(imageUrl);
            RequestCreator requestCreator = Picasso.get().load(imageUrl);
            // The loading drawable shows until the request completes. If it fails, the error
            // drawable takes its place.
            requestCreator.resize(imageWidth, imageHeight).placeholder(R.drawable.image_loading_picture);

            requestCreator.error(R.drawable.image_unavailable_picture);
            requestCreator.into(holder.picture, null);
        }

        // The title also serves as the image's description for accessibility services.
        holder.picture.setContentDescription(title);
    }

    @Override
    public SightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView adds the card itself. The layout's root
        // must be a MaterialCardView for the cast.
        View cardView = inflater.inflate(R.layout.item_card_view_default, parent, false);
        return new SightViewHolder((MaterialCardView) cardView);
    }

    public void updateItems(ArrayList<VenueItem> items) {
        // The diff is computed before clearing because the callback reads this.items as the old
        // list. If the list were replaced first, the old and new lists would have the same
        // contents and no update would be sent.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SightDiffCallback(this.items, items));
        this.items.clear();
        this.items.addAll(items);
        // Dispatching after the list is replaced lets the RecyclerView rebind rows against the new
        // items.
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * areItemsTheSame matches items by id alone, and areContentsTheSame also requires equal titles. A null id or title throws in
     * equals.
     */
    public static class SightDiffCallback extends DiffUtil.Callback {

        public final List<VenueItem> oldList;
        public final List<VenueItem> newList;

        public SightDiffCallback(List<VenueItem> oldList, List<VenueItem> newList) {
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
            VenueItem oldItem = this.oldList.get(oldItemPosition);
            VenueItem newItem = this.newList.get(newItemPosition);
            String currentProperty = oldItem.getTitle();
            String nextProperty = newItem.getTitle();
            String currentId = oldItem.getId();
            String nextId = newItem.getId();
            // Take an old item with id "7" and title "Opera" and a new item with id "7" and title
            // "Opera House". They are the same item with changed contents, so the row is rebound
            // in place rather than removed and inserted.
            return currentProperty.equals(nextProperty) && currentId.equals(nextId);
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            VenueItem oldItem = this.oldList.get(oldItemPosition);
            VenueItem newItem = this.newList.get(newItemPosition);
            String currentId = oldItem.getId();
            String nextId = newItem.getId();
            return currentId.equals(nextId);
        }
    }

    public static class SightViewHolder extends RecyclerView.ViewHolder {

        public final ConstraintLayout layout;
        public final TextView title;
        public final ImageView picture;

        /**
         * The child views are found once per card, and every bind reuses them, including binds in
         * MustSeeSightAdapter.
         */
        public SightViewHolder(MaterialCardView cardView) {
            super(cardView);
            this.layout = cardView.findViewById(R.id.layout);
            this.title = cardView.findViewById(R.id.text_view_sight_title);
            this.picture = cardView.findViewById(R.id.image_view_sight_picture);
        }
    }
}
