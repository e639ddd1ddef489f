/*
 * Shows one suspect's details as a list of title and value rows. newInstance stores the Suspect in
 * the fragment arguments. onCreateView reads it back and builds rows in a fixed order through add,
 * which drops blank fields, and hands the rows to an InformationDisplayAdapter. VehicleFragment
 * reuses add.
 */
package com.alvelix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvelix.R;
import com.alvelix.adapter.InformationDisplayAdapter;
import com.alvelix.model.tip_details.DisplayInformation;
import com.alvelix.model.tip_details.Suspect;

import java.util.ArrayList;
import java.util.List;

public class PersonFragment extends Fragment {

    private static final String ARG_SUSPECT = "suspect";

    /**
     * Arguments are used because the framework keeps them when it recreates the fragment through
     * its no-argument constructor.
     */
    public static PersonFragment newInstance(Suspect suspect) {
        PersonFragment fragment = new PersonFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SUSPECT, suspect);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person, container, false);
        // The fragment must be created through newInstance. Without arguments, requireArguments
        // throws, and a null suspect makes the first getter call fail.
        Suspect suspect = (Suspect) requireArguments().getSerializable(ARG_SUSPECT);

        List<DisplayInformation> list = new ArrayList<>();
        add(list, "Person Type", suspect.getPersonType());
        add(list, "Name", suspect.getName());
        add(list, "Sex", suspect.getSex());
        add(list, "Race", suspect.getRace());
        add(list, "Height", suspect.getHeight());
        add(list, "Weight", suspect.getWeight());
        add(list, "Eye Color", suspect.getEyeColor());
        add(list, "Hair Color", suspect.getHairColor());
        add(list, "Age", suspect.getAge());
        add(list, "Tattoos / Marks", suspect.getTattoosMarks());
        add(list, "Phone", suspect.getPhone());
        add(list, "Other Information", suspect.getOtherInfo());

        RecyclerView recyclerView = view.findViewById(R.id.rv_personInformation);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new InformationDisplayAdapter(getContext(), list));
        return view;
    }

    /** Only fields with a value get a row. */
    static void add(List<DisplayInformation> list, String title, String value) {
        // Blank means null, empty or only whitespace. A kept value is stored untrimmed, so " Tom "
        // stays " Tom ", while "   " adds no row.
        if (value != null && !value.trim().isEmpty()) {
            list.add(new DisplayInformation(title, value));
        }
    }
}
