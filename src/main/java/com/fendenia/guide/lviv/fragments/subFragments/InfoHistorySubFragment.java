/*
 * Shows a history page with two collapsible sections, legend and coat of arms, each with a wiki
 * button. onCreateView inflates the layout and keeps each section's description group and arrow
 * image in fields. It then registers this fragment as the click listener for both buttons and both
 * title groups. onViewClicked maps the clicked id either to opening a link or to toggling the
 * matching description and arrow pair, and onDestroyView clears the stored views.
 */
package com.fendenia.guide.lviv.fragments.subFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;
import com.fendenia.guide.lviv.R;

public class InfoHistorySubFragment extends BlankInfoSubFragment {

    /**
     * Description groups and arrows are kept as fields because onViewClicked needs them after
     * onCreateView returns, while the title groups and buttons are only needed once, to attach
     * listeners.
     */
    public Group descriptionLegend;
    public Group descriptionCoatOfArms;
    public ImageView arrowLegend;
    public ImageView arrowCoatOfArms;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_sub_info_history, container, false);
        arrowLegend = rootView.findViewById(R.id.image_view_arrow_legend);
        arrowCoatOfArms = rootView.findViewById(R.id.image_view_arrow_coat_of_arms);
        Group titleLegend = rootView.findViewById(R.id.group_title_legend);
        Group titleCoatOfArms = rootView.findViewById(R.id.group_title_coat_of_arms);
        descriptionLegend = rootView.findViewById(R.id.group_description_legend);
        descriptionCoatOfArms = rootView.findViewById(R.id.group_description_coat_of_arms);
        // The casts throw ClassCastException unless the layout declares these ids as
        // MaterialButton, and a missing id gives null, so setOnClickListener below would throw
        // NullPointerException.
        final Button wikiLegendButton = (MaterialButton) rootView.findViewById(R.id.button_wiki_legend);
        final Button wikiCoatOfArmsButton = (MaterialButton) rootView.findViewById(R.id.button_wiki_coat_of_arms);

        wikiLegendButton.setOnClickListener(this);
        wikiCoatOfArmsButton.setOnClickListener(this);
        titleLegend.setOnClickListener(this);
        titleCoatOfArms.setOnClickListener(this);
        return rootView;
    }

    /**
     * Receives the id of the clicked view. Wiki buttons open a link string resource and titles toggle
     * their own section. Any other id is ignored.
     */
    @Override
    public void onViewClicked(int id) {
        switch (id) {
            case R.id.button_wiki_legend:
                openLink(R.string.link_wiki_city_history);
                break;
            case R.id.button_wiki_coat_of_arms:
                openLink(R.string.link_wiki_coat_of_arms);
                break;
            case R.id.group_title_legend:
                toggleGroup(descriptionLegend, arrowLegend);
                break;
            case R.id.group_title_coat_of_arms:
                toggleGroup(descriptionCoatOfArms, arrowCoatOfArms);
                break;
            default:
                break;
        }
    }

    // Release the view references
    @Override
    public void onDestroyView() {
        // Between this point and the next onCreateView these fields are null, so a toggle reached
        // in that window would pass null to toggleGroup.
        descriptionLegend = null;
        descriptionCoatOfArms = null;
        arrowLegend = null;
        arrowCoatOfArms = null;
        super.onDestroyView();
    }
}
