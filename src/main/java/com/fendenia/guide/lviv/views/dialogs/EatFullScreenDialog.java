/*
 * Displays an eatery's picture, address, description and phone number in a full-screen dialog.
 * newInstance packs the MenuItem2 into the arguments and shows the dialog in one step. onCreate
 * reads it back as eatObject, onCreateView caches the views and onStart stretches the window.
 * onViewCreated binds the data and the click handlers. Because eatObject comes from the arguments
 * bundle, it is restored when the fragment is recreated.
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
import androidx.constraintlayout.widget.Group;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.model.MenuItem2;

import app.util.AppHelpers;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.fendenia.guide.lviv.R;
import com.fendenia.guide.lviv.activities.BaseActivity;
import com.fendenia.guide.lviv.fragments.subFragments.BlankInfoSubFragment;

import java.util.Objects;

/**
 * Full-screen detail for one MenuItem2. It offers website, phone and map actions, which run only
 * under a BaseActivity host.
 */
public class EatFullScreenDialog extends DialogFragment {
    public Toolbar toolbar;
    public ImageView logoView;
    public TextView addressView;
    public TextView descriptionView;
    public TextView phoneView;
    public Group callGroup;
    public Group mapGroup;
    /**
     * Read from the arguments in onCreate. onViewCreated dereferences it without a null check, so
     * the argument must be present.
     */
    public MenuItem2 eatObject;

    public static EatFullScreenDialog newInstance(FragmentManager fragmentManager, MenuItem2 eatObject){
        EatFullScreenDialog dialogFragment = new EatFullScreenDialog();
        Bundle args = new Bundle();
        args.putParcelable("ARGUMENT_DIALOG_EAT_OBJECT", eatObject);
        dialogFragment.setArguments(args);
        // show is already called here, so callers must not show the returned instance again. The
        // tag lets the dialog be found again through the FragmentManager.
        dialogFragment.show(fragmentManager, "DIALOG_EAT_FULL_SCREEN");
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
        eatObject = requireArguments().getParcelable("ARGUMENT_DIALOG_EAT_OBJECT");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_eat_full_screen, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        logoView = view.findViewById(R.id.image_view_logo);
        addressView = view.findViewById(R.id.text_view_address);
        descriptionView = view.findViewById(R.id.text_view_description);
        phoneView = view.findViewById(R.id.text_view_phone_number);
        callGroup = view.findViewById(R.id.group_call);
        mapGroup = view.findViewById(R.id.group_map);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Only the size is changed here. Unlike BaseFullScreenDialog, no window animation is
            // set.
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        toolbar.setTitle(eatObject.title);
        toolbar.inflateMenu(R.menu.dialog_eat_full_screen);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                // Only the web item acts, but returning true reports any other menu id as handled
                // as well.
                if (id == R.id.menu_web){
                    String website = eatObject.webLink;
                    FragmentActivity activity = getActivity();
                    // The instanceof test is also false when getActivity returns null after the
                    // dialog is detached, so nothing happens then.
                    if (activity instanceof BaseActivity){
                        ((BaseActivity) activity).openLink(website);
                    }
                }
                return true;
            }
        });

        String logoPath = eatObject.imageLink;
        int[] screenSize = AppHelpers.screenSize(requireContext());
        int mainScreenWidth = screenSize[0];
        int mainScreenHeight = screenSize[1];

        int maxImageWidth = mainScreenWidth;
        // The image is resized to the full screen width and half the screen height. For example, a
        // 1080 by 2340 screen gives a target of 1080 by 1170.
        int maxImageHeight = mainScreenHeight / 2;

        // imageLink must not be null here. An empty path shows the unavailable picture instead of
        // loading a URL.
        if (logoPath.isEmpty()){
            RequestCreator requestCreator = Picasso.get().load(R.drawable.image_unavailable_picture);
            requestCreator.resize(maxImageWidth, maxImageHeight).placeholder(R.drawable.image_loading_picture);
            requestCreator.error(R.drawable.image_unavailable_picture);
            // The unavailable picture goes through Picasso instead of being set directly, so it
            // gets the same resize and placeholder handling as a remote image.
            requestCreator.into(logoView, null);
        } else {
            String path = AppHelpers.picturePath(logoPath);
            RequestCreator requestCreator = Picasso.get().load(path);
            requestCreator.resize(maxImageWidth, maxImageHeight).placeholder(R.drawable.image_loading_picture);
            requestCreator.error(R.drawable.image_unavailable_picture);
            // With a null callback, success or failure of the load is not reported. On failure the
            // error drawable is shown.
            requestCreator.into(logoView, null);
        }
        addressView.setText(eatObject.address);
        descriptionView.setText(eatObject.shortDescription);

        // One font load is shared by the address, description and phone views.
        Typeface regularTypeface = ResourcesCompat.getFont(view.getContext(), R.font.manrope_regular);
        addressView.setTypeface(regularTypeface);
        descriptionView.setTypeface(regularTypeface);


        // A null or empty phone number hides the whole call group, so the call branch below can
        // only be reached when a number exists.
        if (eatObject.phone != null && eatObject.phone.length() > 0){
            phoneView.setText(eatObject.phone);
            phoneView.setTypeface(regularTypeface);
        } else {
            callGroup.setVisibility(View.GONE);
        }

        // One listener serves both groups and branches on the clicked view's id, so the case ids
        // must match group_call and group_map in the layout.
        View.OnClickListener mapCallOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.group_call:
                        String phone = eatObject.phone;
                        FragmentActivity activity = getActivity();
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).callPhone(phone);
                        }
                        break;
                    case R.id.group_map:
                        FragmentActivity hostActivity = getActivity();
                        if (hostActivity instanceof BaseActivity) {
                            ((BaseActivity) hostActivity).openMap(getContext(), eatObject);
                        }
                        break;
                }
            }
        };
        mapGroup.setOnClickListener(mapCallOnClickListener);
        callGroup.setOnClickListener(mapCallOnClickListener);
        BlankInfoSubFragment.forwardGroupClicks(view);
    }
}
