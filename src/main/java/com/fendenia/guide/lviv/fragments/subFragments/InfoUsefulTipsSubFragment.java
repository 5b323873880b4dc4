/*
 * Shows a tips page made of seven collapsible sections (safety, driving, language, alcohol,
 * themes, tips and bus) with no link buttons. onCreateView inflates the layout, stores each
 * section's description group and arrow in fields, and registers this fragment as the listener on
 * each title group. onViewClicked maps a title id to toggleGroup with that section's description
 * and arrow, and onDestroyView clears all fourteen stored views.
 */
package com.fendenia.guide.lviv.fragments.subFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import com.fendenia.guide.lviv.R;

public class InfoUsefulTipsSubFragment extends BlankInfoSubFragment {

    /**
     * There are seven description groups and seven arrows, one pair per section. The title groups
     * stay local to onCreateView because only their listeners are needed.
     */
    public Group descriptionSafety;
    public Group descriptionDriving;
    public Group descriptionLanguage;
    public Group descriptionAlcohol;
    public Group descriptionThemes;
    public Group descriptionTips;
    public Group descriptionBus;
    public ImageView arrowSafety;
    public ImageView arrowDriving;
    public ImageView arrowLanguage;
    public ImageView arrowAlcohol;
    public ImageView arrowThemes;
    public ImageView arrowTips;
    public ImageView arrowBus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_sub_info_useful_tips, container, false);
        // The safety arrow is bound to image_view_arrow_crime while its title and description use
        // the safety ids, so renaming that id in the layout needs the matching change here.
        arrowSafety = rootView.findViewById(R.id.image_view_arrow_crime);
        arrowDriving = rootView.findViewById(R.id.image_view_arrow_driving);
        arrowLanguage = rootView.findViewById(R.id.image_view_arrow_language);
        arrowAlcohol = rootView.findViewById(R.id.image_view_arrow_alcohol);
        arrowThemes = rootView.findViewById(R.id.image_view_arrow_themes);
        arrowTips = rootView.findViewById(R.id.image_view_arrow_tips);
        arrowBus = rootView.findViewById(R.id.image_view_arrow_bus);
        // A missing title id gives null and its setOnClickListener below throws
        // NullPointerException, while a missing description or arrow id only shows up later as a
        // null passed to toggleGroup.
        Group titleSafety = rootView.findViewById(R.id.group_title_safety);
        Group titleDriving = rootView.findViewById(R.id.group_title_driving);
        Group titleLanguage = rootView.findViewById(R.id.group_title_language);
        Group titleAlcohol = rootView.findViewById(R.id.group_title_alcohol);
        Group titleThemes = rootView.findViewById(R.id.group_title_themes);
        Group titleTips = rootView.findViewById(R.id.group_title_tips);
        Group titleBus = rootView.findViewById(R.id.group_title_bus);
        descriptionSafety = rootView.findViewById(R.id.group_description_safety);
        descriptionDriving = rootView.findViewById(R.id.group_description_driving);
        descriptionLanguage = rootView.findViewById(R.id.group_description_language);
        descriptionAlcohol = rootView.findViewById(R.id.group_description_alcohol);
        descriptionThemes = rootView.findViewById(R.id.group_description_themes);
        descriptionTips = rootView.findViewById(R.id.group_description_tips);
        descriptionBus = rootView.findViewById(R.id.group_description_bus);
        // Only the title groups get this listener, so onViewClicked only has title cases.
        titleSafety.setOnClickListener(this);
        titleDriving.setOnClickListener(this);
        titleLanguage.setOnClickListener(this);
        titleAlcohol.setOnClickListener(this);
        titleThemes.setOnClickListener(this);
        titleTips.setOnClickListener(this);
        titleBus.setOnClickListener(this);
        return rootView;
    }

    /**
     * Each of the seven title ids toggles only its own pair; for example, group_title_alcohol
     * toggles descriptionAlcohol and arrowAlcohol. Any other id falls to default and does nothing.
     */
    @Override
    public void onViewClicked(int id) {
        switch (id) {
            case R.id.group_title_safety:
                toggleGroup(descriptionSafety, arrowSafety);
                break;
            case R.id.group_title_driving:
                toggleGroup(descriptionDriving, arrowDriving);
                break;
            case R.id.group_title_language:
                toggleGroup(descriptionLanguage, arrowLanguage);
                break;
            case R.id.group_title_alcohol:
                toggleGroup(descriptionAlcohol, arrowAlcohol);
                break;
            case R.id.group_title_themes:
                toggleGroup(descriptionThemes, arrowThemes);
                break;
            case R.id.group_title_tips:
                toggleGroup(descriptionTips, arrowTips);
                break;
            case R.id.group_title_bus:
                toggleGroup(descriptionBus, arrowBus);
                break;
            default:
                break;
        }
    }

    // Release the view references
    @Override
    public void onDestroyView() {
        // After this the fields stay null until the next onCreateView rebinds them, and they are
        // cleared before super.onDestroyView runs.
        descriptionSafety = null;
        descriptionDriving = null;
        descriptionLanguage = null;
        descriptionAlcohol = null;
        descriptionThemes = null;
        descriptionTips = null;
        descriptionBus = null;
        arrowSafety = null;
        arrowDriving = null;
        arrowLanguage = null;
        arrowAlcohol = null;
        arrowThemes = null;
        arrowTips = null;
        arrowBus = null;
        super.onDestroyView();
    }
}
