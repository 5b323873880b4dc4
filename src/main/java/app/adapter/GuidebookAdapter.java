/*
 * Shows Category entries as cards with a title and a Picasso-loaded image, and forwards taps to
 * clickListener. onCreateViewHolder inflates a card into a GuidebookViewHolder. onBindViewHolder
 * sets the title, attaches a GuidebookClickListener and loads the image at a size taken from
 * dimension resources. The listener reads the tapped category from items when the click happens,
 * not at bind time. GuidebookDiffCallback compares two category lists by package name and title.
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
import app.model.Category;

import app.util.AppHelpers;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.android.material.card.MaterialCardView;
import com.fendenia.guide.lviv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows Category cards. Each card's image URL comes from the category's pictureLink field.
 */
public class GuidebookAdapter extends RecyclerView.Adapter {

    /**
     * This is the adapter's own copy of the categories. GuidebookClickListener looks up the tapped
     * category here by the holder's position.
     */
    public final ArrayList<Category> items;

    /**
     * It is public so that GuidebookClickListener can forward the tapped Category to it.
     */
    public final ClickListener clickListener;

    public GuidebookAdapter(ArrayList<Category> items, ClickListener clickListener) {
        // Because the items are copied, later changes to the caller's list do not change what the
        // adapter shows.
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
        // The cast holds because onCreateViewHolder only creates a GuidebookViewHolder.
        final GuidebookViewHolder holder = (GuidebookViewHolder) viewHolder;
        String title = this.items.get(position).title;
        holder.title.setText(title);

        // Each bind installs a new listener, replacing any listener from an earlier use of this
        // recycled holder.
        holder.layout.setOnClickListener(new GuidebookClickListener(this, holder));


        String imageUrl = items.get(position).pictureLink;

        // The card dimensions come back as float pixels and are rounded for resize; 150.4 gives
        // 150.
        int imageWidth = Math.round(holder.picture.getContext().getResources().getDimension(R.dimen.card_view_guidebook_width));
        int imageHeight = Math.round(holder.picture.getContext().getResources().getDimension(R.dimen.card_view_guidebook_height));

        // An empty pictureLink loads the unavailable drawable. A null pictureLink would throw
        // here.
        if (imageUrl.isEmpty()) {

            // The local drawable is resized the same way as a remote image, so every card's
            // picture comes out the same size.
            RequestCreator requestCreator = Picasso.get().load(R.drawable.image_unavailable_picture);
            requestCreator.resize(imageWidth, imageHeight).placeholder(R.drawable.image_loading_picture);

            requestCreator.error(R.drawable.image_unavailable_picture);
            requestCreator.into(holder.picture, null);

        } else {

            // Only non-empty links pass through picturePath before Picasso loads them as a URL.
            imageUrl = AppHelpers.picturePath(imageUrl);
            RequestCreator requestCreator = Picasso.get().load(imageUrl);
            // The loading drawable shows until the request finishes. If loading fails, the error
            // drawable replaces it.
            requestCreator.resize(imageWidth, imageHeight).placeholder(R.drawable.image_loading_picture);

            requestCreator.error(R.drawable.image_unavailable_picture);
            requestCreator.into(holder.picture, null);
        }

        // The title also serves as the image's content description for accessibility services.
        holder.picture.setContentDescription(title);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView attaches the card itself. The root view
        // must be a MaterialCardView for the cast below.
        View cardView = inflater.inflate(R.layout.item_card_view_guidebook, parent, false);
        return new GuidebookViewHolder((MaterialCardView) cardView);
    }

    /**
     * areItemsTheSame matches categories by package name alone, and areContentsTheSame also needs
     * equal titles. Null package names or titles throw in equals.
     */
    public static class GuidebookDiffCallback extends DiffUtil.Callback {

        public final List<Category> oldList;
        public final List<Category> newList;

        public GuidebookDiffCallback(List<Category> oldList, List<Category> newList) {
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
            Category oldItem = this.oldList.get(oldItemPosition);
            Category newItem = this.newList.get(newItemPosition);
            String currentProperty = oldItem.title;
            String nextProperty = newItem.title;
            String currentId = oldItem.packageName;
            String nextId = newItem.packageName;
            // Take two categories with the same packageName and the titles "Parks" and "Park".
            // They are the same item with changed contents, so the card is rebound in place rather
            // than removed and re-added.
            return currentProperty.equals(nextProperty) && currentId.equals(nextId);
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            Category oldItem = this.oldList.get(oldItemPosition);
            Category newItem = this.newList.get(newItemPosition);
            String currentId = oldItem.packageName;
            String nextId = newItem.packageName;
            return currentId.equals(nextId);
        }
    }

    public static class GuidebookViewHolder extends RecyclerView.ViewHolder {

        public final ConstraintLayout layout;
        public final TextView title;
        public final ImageView picture;

        /**
         * The child views are found once, when the card is created, and reused on every bind.
         */
        public GuidebookViewHolder(MaterialCardView cardView) {
            super(cardView);
            this.layout = cardView.findViewById(R.id.card_view_guidebook_layout);
            this.title = cardView.findViewById(R.id.text_view_guidebooks_title);
            this.picture = cardView.findViewById(R.id.image_view_city_picture);
        }
    }
}
