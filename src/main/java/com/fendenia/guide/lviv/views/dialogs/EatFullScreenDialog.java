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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.guide.city.core.model.EatPlace;

import c.b.b.b.h.a.fa1;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.fendenia.guide.lviv.R;
import com.fendenia.guide.lviv.activities.BaseActivity;

import java.util.Objects;

/**
 * Full-screen detail for one EatPlace. It offers website, phone and map actions, which run only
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
    public EatPlace eatObject;

    /**
     * Builds, sets the arguments and shows the dialog in one step under the tag
     * "DIALOG_EAT_FULL_SCREEN".
     */
    public static EatFullScreenDialog newInstance(FragmentManager fragmentManager, EatPlace eatObject){
        EatFullScreenDialog dialogFragment = new EatFullScreenDialog();
        Bundle args = new Bundle();
        args.putParcelable("ARGUMENT_DIALOG_EAT_OBJECT", eatObject);
        dialogFragment.setArguments(args);
        dialogFragment.show(fragmentManager, "DIALOG_EAT_FULL_SCREEN");
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
        // The place is read from the arguments rather than a field, so it is still there after the
        // fragment is recreated.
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
        Dialog toolbarDialog = this.mDialog;
        if (toolbarDialog != null) {
            Objects.requireNonNull(toolbarDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissInternal(false, false);
            }
        });
        toolbar.setTitle(eatObject.title);
        toolbar.inflateMenu(R.menu.dialog_eat_full_screen);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.menu_web){
                    String website = eatObject.website;
                    FragmentActivity activity = getActivity();
                    // Under any other host the tap is consumed and nothing happens.
                    if (activity instanceof BaseActivity){
                        ((BaseActivity) activity).openWebsite(website);
                    }
                }
                // Every menu item counts as handled, including ids other than menu_web.
                return true;
            }
        });

        String logoPath = eatObject.imageUrl;
        int[] screenSize = fa1.s0(requireContext());
        int mainScreenWidth = screenSize[0];
        int mainScreenHeight = screenSize[1];

        // The image is bounded by the full screen width and half its height. For example, a
        // 1080×2160 screen allows at most 1080×1080.
        int maxImageWidth = mainScreenWidth;
        int maxImageHeight = mainScreenHeight / 2;

        // imageUrl must not be null here. An empty path shows the unavailable picture instead of
        // loading a URL.
        if (logoPath.isEmpty()){
            RequestCreator requestCreator = Picasso.get().load(R.drawable.image_unavailable_picture);
            c.a.a.a.a_2.r(requestCreator.data, maxImageWidth, maxImageHeight, requestCreator, R.drawable.image_loading_picture);
            requestCreator.error(R.drawable.image_unavailable_picture);
            requestCreator.into(logoView, null);
        } else {
            String path = fa1.P(logoPath);
            RequestCreator requestCreator = Picasso.get().load(path);
            c.a.a.a.a_2.r(requestCreator.data, maxImageWidth, maxImageHeight, requestCreator, R.drawable.image_loading_picture);
            requestCreator.error(R.drawable.image_unavailable_picture);
            requestCreator.into(logoView, null);
        }
        addressView.setText(eatObject.address);
        descriptionView.setText(eatObject.description);

        Typeface regularTypeface = a.a.a.a.a_2.H(view.getContext(), R.font.manrope_regular);
        addressView.setTypeface(regularTypeface);
        descriptionView.setTypeface(regularTypeface);


        // A null or empty phone hides the whole call group, so the call action cannot be reached.
        if (eatObject.phone != null && eatObject.phone.length() > 0){
            phoneView.setText(eatObject.phone);
            phoneView.setTypeface(regularTypeface);
        } else {
            callGroup.setVisibility(View.GONE);
        }

        // One listener serves both groups, told apart by view id. Taps on any other id do nothing.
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
                        EatPlace eat = eatObject;
                        FragmentActivity activity2 = getActivity();
                        if (activity2 instanceof BaseActivity) {
                            ((BaseActivity) activity2).openMap(r(), eat);
                        }
                        break;
                }
            }
        };
        mapGroup.setOnClickListener(mapCallOnClickListener);
        callGroup.setOnClickListener(mapCallOnClickListener);
    }
}
