/*
 * Shows travel information with three collapsible sections, aircraft, car and train, plus one text
 * view whose link opens when tapped. The fragment listens on the three title groups, and
 * onViewClicked toggles the matching description group and its arrow through toggleGroup. Those
 * views are kept in fields from onCreateView until onDestroyView clears them.
 */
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

import com.fendenia.guide.lviv.R;
import com.fendenia.guide.lviv.fragments.subFragments.BlankInfoSubFragment;

public class GetToFragment extends BlankInfoSubFragment {

    public ImageView aircraftArrow;
    public ImageView carArrow;
    public ImageView trainArrow;
    public Group aircraftDescription;
    public Group carDescription;
    public Group trainDescription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root;

        root = inflater.inflate(R.layout.fragment_get_to, container, false);

        aircraftArrow = root.findViewById(R.id.image_view_arrow_aircraft);
        carArrow = root.findViewById(R.id.image_view_arrow_car);
        trainArrow = root.findViewById(R.id.image_view_arrow_train);
        Group aircraftTitle = root.findViewById(R.id.group_title_aircraft);
        Group carTitle = root.findViewById(R.id.group_title_car);
        Group trainTitle = root.findViewById(R.id.group_title_train);
        aircraftDescription = root.findViewById(R.id.group_description_aircraft);
        carDescription = root.findViewById(R.id.group_description_car);
        trainDescription  = root.findViewById(R.id.group_description_train);

        // Only the title groups get the listener; the description groups are shown and hidden by
        // toggleGroup.
        aircraftTitle.setOnClickListener(this);
        carTitle.setOnClickListener(this);
        trainTitle.setOnClickListener(this);

        //Kiwi
        TextView kiwi = root.findViewById(R.id.text_view_link_kiwi);
        // Without LinkMovementMethod, the link in this text would display but not respond to taps.
        kiwi.setMovementMethod(LinkMovementMethod.getInstance());

        return root;
    }

    @Override
    public void onDestroyView() {
        // Nulled before super.onDestroyView so that no field keeps the old view tree alive after
        // it is destroyed.
        aircraftDescription = null;
        carDescription = null;
        trainDescription  = null;
        aircraftArrow = null;
        carArrow = null;
        trainArrow = null;
        super.onDestroyView();
    }

    @Override
    public void onViewClicked(int id) {
        // Ids other than the three title groups have no effect.
        if (id == R.id.group_title_aircraft) {
            toggleGroup(aircraftDescription, aircraftArrow);
        } else if (id == R.id.group_title_car) {
            toggleGroup(carDescription, carArrow);
        } else if (id == R.id.group_title_train) {
            toggleGroup(trainDescription, trainArrow);
        }
    }
}
