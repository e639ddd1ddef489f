/*
 * Collects the extra parts of a tip (a known person, how the user heard about it, and one attached
 * document) and sends the whole tip to the server in two calls. Form text and the document list
 * are written to the "SUBMIT_TIP" UserData store. The upload then reads them back from that store,
 * along with entries such as category, topic, media, persons and vehicles that this code reads but
 * never writes. Pressing submit saves the documents and text, then asks whether the tip is
 * anonymous, then posts a multipart form. Only when that reply reports success is its tip id sent
 * with the person and vehicle lists, and a successful second call leads to SubmitTipActivity with
 * the task cleared.
 */
package com.alvelix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.alvelix.R;
import com.alvelix.helpers.SessionUtility;
import com.alvelix.model.tip_details.InformationSend;
import com.alvelix.model.tip_details.TipMedia;
import com.alvelix.model.tip_details.TipResponse;
import com.alvelix.retrofit.RestService;
import com.alvelix.shared_preferences.UserData;
import com.alvelix.utility.FilePath;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for its three cards, so one onClick switch dispatches on the view id.
 */
public class NormalTipActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "NormalTipActivity";

    private CardView cv_call911, cv_attachment, cv_submitNormalTip;
    private EditText et_hearAbout, et_knownPerson;

    /**
     * Documents picked on this screen; addMedia keeps at most one type 3 entry, and the list
     * reaches the upload only after it is saved as "document_list".
     */
    private ArrayList<TipMedia> tipMedia = new ArrayList<>();
    private static final int PICK_PDF_REQUEST = 101;
    /**
     * Passed to startActivityForResult by browseDocuments and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_DOC = 1001;

    private Uri filePath;
    private String actualFilePath;
     /**
      * Filled in uploadPersonVehicleInfo from "person_list", or set to an empty list when the
      * store has none.
      */
     List<HashMap<String, String>> personInformationIntent;
     private List<HashMap<String, String>> vehicleInformationIntent = null;

    /*Variable for maintain data*/
    private String knownPerson, hearAbout;
    private UserData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentOfView(R.layout.activity_normal_tip);
        // Set before init and getUserData, since every read and write of form state goes through
        // this store.
        userData = UserData.getInstance(NormalTipActivity.this,"SUBMIT_TIP");
        // init must run before getUserData, which writes restored text into the EditTexts that
        // init looks up.
        init();
        getUserData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        super.initToolbar(getString(R.string.title_tip_for_submission));
        super.startLocationTracker();
    }

    /**
     * Runs once, when the screen is created, so a document picked or text typed later is kept. It
     * restores the form from the "SUBMIT_TIP" store. tipMedia and the two text fields are replaced
     * only when a stored value is present.
     */
    private void getUserData(){
        userData = UserData.getInstance(NormalTipActivity.this ,"SUBMIT_TIP");
        if(userData.getArrayList("document_list") != null){
            tipMedia = userData.getArrayList("document_list");
        }

        if(userData.getString("known_person") != null){
            knownPerson = userData.getString("known_person");
            et_knownPerson.setText(knownPerson);
        }

        if(userData.getString("hear_about") != null){
            hearAbout = userData.getString("hear_about");
            et_hearAbout.setText(hearAbout);
        }


    }

    private void init() {

        cv_call911 = findViewById(R.id.cv_call911);
        cv_call911.setOnClickListener(this);

        et_knownPerson = findViewById(R.id.et_knownPerson);
        et_hearAbout = findViewById(R.id.et_hearAbout);

        cv_attachment = findViewById(R.id.cv_attachment);
        cv_attachment.setOnClickListener(this);

        cv_submitNormalTip = findViewById(R.id.cv_submitNormalTip);
        cv_submitNormalTip.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Built on every click but only shown for the submit card.
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);

        switch (view.getId()) {

            case R.id.cv_call911:
                call911();
                break;

            case R.id.cv_attachment:
                browseDocuments();
                break;

            case R.id.cv_submitNormalTip:

                // Saved before validation because uploadToServer reads documents from the store,
                // not from tipMedia, so an unsaved pick would not be sent.
                userData.saveArrayList(tipMedia,"document_list");
                // Besides deciding whether to ask, this stores the two text fields, which the
                // upload also reads back from the store.
                if (formValidation()) {
                    alert.setTitle(getString(R.string.submit_message))
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Both answers submit; the choice only sets is_anonymous, "1"
                                    // for Yes and "0" for No.
                                    submitData("1");
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    submitData("0");
                                }
                            });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                }
                break;

        }
    }

    /**
     * Removes every type 3 entry whatever mediaType is passed, then appends the new one; for
     * [image(1), a.pdf(3)] and addMedia(3, "b.pdf") the list becomes [image(1), b.pdf(3)].
     */
    public void addMedia(int mediaType, String filePath) {

        // Only one document (media type 3) is kept at a time
        Iterator<TipMedia> iterator = tipMedia.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getMediaType() == 3) {
                iterator.remove();
            }
        }
        tipMedia.add(new TipMedia(mediaType, filePath));
    }

    /**
     * Returns true in every case. Its effect is to copy both fields into knownPerson, hearAbout
     * and the store, with an empty field stored as an empty string.
     */
    private boolean formValidation(){
        boolean isValidated = true;
        if(TextUtils.isEmpty(et_knownPerson.getText().toString())){
            knownPerson = "";
        }else{
            knownPerson = et_knownPerson.getText().toString();
        }

        if(TextUtils.isEmpty(et_hearAbout.getText().toString())){
            hearAbout = "";
        }else{
            hearAbout = et_hearAbout.getText().toString();
        }
        userData.put("known_person",knownPerson);
        userData.put("hear_about",hearAbout);

        return  isValidated;
    }

    private void submitData(String anonymous) {
        uploadToServer(anonymous);
    }

    /**
     * Builds one multipart form from stored values and posts it; on success the returned tip id
     * drives uploadPersonVehicleInfo.
     */
    private void uploadToServer(String isAnonymous) {
        showProgress(true);
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        multipartBody.setType(MultipartBody.FORM);
        // A stored agency id above zero wins, sending stored location fields and a blank
        // broadcast_id. Otherwise a stored broadcast_id is sent with blank agency and location
        // fields. If neither holds, none of these five parts is added.
        if(userData.getInt("agency_id")>0){
            multipartBody.addFormDataPart("agency_id", String.valueOf(userData.getInt("agency_id")));
            multipartBody.addFormDataPart("broadcast_id", "");
            multipartBody.addFormDataPart("latitude",userData.getString("latitude",""));
            multipartBody.addFormDataPart("longitude", userData.getString("longitude",""));
            multipartBody.addFormDataPart("address",userData.getString("address",""));
        }else if(userData.getString("broadcast_id")!=null){
            multipartBody.addFormDataPart("agency_id", "");
            multipartBody.addFormDataPart("broadcast_id",userData.getString("broadcast_id"));
            multipartBody.addFormDataPart("latitude","");
            multipartBody.addFormDataPart("longitude", "");
            multipartBody.addFormDataPart("address","");
        }

        multipartBody.addFormDataPart("is_anonymous", isAnonymous);
        // The stored "topic" goes out as name and "information" as tips_information; these keys
        // are read here but not written in this code.
        multipartBody.addFormDataPart("category_id",String.valueOf(userData.getInt("category_id")));
        multipartBody.addFormDataPart("hear_about",userData.getString("hear_about"));
        multipartBody.addFormDataPart("known_person",userData.getString("known_person"));


        multipartBody.addFormDataPart("tips_type",userData.getString("tips_type"));
        multipartBody.addFormDataPart("name",userData.getString("topic"));
        multipartBody.addFormDataPart("tips_information",userData.getString("information"));

        // Media types: 1 = image, 2 = video, 3 = document
        for (TipMedia tipMedia1 : userData.getArrayList("media_list")) {
            File sourceFile = new File(tipMedia1.getFilePath());
            if (tipMedia1.getMediaType() == 1) {
                multipartBody.addFormDataPart("images[]", sourceFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), sourceFile));
            } else if (tipMedia1.getMediaType() == 2) {
                multipartBody.addFormDataPart("video", sourceFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), sourceFile));
            }
        }

        // Only type 3 entries of document_list are sent, each as an others[] part.
        for (TipMedia tipMedia2 : userData.getArrayList("document_list")) {
            File sourceFile = new File(tipMedia2.getFilePath());
            if (tipMedia2.getMediaType() == 3) {
                multipartBody.addFormDataPart("others[]", sourceFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), sourceFile));
            }
        }

        MultipartBody requestBody = multipartBody.build();
        // The call runs asynchronously, and each outcome below hides the progress shown at the
        // start.
        RestService.getInstance().restInterface.submitTipDetails(SessionUtility.getInstance().getToken(),requestBody).enqueue(new Callback<TipResponse>() {
            @Override
            public void onResponse(Call<TipResponse> call, Response<TipResponse> response) {
                Log.d(TAG, "onResponse: " + String.valueOf(response.body()));
                showProgress(false);
                final AlertDialog.Builder alert = new AlertDialog.Builder(NormalTipActivity.this);
                // Continues to the second call only for a body whose status is true, using the tip
                // id from this reply.
                if(response.body() != null && response.body().getStatus()) {
                    uploadPersonVehicleInfo(response.body().getTipsId());
                }else{
                    // The message comes from the body when one exists, else from the HTTP status
                    // message.
                    alert.setTitle(getString(R.string.failed))
                            .setMessage(response.body() != null ? response.body().getMessage() : response.message())
                            .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                }
            }
            @Override
            public void onFailure(Call<TipResponse> call, Throwable t) {
                // A transport failure only logs and hides progress; no dialog tells the user.
                Log.d(TAG, "Error " + t.getMessage());
                showProgress(false);
            }
        });

    }

    /**
     * Second step of submission, run only after the tip itself was accepted; it links the stored
     * persons and vehicles to that tip id.
     */
    private void uploadPersonVehicleInfo(final int tipId){
        showProgress(true);
        // A missing stored list becomes an empty one, so InformationSend always gets two lists.
        if(userData.getArrayListPerson("person_list")!=null){
            personInformationIntent = userData.getArrayListPerson("person_list");

        }else{
            personInformationIntent = new ArrayList<>();
        }
        if(userData.getArrayListVehicle("vehicle_list")!=null){
            vehicleInformationIntent = userData.getArrayListVehicle("vehicle_list");
        }else{
            vehicleInformationIntent = new ArrayList<>();
        }

        // The tip id goes out as a string inside InformationSend.
        RestService.getInstance().restInterface.submitPersonVehicleDetails(SessionUtility.getInstance().getToken(), new InformationSend(String.valueOf(tipId),personInformationIntent,vehicleInformationIntent)).enqueue(new Callback<TipResponse>() {
            @Override
            public void onResponse(Call<TipResponse> call, Response<TipResponse> response) {
                Log.d(TAG, "onResponse: " + String.valueOf(response.body()));
                showProgress(false);
                final AlertDialog.Builder alert = new AlertDialog.Builder(NormalTipActivity.this);
                if(response.body() != null && response.body().getStatus()) {
                    alert.setTitle(getString(R.string.success))
                            .setMessage(response.body().getMessage())
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent1 = new Intent(NormalTipActivity.this, SubmitTipActivity.class);
                                    // NEW_TASK with CLEAR_TASK starts SubmitTipActivity in a
                                    // cleared task, so back does not return to the submitted form.
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent1);
                                    finish();
                                }
                            });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                }else{
                    alert.setTitle(getString(R.string.failed))
                            .setMessage(response.body() != null ? response.body().getMessage() : response.message())
                            .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                }
            }
            @Override
            public void onFailure(Call<TipResponse> call, Throwable t) {
                Log.d(TAG, "Error " + t.getMessage());
                showProgress(false);
            }
        });
    }

    /**
     * Opens a document picker limited to Word, PowerPoint, Excel, plain text and PDF files, with
     * its result handled in onActivityResult.
     */
    private void browseDocuments() {
        String[] mimeTypes = {"application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // .doc & .docx
                "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation", // .ppt & .pptx
                "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // .xls & .xlsx
                "text/plain",
                "application/pdf"};

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
            if (mimeTypes.length > 0) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            }
        } else {
            // Older versions get one string joined by "|"; for {"a","b"} the loop builds "a|b|"
            // and the substring drops the last bar, giving "a|b".
            String mimeTypesStr = "";
            for (String mimeType : mimeTypes) {
                mimeTypesStr += mimeType + "|";
            }
            intent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
        }
        // The chooser's result comes back under REQUEST_CODE_DOC.
        startActivityForResult(Intent.createChooser(intent, "ChooseFile"), REQUEST_CODE_DOC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // REQUEST_CODE_DOC is the code used by browseDocuments. A cancelled pick or a result
        // without a Uri is ignored.
        if (requestCode == REQUEST_CODE_DOC && resultCode == RESULT_OK && data != null && data.getData() != null) {
            filePath = data.getData();
            // Since addMedia drops any earlier document, a second pick replaces the first rather
            // than adding to it.
            actualFilePath = FilePath.getPath(this, filePath);
            addMedia(3, actualFilePath);
            Toast.makeText(this, "Attachment added successfully", Toast.LENGTH_SHORT).show();
        }
    }
}
