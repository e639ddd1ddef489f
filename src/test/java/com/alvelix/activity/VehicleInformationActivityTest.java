/*
 * Covers the vehicle list kept in the shared tip store. add builds a VehicleInformationActivity,
 * types a make and a plate, and presses add. The test rejects a blank make, saves two vehicles,
 * edits the first one through TipAddInformationActivity, and then removes it from a freshly built
 * list. Each step reads the store back, because the list screen builds its rows from it.
 */
package com.alvelix.activity;

import static com.alvelix.activity.QuickTipActivityTest.click;
import static com.alvelix.activity.QuickTipActivityTest.next;
import static com.alvelix.activity.QuickTipActivityTest.row;
import static com.alvelix.activity.QuickTipActivityTest.store;
import static com.alvelix.activity.QuickTipActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvelix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VehicleInformationActivityTest {

    /**
     * Static so other tests can add vehicles the same way; it returns the screen so callers can
     * check the field error or whether the screen finished.
     */
    static VehicleInformationActivity add(String make, String plate) {
        VehicleInformationActivity v = Robolectric.buildActivity(VehicleInformationActivity.class).setup().get();
        type(v, R.id.et_make, make);
        type(v, R.id.et_licensePlate, plate);
        click(v, R.id.cv_addVehicle);
        return v;
    }

    @Test
    public void vehiclesAddedEditedAndRemovedThroughTheList() {
        // A make of one space counts as blank: the make field gets an error, the screen stays open
        // and no list is stored.
        VehicleInformationActivity blank = add(" ", "X1");
        assertNotNull(((EditText) blank.findViewById(R.id.et_make)).getError());
        assertFalse(blank.isFinishing());
        assertNull(store().getArrayListVehicle("vehicle_list"));
        // A valid vehicle finishes the screen, which is how the test knows it was saved.
        assertTrue(add("Ford", "AB1").isFinishing());
        add("Audi", "CD2");

        TipAddInformationActivity info = Robolectric.buildActivity(TipAddInformationActivity.class).setup().get();
        RecyclerView list = info.findViewById(R.id.rv_vehicleList);
        // iv_vehicleInfo shows once the store holds vehicles.
        assertEquals(View.VISIBLE, info.findViewById(R.id.iv_vehicleInfo).getVisibility());
        assertEquals("Ford", ((TextView) row(list, 0).findViewById(R.id.iv_name)).getText().toString());
        row(list, 0).findViewById(R.id.cv_item).performClick();
        // next builds the activity from the intent the row started, so the editor opens already
        // holding the chosen vehicle's values.
        VehicleInformationActivity edit = next(info, VehicleInformationActivity.class);
        assertEquals("AB1", ((EditText) edit.findViewById(R.id.et_licensePlate)).getText().toString());
        type(edit, R.id.et_make, "Fiat");
        click(edit, R.id.cv_addVehicle);
        assertTrue(edit.isFinishing());

        List<HashMap<String, String>> saved = store().getArrayListVehicle("vehicle_list");
        // Still two entries after the edit, so saving an edited vehicle replaces it rather than
        // adding a third.
        assertEquals(2, saved.size());
        // The edited entry's position is not assumed: fiat is 0 when the first entry is the Fiat
        // and 1 otherwise, and 1 - fiat picks the other entry. With the Fiat at index 1, 1 - 1 = 0
        // points at the Audi.
        int fiat = saved.get(0).get("vehicle_make").equals("Fiat") ? 0 : 1;
        assertEquals("Fiat", saved.get(fiat).get("vehicle_make"));
        assertEquals("AB1", saved.get(fiat).get("vehicle_license_plate"));
        assertEquals("Audi", saved.get(1 - fiat).get("vehicle_make"));

        // A new list screen is built so its rows follow the order now in the store, which fiat
        // indexes into.
        info = Robolectric.buildActivity(TipAddInformationActivity.class).setup().get();
        list = info.findViewById(R.id.rv_vehicleList);
        row(list, fiat).findViewById(R.id.iv_cancel).performClick();
        saved = store().getArrayListVehicle("vehicle_list");
        assertEquals(1, saved.size());
        assertEquals("Audi", saved.get(0).get("vehicle_make"));
        // Removal updates both the store and the adapter, leaving one row.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
