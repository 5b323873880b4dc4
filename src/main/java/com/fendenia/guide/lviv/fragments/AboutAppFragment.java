package com.fendenia.guide.lviv.fragments;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import app.util.AppHelpers;

import com.fendenia.guide.lviv.R;
import com.fendenia.guide.lviv.fragments.subFragments.BlankInfoSubFragment;

public class AboutAppFragment extends BlankInfoSubFragment {

    public ImageView copyrightArrow;
    public ImageView warningArrow;
    public Group copyrightDescription;
    public Group warningDescription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root;

        root = inflater.inflate(R.layout.fragment_about_app, container, false);

        copyrightArrow = root.findViewById(R.id.image_view_arrow_copyright);
        warningArrow = root.findViewById(R.id.image_view_arrow_warning);
        Group copyrightTitle = root.findViewById(R.id.group_title_copyright);
        Group warningTitle = root.findViewById(R.id.group_title_warning);
        copyrightDescription = root.findViewById(R.id.group_description_copyright);
        warningDescription = root.findViewById(R.id.group_description_warning);

        // Passing this compiles only because BlankInfoSubFragment makes the fragment a
        // View.OnClickListener; only the title groups react to taps, while the descriptions and
        // arrows are what get toggled.
        copyrightTitle.setOnClickListener(this);
        warningTitle.setOnClickListener(this);

        ((TextView)root.findViewById(R.id.text_view_code_version)).setText(AppHelpers.versionName());

        TextView textViewFb = root.findViewById(R.id.text_view_facebook_link);
        TextView textViewGp = root.findViewById(R.id.text_view_google_play_link);
        TextView textViewPp = root.findViewById(R.id.text_view_privacy_policy);
        TextView textViewWl = root.findViewById(R.id.text_view_web_link);

        // LinkMovementMethod makes link spans in these texts respond to taps; without it the links
        // would display but not open.
        textViewFb.setMovementMethod(LinkMovementMethod.getInstance());
        textViewGp.setMovementMethod(LinkMovementMethod.getInstance());
        textViewPp.setMovementMethod(LinkMovementMethod.getInstance());
        textViewWl.setMovementMethod(LinkMovementMethod.getInstance());

        return root;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView because the fragment can outlive its view, and these
        // fields would otherwise keep the destroyed views in memory.
        copyrightDescription = null;
        warningDescription = null;
        copyrightArrow = null;
        warningArrow = null;

        super.onDestroyView();
    }

    @Override
    public void onViewClicked(int id) {
        // Any id other than the two title groups is ignored.
        if (id == R.id.group_title_copyright) {
            toggleGroup(copyrightDescription, copyrightArrow);
        } else if (id == R.id.group_title_warning) {
            toggleGroup(warningDescription, warningArrow);
        }
    }
}
