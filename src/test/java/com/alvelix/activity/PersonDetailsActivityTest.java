/*
 * Tests the person-details form and supplies the helpers NormalTipActivityTest uses to add a
 * person: open builds the screen, values types a complete valid entry, and fill saves it and
 * asserts the screen finished. Saved persons land in the store under "person_list" as maps with
 * suspect_* keys, in save order. TipAddInformationActivity lists them, opens one for editing and
 * removes them through row buttons.
 */
package com.alvelix.activity;

import static com.alvelix.activity.QuickTipActivityTest.click;
import static com.alvelix.activity.QuickTipActivityTest.dialog;
import static com.alvelix.activity.QuickTipActivityTest.next;
import static com.alvelix.activity.QuickTipActivityTest.row;
import static com.alvelix.activity.QuickTipActivityTest.store;
import static com.alvelix.activity.QuickTipActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvelix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonDetailsActivityTest {

    /**
     * Fields that each show an inline error when the form is submitted empty; race is not here
     * because a missing race is reported by the "Select Race" toast instead.
     */
    static final int[] CHECKED = {R.id.et_name, R.id.et_height, R.id.et_weight, R.id.et_eyeColor, R.id.et_hairColor,
            R.id.et_age, R.id.et_tattoosMarks, R.id.et_otherInfo};

    static PersonDetailsActivity open() {
        return Robolectric.buildActivity(PersonDetailsActivity.class).setup().get();
    }

    /**
     * Item 1 of the race dialog is saved as "Black". Height 40, weight 60 and age 5 pass, while
     * 39, 59 and 4 are each rejected in the first test.
     */
    static void values(PersonDetailsActivity p, String name) {
        type(p, R.id.et_name, name);
        click(p, R.id.et_race);
        shadowOf(dialog()).clickOnItem(1);
        type(p, R.id.et_height, "40");
        type(p, R.id.et_weight, "60");
        type(p, R.id.et_eyeColor, "Blue");
        type(p, R.id.et_hairColor, "Grey");
        type(p, R.id.et_age, "5");
        type(p, R.id.et_tattoosMarks, "Scar");
        type(p, R.id.et_otherInfo, "Limps");
    }

    static void fill(PersonDetailsActivity p, String name) {
        values(p, name);
        click(p, R.id.cv_addPerson);
        assertTrue(p.isFinishing());
    }

    /**
     * Reads the inline error of an EditText, null when the field passed its check.
     */
    static CharSequence error(PersonDetailsActivity p, int id) {
        return ((EditText) p.findViewById(id)).getError();
    }

    @Test
    public void formRejectsEachBadField() {
        PersonDetailsActivity p = open();
        click(p, R.id.cv_addPerson);
        for (int id : CHECKED) assertNotNull(error(p, id));
        assertFalse(p.isFinishing());
        // Before any person is saved the stored list reads as null, not empty.
        assertNull(store().getArrayListPerson("person_list"));

        p = open();
        // The digits-only name "77" is rejected while "A7" further down is accepted.
        values(p, "77");
        // Clearing the race text undoes the dialog choice made by values.
        type(p, R.id.et_race, "");
        type(p, R.id.et_height, "39");
        type(p, R.id.et_weight, "59");
        type(p, R.id.et_age, "4");
        click(p, R.id.cv_addPerson);
        for (int id : new int[]{R.id.et_name, R.id.et_height, R.id.et_weight, R.id.et_age}) assertNotNull(error(p, id));
        // These four still hold valid text from values, so they carry no error.
        for (int id : new int[]{R.id.et_eyeColor, R.id.et_hairColor, R.id.et_tattoosMarks, R.id.et_otherInfo}) assertNull(error(p, id));
        assertEquals("Select Race", ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());
        assertNull(store().getArrayListPerson("person_list"));

        fill(open(), "A7");
        HashMap<String, String> saved = store().getArrayListPerson("person_list").get(0);
        assertEquals("Black", saved.get("suspect_race"));
        // The phone is never typed and is stored as an empty string.
        assertEquals("", saved.get("suspect_phone"));
        assertEquals("suspect", saved.get("suspect_person_type"));
    }

    @Test
    public void personsEditedAndRemovedThroughTheList() {
        fill(open(), "Ann");
        PersonDetailsActivity bob = open();
        // Witness and female are chosen before fill so they are saved as Bob's type and sex.
        bob.findViewById(R.id.rb_witness).performClick();
        bob.findViewById(R.id.rb_female).performClick();
        fill(bob, "Bob");

        // The controller is kept so the screen can be paused and resumed after the edit.
        ActivityController<TipAddInformationActivity> c = Robolectric.buildActivity(TipAddInformationActivity.class).setup();
        TipAddInformationActivity info = c.get();
        RecyclerView list = info.findViewById(R.id.rv_personList);
        assertEquals(View.VISIBLE, info.findViewById(R.id.rl_personList).getVisibility());
        assertEquals("Bob", ((TextView) row(list, 1).findViewById(R.id.iv_name)).getText().toString());
        row(list, 1).findViewById(R.id.cv_item).performClick();
        PersonDetailsActivity edit = next(info, PersonDetailsActivity.class);
        assertEquals("Bob", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_witness)).isChecked());
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_female)).isChecked());
        type(edit, R.id.et_name, "Bobby");
        // Saving the edit replaces Bob's entry at index 1 instead of appending, so the list stays
        // at two.
        click(edit, R.id.cv_addPerson);
        assertTrue(edit.isFinishing());

        List<HashMap<String, String>> saved = store().getArrayListPerson("person_list");
        assertEquals(2, saved.size());
        assertEquals("Ann", saved.get(0).get("suspect_name"));
        assertEquals("Bobby", saved.get(1).get("suspect_name"));
        assertEquals("female", saved.get(1).get("suspect_sex"));
        assertEquals("witness", saved.get(1).get("suspect_person_type"));

        // The list is looked up again after pause and resume, and its rows are then expected to
        // reflect the edited store.
        c.pause().resume();
        list = info.findViewById(R.id.rv_personList);
        // Removing row 0 deletes Ann and shifts Bobby to index 0; removing again empties the list,
        // hides the list container and leaves the info icon invisible.
        row(list, 0).findViewById(R.id.iv_cancel).performClick();
        saved = store().getArrayListPerson("person_list");
        assertEquals(1, saved.size());
        assertEquals("Bobby", saved.get(0).get("suspect_name"));
        row(list, 0).findViewById(R.id.iv_cancel).performClick();
        assertTrue(store().getArrayListPerson("person_list").isEmpty());
        assertEquals(View.GONE, info.findViewById(R.id.rl_personList).getVisibility());
        assertEquals(View.INVISIBLE, info.findViewById(R.id.iv_personInfo).getVisibility());
    }
}
