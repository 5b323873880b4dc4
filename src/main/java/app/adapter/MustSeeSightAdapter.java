/*
 * Overrides only the two methods that decide how a card looks, onCreateViewHolder and
 * onBindViewHolder. The items list, the clickListener field, getItemCount and updateItems all come
 * from SightListAdapter, so diff updates work the same way here as in the parent.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.presentation.callbacks.ClickListener;
import app.model.contracts.VenueItem;

import app.util.AppHelpers;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.android.material.card.MaterialCardView;
import com.fendenia.guide.lviv.R;

import java.util.ArrayList;

/**
 * Same data and click handling as SightListAdapter, but with its own card layout and a fixed image
 * size from dimension resources instead of the screen size.
 */
public class MustSeeSightAdapter extends SightListAdapter {

    public MustSeeSightAdapter(ArrayList<VenueItem> items, ClickListener clickListener) {
        // The parent copies the items into its own list, and both the bind code and the click
        // handler here read that list.
        super(items, clickListener);
    }

    @Override
    public void onBindViewHolder(SightViewHolder holder, int position) {
        VenueItem item = items.get(position);
        String title = item.getTitle();
        holder.title.setText(title);
        // As in the parent, the listener finds the item from the holder's position at tap time,
        // not from the position it was bound at.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A card that is being removed has no position, and its tap is ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                clickListener.onClick(items.get(holder.getAdapterPosition()));
            }
        });

        String imageUrl = item.getImageLink();
        // The dimension comes back as float pixels and Math.round turns it into whole pixels;
        // 200.5 becomes 201.
        int imageWidth = Math.round(holder.picture.getContext().getResources().getDimension(R.dimen.card_view_sight_must_see_image_width));
        int imageHeight = Math.round(holder.picture.getContext().getResources().getDimension(R.dimen.card_view_sight_must_see_image_height));

        // An empty link falls back to the unavailable drawable. A null link throws on isEmpty.
        if (imageUrl.isEmpty()) {

            RequestCreator requestCreator = Picasso.get().load(R.drawable.image_unavailable_picture);
            requestCreator.resize(imageWidth, imageHeight).placeholder(R.drawable.image_loading_picture);
            requestCreator.error(R.drawable.image_unavailable_picture);
            requestCreator.into(holder.picture, null);

        } else {

            imageUrl = AppHelpers.picturePath(imageUrl);
            RequestCreator requestCreator = Picasso.get().load(imageUrl);
            requestCreator.resize(imageWidth, imageHeight).placeholder(R.drawable.image_loading_picture);
            requestCreator.error(R.drawable.image_unavailable_picture);
            requestCreator.into(holder.picture, null);
        }

        // Screen readers announce the title for the image.
        holder.picture.setContentDescription(title);
    }

    @Override
    public SightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // This adapter reuses SightViewHolder. The layout must therefore contain the view ids that
        // the holder looks up and have a MaterialCardView root.
        View cardView = inflater.inflate(R.layout.item_card_view_sight_must_see, parent, false);
        return new SightViewHolder((MaterialCardView) cardView);
    }
}
