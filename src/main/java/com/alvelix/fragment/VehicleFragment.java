/*
 * Shows one vehicle's details as title and value rows. It follows the same argument and
 * row-building pattern as PersonFragment and uses its add helper, so blank fields get no row.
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
import com.alvelix.model.tip_details.Vehicle;

import java.util.ArrayList;
import java.util.List;

public class VehicleFragment extends Fragment {

    private static final String ARG_VEHICLE = "vehicle";

    /**
     * The Vehicle travels in the arguments bundle, which survives fragment recreation. The
     * fragment must be created here rather than with its constructor alone.
     */
    public static VehicleFragment newInstance(Vehicle vehicle) {
        VehicleFragment fragment = new VehicleFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_VEHICLE, vehicle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle, container, false);
        Vehicle vehicle = (Vehicle) requireArguments().getSerializable(ARG_VEHICLE);

        // Rows appear in the order added. For a vehicle with make "Ford", an empty model and year
        // "2015", the list holds only Make and Year.
        List<DisplayInformation> list = new ArrayList<>();
        PersonFragment.add(list, "Make", vehicle.getMake());
        PersonFragment.add(list, "Model", vehicle.getModel());
        PersonFragment.add(list, "Year", vehicle.getYear());
        PersonFragment.add(list, "Color", vehicle.getColor());
        PersonFragment.add(list, "License Plate", vehicle.getLicensePlate());
        PersonFragment.add(list, "Other Information", vehicle.getOtherInfo());

        RecyclerView recyclerView = view.findViewById(R.id.rv_vehicleInformation);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new InformationDisplayAdapter(getContext(), list));
        return view;
    }
}
