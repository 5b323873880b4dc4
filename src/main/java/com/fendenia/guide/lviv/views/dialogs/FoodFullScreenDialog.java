/*
 * Shows a dish picture and description full-screen, with an optional menu action. newInstance
 * stores the Dish in the arguments, assigns the listener directly to the field and shows the
 * dialog. onCreate restores the dish, onCreateView caches the views and onStart sizes the window.
 * onViewCreated binds the title, image, description and menu.
 */
package com.fendenia.guide.lviv.views.dialogs;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.model.Dish;

import app.presentation.callbacks.TagsListener;

import androidx.core.content.res.ResourcesCompat;
import app.util.AppHelpers;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.fendenia.guide.lviv.R;

import java.util.Objects;

/**
 * Full-screen view of one Dish from "ARGUMENT_DIALOG_FOOD_OBJECT". Its menu hands the dish's
 * eatery ids (eateryList) to a TagsListener.
 */
public class FoodFullScreenDialog extends DialogFragment {
    public Toolbar toolbar;
    public ImageView pictureView;
    public TextView descriptionView;
    public Dish foodObject;
    /**
     * Set only by newInstance and not saved in the arguments. After the system recreates the
     * fragment it is null, and a menu tap then does nothing.
     */
    public TagsListener listener;

    public static FoodFullScreenDialog newInstance(FragmentManager fragmentManager,
                                                   Dish foodObject,
                                                   TagsListener listener){
        FoodFullScreenDialog dialogFragment = new FoodFullScreenDialog();
        Bundle args = new Bundle();
        args.putParcelable("ARGUMENT_DIALOG_FOOD_OBJECT", foodObject);
        dialogFragment.setArguments(args);
        // The listener is assigned before show, so it is in place by the time the dialog's views
        // are built.
        dialogFragment.listener = listener;
        dialogFragment.show(fragmentManager, "DIALOG_FOOD_FULL_SCREEN");
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
        // The arguments bundle is saved with the fragment, so the Dish is also available here
        // after recreation.
        foodObject = requireArguments().getParcelable("ARGUMENT_DIALOG_FOOD_OBJECT");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_food_full_screen, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        pictureView = view.findViewById(R.id.image_view_picture);
        descriptionView = view.findViewById(R.id.text_view_description);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and then the window resize
        // is skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The navigation icon only closes the dialog and sends nothing to the listener.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        toolbar.setTitle(foodObject.title);
        // The menu appears only when the dish has at least one eatery. A null or empty list
        // leaves the toolbar bare.
        if (foodObject.eateryList != null && foodObject.eateryList.size() > 0){
            toolbar.inflateMenu(R.menu.dialog_food_full_screen);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // This guards against a listener lost across recreation. The tap is still
                    // consumed by returning true.
                    if (listener != null){
                        listener.openEateryList(foodObject.eateryList);
                    }
                    return true;
                }
            });
        }

        String logoPath = foodObject.imageLink;
        int[] screenSize = AppHelpers.screenSize(requireContext());
        int mainScreenWidth = screenSize[0];
        int mainScreenHeight = screenSize[1];

        int maxImageWidth = mainScreenWidth;
        // As in the eatery dialog, the target is full width by half height. For example, a 720 by
        // 1280 screen gives 720 by 640.
        int maxImageHeight = mainScreenHeight / 2;

        // The image link must not be null here. An empty path shows the unavailable picture.
        if (logoPath.isEmpty()){
            // Loading the unavailable picture through Picasso keeps the same resize and
            // placeholder path as the remote branch.
            RequestCreator requestCreator = Picasso.get().load(R.drawable.image_unavailable_picture);
            requestCreator.resize(maxImageWidth, maxImageHeight).placeholder(R.drawable.image_loading_picture);
            requestCreator.error(R.drawable.image_unavailable_picture);
            requestCreator.into(pictureView, null);
        } else {
            // A non-empty link goes through AppHelpers.picturePath before loading.
            // image_loading_picture shows while the image loads and image_unavailable_picture
            // shows if the load fails.
            String path = AppHelpers.picturePath(logoPath);
            RequestCreator requestCreator = Picasso.get().load(path);
            requestCreator.resize(maxImageWidth, maxImageHeight).placeholder(R.drawable.image_loading_picture);
            requestCreator.error(R.drawable.image_unavailable_picture);
            requestCreator.into(pictureView, null);
        }
        // A null description shows as empty text.
        descriptionView.setText(foodObject.description);

        Typeface regularTypeface = ResourcesCompat.getFont(view.getContext(), R.font.manrope_regular);
        descriptionView.setTypeface(regularTypeface);
    }
}
