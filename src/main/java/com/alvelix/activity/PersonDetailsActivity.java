/*
 * Collects details about one person in a form and saves them as a string map in the "person_list"
 * entry of the UserData store. The details are role, sex, name, physical traits, phone and notes.
 * When started with a "person_list" extra it edits instead: the entry at the "position" extra
 * fills the form, and on save that entry is removed from the list before the new map is added.
 * Radio-group listeners keep personType and sex in step with the checked buttons, and three fields
 * open pick-lists instead of being typed. Pressing the add card runs formValidation, which copies
 * field text into the strings the map is built from, and the activity finishes only when every
 * check passed.
 */
package com.alvelix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.alvelix.R;
import com.alvelix.shared_preferences.UserData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as its own View.OnClickListener, so one onClick handles the 911 card, the three pick-list
 * fields and the add card, told apart by view id.
 */
public class PersonDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Options for the pick-list dialogs. The tapped row's index (which) selects the entry whose
     * text goes into the field, so the order here is the order shown.
     */
    final CharSequence[] raceList = {"Caucasian", "Black", "Hispanic", "Non Hispanic", "Other"};
    final CharSequence[] eyeColorList = {"Blue", "Black", "Green", "Brown", "Other"};
    final CharSequence[] hairColorList = {"Blonde", "Brown", "Grey", "Multi-Colored", "Black", "Other"};
    private UserData userData;
    private CardView cv_call911;
    private RadioGroup rg_personType;
    private RadioButton rb_suspect;
    private RadioButton rb_witness;
    private RadioButton rb_victim;
    private RadioButton rb_others;
    private RadioGroup rg_sex;
    private RadioButton rb_male;
    private RadioButton rb_female;
    private EditText et_name;
    private EditText et_race;
    private EditText et_height;
    private EditText et_weight;
    private EditText et_eyeColor;
    private EditText et_hairColor;
    private EditText et_age;
    private EditText et_tattoosMarks;
    private EditText et_phoneNo;
    private EditText et_otherInfo;
    private CardView cv_addPerson;
    /**
     * Non-null only when the launching intent carried a person list. It then holds the whole list,
     * and the entry at position is the one being edited.
     */
    private ArrayList<HashMap<String, String>> personInformationIntent = null;
    /**
     * True in edit mode, which makes onClick remove the old entry before adding the new map.
     */
    private boolean updateData = false;
    private int position = 0;
    /**
     * Values that go into the saved map. personType and sex come from the radio listeners or the
     * prefill; formValidation sets the rest.
     */
    private String personType;
    private String sex;
    private String name;
    private String phoneNo;
    private String race;
    private String height;
    private String age;
    private String weight;
    private String tattoosMarks;
    private String eyeColor;
    private String hairColor;
    private String otherInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before getIntentData, because the prefill writes into the views and radio
        // buttons that init looks up.
        super.onCreate(savedInstanceState);
        setContentOfView(R.layout.activity_person_details);

        // The store is opened under the SUBMIT_TIP name. The person list is read and written under
        // the person_list key.
        userData = UserData.getInstance(this, "SUBMIT_TIP");

        init();


        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();

        // The raw cast takes the extra as a list of string maps. Without the extra the field stays
        // null and the form stays in add mode.
        personInformationIntent = (ArrayList) intent.getSerializableExtra("person_list");

        if (personInformationIntent != null) {
            // With no position extra this is 0, so the first entry is edited.
            position = intent.getIntExtra("position", 0);
            updateData = true;

            // These keys match the ones written in onClick, so a saved map reads back into the
            // same fields.
            HashMap<String, String> map = personInformationIntent.get(position);

            personType = map.get("suspect_person_type");
            sex = map.get("suspect_sex");
            name = map.get("suspect_name");
            race = map.get("suspect_race");
            height = map.get("suspect_height");
            weight = map.get("suspect_weight");
            eyeColor = map.get("suspect_eye_color");
            hairColor = map.get("suspect_hair_color");
            age = map.get("suspect_age");
            tattoosMarks = map.get("suspect_tattoos_marks");
            phoneNo = map.get("suspect_phone");
            otherInfo = map.get("suspect_other_info");


            // Checking a button also fires the group listener, which sets personType to the same
            // string. A value outside the four cases checks nothing, so rb_suspect stays checked
            // from init.
            if (personType != null) {
                switch (personType) {
                    case "suspect":
                        rb_suspect.setChecked(true);
                        break;

                    case "witness":
                        rb_witness.setChecked(true);
                        break;

                    case "victim":
                        rb_victim.setChecked(true);
                        break;

                    case "others":
                        rb_others.setChecked(true);
                        break;
                }
            }

            // A null value leaves the field blank rather than showing the text null.
            if (name != null) {
                et_name.setText(name);
            }

            // Sex has no default in init, so an entry without a sex leaves both buttons unchecked.
            if (sex != null) {
                switch (sex) {
                    case "male":
                        rb_male.setChecked(true);
                        break;

                    case "female":
                        rb_female.setChecked(true);
                        break;
                }
            }

            if (race != null) {
                et_race.setText(race);
            }

            if (height != null) {
                et_height.setText(height);
            }

            if (weight != null) {
                et_weight.setText(weight);
            }

            if (eyeColor != null) {
                et_eyeColor.setText(eyeColor);
            }

            if (hairColor != null) {
                et_hairColor.setText(hairColor);
            }

            if (age != null) {
                et_age.setText(age);
            }

            if (tattoosMarks != null) {
                et_tattoosMarks.setText(tattoosMarks);
            }

            if (phoneNo != null) {
                et_phoneNo.setText(phoneNo);
            }

            if (otherInfo != null) {
                et_otherInfo.setText(otherInfo);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar and location tracker are set up on every resume, not only on create.
        super.initToolbar(getString(R.string.title_activity_person_details));
        super.startLocationTracker();
        getUserData();
    }

    /**
     * Looks up every view and attaches the listeners. rb_suspect is checked before the group
     * listener exists, so personType is set to suspect by hand; that gives a new entry a role even
     * if the user never touches the group.
     */
    private void init() {

        cv_call911 = (CardView) findViewById(R.id.cv_call911);
        cv_call911.setOnClickListener(this);

        rg_personType = (RadioGroup) findViewById(R.id.rg_personType);
        rb_suspect = (RadioButton) findViewById(R.id.rb_suspect);
        rb_suspect.setChecked(true);
        personType = "suspect";
        rb_witness = (RadioButton) findViewById(R.id.rb_witness);
        rb_victim = (RadioButton) findViewById(R.id.rb_victim);
        rb_others = (RadioButton) findViewById(R.id.rb_others);

        // Maps the checked button id to the stored role string. The strings must match the cases
        // in getIntentData for prefill to work.
        rg_personType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_suspect:
                        personType = "suspect";
                        break;

                    case R.id.rb_witness:
                        personType = "witness";
                        break;

                    case R.id.rb_victim:
                        personType = "victim";
                        break;

                    case R.id.rb_others:
                        personType = "others";
                        break;
                }
            }
        });

        rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        rb_male = (RadioButton) findViewById(R.id.rb_male);
        rb_female = (RadioButton) findViewById(R.id.rb_female);

        // Sex changes only through this listener or the prefill. If neither button is ever
        // checked, sex stays null.
        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_male:
                        sex = "male";
                        break;

                    case R.id.rb_female:
                        sex = "female";
                        break;
                }
            }
        });

        et_name = (EditText) findViewById(R.id.et_name);
        et_race = (EditText) findViewById(R.id.et_race);
        // Race, eye color and hair color open a pick-list in onClick when tapped, so their text
        // normally comes from the fixed lists.
        et_race.setOnClickListener(this);
        et_height = (EditText) findViewById(R.id.et_height);
        et_weight = (EditText) findViewById(R.id.et_weight);
        et_eyeColor = (EditText) findViewById(R.id.et_eyeColor);
        et_eyeColor.setOnClickListener(this);
        et_hairColor = (EditText) findViewById(R.id.et_hairColor);
        et_hairColor.setOnClickListener(this);
        et_age = (EditText) findViewById(R.id.et_age);
        et_tattoosMarks = (EditText) findViewById(R.id.et_tattoosMarks);
        et_phoneNo = (EditText) findViewById(R.id.et_phoneNo);
        et_otherInfo = (EditText) findViewById(R.id.et_otherInfo);

        cv_addPerson = (CardView) findViewById(R.id.cv_addPerson);
        cv_addPerson.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A builder is made on every click, but only the three pick-list cases use it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        switch (view.getId()) {
            case R.id.cv_call911:
                super.call911();
                break;

            case R.id.et_race:
                // Not cancelable, so back or an outside tap does not close the list. Picking an
                // item closes it and sets the field.
                builder.setCancelable(false);
                // Set the dialog title
                builder.setTitle(getString(R.string.select_state))
                        .setItems(raceList, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                et_race.setText(raceList[which]);
                            }
                        });

                builder.show();
                break;

            case R.id.et_eyeColor:
                builder.setCancelable(false);
                // Set the dialog title
                builder.setTitle(getString(R.string.select_state))
                        .setItems(eyeColorList, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                et_eyeColor.setText(eyeColorList[which]);
                            }
                        });

                builder.show();
                break;

            case R.id.et_hairColor:
                builder.setCancelable(false);
                // Set the dialog title
                builder.setTitle(getString(R.string.select_state))
                        .setItems(hairColorList, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                et_hairColor.setText(hairColorList[which]);
                            }
                        });

                builder.show();
                break;

            case R.id.cv_addPerson:
                // Validation also fills the string fields read below, so it must run before the
                // map is built.
                if (formValidation()) {
                    HashMap<String, String> map = new HashMap<>();
                    // Every value is stored as a string. Phone may be empty because it is never
                    // checked, and sex may be null if no button was chosen.
                    map.put("suspect_name", name);
                    map.put("suspect_phone", phoneNo);
                    map.put("suspect_height", height);
                    map.put("suspect_weight", weight);
                    map.put("suspect_race", race);
                    map.put("suspect_eye_color", eyeColor);
                    map.put("suspect_hair_color", hairColor);
                    map.put("suspect_age", age);
                    map.put("suspect_tattoos_marks", tattoosMarks);
                    map.put("suspect_other_info", otherInfo);
                    map.put("suspect_person_type", personType);
                    map.put("suspect_sex", sex);

                    // When editing, replace the stored entry at this position with the new one
                    if (updateData) {
                        // position indexes the list as it came in. The shortened list is saved
                        // under person_list first, so the old entry is already gone from the store
                        // when addPerson receives the new map.
                        personInformationIntent.remove(position);
                        userData.saveArrayListPerson(personInformationIntent, "person_list");
                        userData.addPerson(map, "person_list");
                    } else {
                        userData.addPerson(map, "person_list");
                    }
                    // Reached only after a save. When validation fails the form stays open with
                    // its errors and toasts.
                    finish();
                }
                break;
        }
    }

    /**
     * Checks each required field in turn without stopping at the first failure, so every bad field
     * shows its error or toast at once. Returns true only if all checks passed. A failed field has
     * its string set to empty, but the block at the end re-reads every field anyway.
     */
    private boolean formValidation() {
        boolean flag = true;

        // matches() tests the whole text, so only a name made of digits alone is rejected.
        // For example, "7" and "77" fail but "a7" passes.
        if (TextUtils.isEmpty(et_name.getText().toString()) || et_name.getText().toString().matches("[0-9]+")) {
            et_name.setError(getResources().getString(R.string.required));
            flag = false;
            et_name.requestFocus();
        } else {
            // The name is not reset when it fails, so it keeps any earlier value; it is also the
            // only value stored untrimmed.
            name = et_name.getText().toString();
        }

        // Race gets only a toast, not a field error, since its text comes from the pick-list.
        if (TextUtils.isEmpty(et_race.getText().toString())) {
            Toast.makeText(PersonDetailsActivity.this, "Select Race", Toast.LENGTH_SHORT).show();
            flag = false;
            race = "";
        } else {
            race = et_race.getText().toString();
        }

        // Height must be at least 40: "39" fails, "40" passes. The empty test comes first, so
        // parseInt never sees empty text.
        if (TextUtils.isEmpty(et_height.getText().toString()) || Integer.parseInt(et_height.getText().toString()) < 40) {
            et_height.setError(getResources().getString(R.string.enter_topic));
            flag = false;
            height = "";
        } else {
            height = et_height.getText().toString();
        }


        // Weight must be at least 60: "59" fails, "60" passes.
        if (TextUtils.isEmpty(et_weight.getText().toString()) || Integer.parseInt(et_weight.getText().toString()) < 60) {
            et_weight.setError(getResources().getString(R.string.enter_topic));
            flag = false;
            weight = "";
        } else {
            weight = et_weight.getText().toString();
        }

        // Eye color shows both a field error and a toast, because the field is filled by tapping
        // rather than typing.
        if (TextUtils.isEmpty(et_eyeColor.getText().toString())) {
            et_eyeColor.setError(getResources().getString(R.string.enter_topic));
            Toast.makeText(PersonDetailsActivity.this, "Select Eye Color", Toast.LENGTH_SHORT).show();
            flag = false;
            eyeColor = "";
        } else {
            eyeColor = et_eyeColor.getText().toString();
        }

        // Same two signals for hair color, whose text also comes from its pick-list.
        if (TextUtils.isEmpty(et_hairColor.getText().toString())) {
            et_hairColor.setError(getResources().getString(R.string.enter_topic));
            Toast.makeText(PersonDetailsActivity.this, "Select Hair Color", Toast.LENGTH_SHORT).show();
            flag = false;
            hairColor = "";
        } else {
            hairColor = et_hairColor.getText().toString();
        }

        // Age must be at least 5: "4" fails, "5" passes.
        if (TextUtils.isEmpty(et_age.getText().toString()) || Integer.parseInt(et_age.getText().toString()) < 5) {
            et_age.setError(getResources().getString(R.string.enter_topic));
            flag = false;
            age = "";
        } else {
            age = et_age.getText().toString();
        }

        // The text is trimmed, so a field of only spaces counts as empty and fails.
        if (TextUtils.isEmpty(et_tattoosMarks.getText().toString().trim())) {
            et_tattoosMarks.setError(getResources().getString(R.string.enter_topic));
            flag = false;
            tattoosMarks = "";
        } else {
            tattoosMarks = et_tattoosMarks.getText().toString();
        }

        // Other info is required in the same way as tattoos and marks; text of only spaces fails.
        if (TextUtils.isEmpty(et_otherInfo.getText().toString().trim())) {
            et_otherInfo.setError(getResources().getString(R.string.enter_topic));
            flag = false;
            otherInfo = "";
        } else {
            otherInfo = et_otherInfo.getText().toString();
        }

        // These lines overwrite the values set above with each field's trimmed text, whether or
        // not the field passed. For example, tattoos entered as "  scar " are stored as "scar".
        // Phone is set only here, with no check.
        race = TextUtils.isEmpty(et_race.getText().toString().trim()) ? "" : et_race.getText().toString().trim();
        height = TextUtils.isEmpty(et_height.getText().toString().trim()) ? "" : et_height.getText().toString().trim();
        weight = TextUtils.isEmpty(et_weight.getText().toString().trim()) ? "" : et_weight.getText().toString().trim();
        eyeColor = TextUtils.isEmpty(et_eyeColor.getText().toString().trim()) ? "" : et_eyeColor.getText().toString().trim();
        hairColor = TextUtils.isEmpty(et_hairColor.getText().toString().trim()) ? "" : et_hairColor.getText().toString().trim();
        age = TextUtils.isEmpty(et_age.getText().toString().trim()) ? "" : et_age.getText().toString().trim();
        tattoosMarks = TextUtils.isEmpty(et_tattoosMarks.getText().toString().trim()) ? "" : et_tattoosMarks.getText().toString().trim();
        phoneNo = TextUtils.isEmpty(et_phoneNo.getText().toString().trim()) ? "" : et_phoneNo.getText().toString().trim();
        otherInfo = TextUtils.isEmpty(et_otherInfo.getText().toString().trim()) ? "" : et_otherInfo.getText().toString().trim();

        // Any single failed check above leaves this false, which keeps onClick from saving.
        return flag;
    }

    private void getUserData() {
    }

}
