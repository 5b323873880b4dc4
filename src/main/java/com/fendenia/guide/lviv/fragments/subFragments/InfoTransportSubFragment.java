/*
 * Shows public transport information in four collapsible sections (fares, trolleybus, tram and
 * bus) plus six link buttons. onCreateView inflates the layout, stores each section's description
 * group and arrow in fields, and makes this fragment the click listener for the six buttons and
 * four title groups. onViewClicked sends button ids to openLink with a string resource, and sends
 * title ids to toggleGroup with the matching description and arrow, so each title only affects its
 * own section. onDestroyView drops the stored views.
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

public class InfoTransportSubFragment extends BlankInfoSubFragment {

    /**
     * Each description field pairs with the arrow of the same name and onViewClicked passes them
     * together, so both must be bound from the same section in onCreateView.
     */
    public Group descriptionFares;
    public Group descriptionTrolleybus;
    public Group descriptionTram;
    public Group descriptionBus;
    public ImageView arrowFares;
    public ImageView arrowTrolleybus;
    public ImageView arrowTram;
    public ImageView arrowBus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_sub_info_transport, container, false);
        // Every id below must exist in fragment_sub_info_transport, because findViewById returns
        // null for a missing id and the setOnClickListener calls or a later toggle then get null.
        arrowFares = rootView.findViewById(R.id.image_view_arrow_fares);
        arrowTrolleybus = rootView.findViewById(R.id.image_view_arrow_trolleybus);
        arrowTram = rootView.findViewById(R.id.image_view_arrow_tram);
        arrowBus = rootView.findViewById(R.id.image_view_arrow_bus);
        Group titleFares = rootView.findViewById(R.id.group_title_fares);
        Group titleTrolleybus = rootView.findViewById(R.id.group_title_trolleybus);
        Group titleTram = rootView.findViewById(R.id.group_title_tram);
        Group titleBus = rootView.findViewById(R.id.group_title_bus);
        descriptionFares = rootView.findViewById(R.id.group_description_fares);
        descriptionTrolleybus = rootView.findViewById(R.id.group_description_trolleybus);
        descriptionTram = rootView.findViewById(R.id.group_description_tram);
        descriptionBus = rootView.findViewById(R.id.group_description_bus);
        // Each is declared as Button but cast to MaterialButton, so these ids must be
        // MaterialButton views in the layout or the cast throws ClassCastException.
        final Button cityCardButton = (MaterialButton) rootView.findViewById(R.id.button_web_city_card);
        final Button easyWalletButton = (MaterialButton) rootView.findViewById(R.id.button_app_easy_wallet);
        final Button metroMapButton = (MaterialButton) rootView.findViewById(R.id.button_metro_map);
        final Button wikiMetroButton = (MaterialButton) rootView.findViewById(R.id.button_wiki_metro);
        final Button webTramRoutesButton = (MaterialButton) rootView.findViewById(R.id.button_web_tram_routes);
        final Button tramMapButton = (MaterialButton) rootView.findViewById(R.id.button_app_tram_map);

        // Adding a button or title means registering it here and adding its id as a case in
        // onViewClicked.
        easyWalletButton.setOnClickListener(this);
        cityCardButton.setOnClickListener(this);
        metroMapButton.setOnClickListener(this);
        wikiMetroButton.setOnClickListener(this);
        webTramRoutesButton.setOnClickListener(this);
        tramMapButton.setOnClickListener(this);
        titleFares.setOnClickListener(this);
        titleTrolleybus.setOnClickListener(this);
        titleTram.setOnClickListener(this);
        titleBus.setOnClickListener(this);
        return rootView;
    }

    /**
     * Takes the id of the clicked view: each of the six button ids opens one link resource, and
     * each of the four title ids toggles its own section's description and arrow.
     */
    @Override
    public void onViewClicked(int id) {
        // Two button pairs open the same link. The metro map and tram map buttons both use
        // link_map_electric_transport. The wiki metro and tram routes buttons both use
        // link_routes_electric_transport. Unknown ids are ignored.
        switch (id) {
            case R.id.button_web_city_card:
                openLink(R.string.link_web_lviv_city_card);
                break;
            case R.id.button_app_easy_wallet:
                openLink(R.string.link_web_easy_wallet);
                break;
            case R.id.button_metro_map:
                openLink(R.string.link_map_electric_transport);
                break;
            case R.id.button_wiki_metro:
                openLink(R.string.link_routes_electric_transport);
                break;
            case R.id.button_web_tram_routes:
                openLink(R.string.link_routes_electric_transport);
                break;
            case R.id.button_app_tram_map:
                openLink(R.string.link_map_electric_transport);
                break;
            case R.id.group_title_fares:
                toggleGroup(descriptionFares, arrowFares);
                break;
            case R.id.group_title_trolleybus:
                toggleGroup(descriptionTrolleybus, arrowTrolleybus);
                break;
            case R.id.group_title_tram:
                toggleGroup(descriptionTram, arrowTram);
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
        // Clearing happens before super.onDestroyView, and the fields stay null until onCreateView
        // runs again and rebinds them from the newly inflated layout.
        descriptionFares = null;
        descriptionTrolleybus = null;
        descriptionTram = null;
        descriptionBus = null;
        arrowFares = null;
        arrowTrolleybus = null;
        arrowTram = null;
        arrowBus = null;
        super.onDestroyView();
    }
}
