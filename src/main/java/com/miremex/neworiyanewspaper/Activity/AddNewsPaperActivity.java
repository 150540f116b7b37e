/*
 * Collects a request to list a newspaper from seven text fields, checks them, and sends them as
 * query parameters to a remote PHP endpoint. sendContactMessage receives the clicked View and runs
 * four checks in order: required fields, the link rule, the email pattern, then the phone length.
 * It shows a toast for the first check that fails. Only when all four pass does it build the
 * encoded URL and pass it to contactMessageApi. That method runs an ApiCall and reads a JSON reply
 * whose boolean status decides between closing the screen and showing an error toast.
 */
package com.miremex.neworiyanewspaper.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.miremex.neworiyanewspaper.Other.ApiCall;
import com.miremex.neworiyanewspaper.R;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNewsPaperActivity extends AppCompatActivity {

    EditText etName, etEmail, etPhone, etMessage, etWebsite, etEpaper, etAgency;
    /**
     * Characters allowed before the @. \Q...\E quotes the punctuation so characters such as ^, -
     * and { are literal inside the character class. Only lowercase letters are listed, so input
     * must be lowercased first.
     */
    private static final String atomChars = "a-z0-9\\Q!#$%&'*+-/=?^_`{|}~\\E";
    private static final String domainChars = "a-z0-9\\-";
    private static final String emailRegex = "^" + dot(atomChars) + "@" + dot(domainChars) + "$";
    private static final Pattern emailPattern = Pattern.compile(emailRegex);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_news_paper);

        etName = findViewById(R.id.add_paper_name);
        etEmail = findViewById(R.id.add_paper_email);
        etPhone = findViewById(R.id.add_paper_phone);
        etMessage = findViewById(R.id.add_paper_message);
        etWebsite = findViewById(R.id.add_paper_website);
        etEpaper = findViewById(R.id.add_paper_epaper);
        etAgency = findViewById(R.id.add_paper_agency);

    }

    public static boolean isValidMail(String input) {
        final String trimmed = input.trim().toLowerCase();
        return trimmed != null && emailPattern.matcher(trimmed).matches();
    }

    // One or more runs of the given characters, separated by single dots
    private static String dot(String component) {
        // For the component "a-z" this returns [a-z]+(?:\.[a-z]+)*.
        return "[" + component + "]+(?:\\.[" + component + "]+)*";
    }

    public void sendContactMessage(View v){

        String email = etEmail.getText().toString();
        String message = etMessage.getText().toString();
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String agency = etAgency.getText().toString();
        String website = etWebsite.getText().toString();
        String epaper = etEpaper.getText().toString();

        // Website and e-paper are not required here because either one alone is enough, which is
        // checked next.
        if(!email.isEmpty() && !name.isEmpty() && !message.isEmpty() && !phone.isEmpty() && !agency.isEmpty()) {

            if(website.isEmpty() && epaper.isEmpty()){
                Toast.makeText(AddNewsPaperActivity.this, "Atleast give epaper or website link.", Toast.LENGTH_SHORT).show();
            }else {

                if (isValidMail(email)) {
                    // Only a length of exactly ten characters passes. Length is counted on the raw
                    // text, so spaces or a country prefix make the check fail.
                    if (phone.length() > 9 && phone.length() < 11) {

                        // Each value is percent-encoded so separators in user text cannot split
                        // the query; a name "A & B" becomes A%20%26%20B. An empty website or paper
                        // is still sent, as an empty parameter.
                        String API_URL = "http://odianews.example/app_news/sendAddNewspaper.php?dbname=app_odia_news" + "&" + "name=" + Uri.encode(name) + "&" + "email=" + Uri.encode(email) + "&" + "phone=" + Uri.encode(phone) + "&" + "message=" + Uri.encode(message) + "&" + "agency=" + Uri.encode(agency) + "&" + "website=" + Uri.encode(website) + "&" + "paper=" + Uri.encode(epaper);

                        contactMessageApi(API_URL);
                    } else {
                        Toast.makeText(AddNewsPaperActivity.this, "Please enter a valid phone number.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddNewsPaperActivity.this, "Please enter a valid email.", Toast.LENGTH_SHORT).show();
                }
            }
        }else{
            Toast.makeText(AddNewsPaperActivity.this, "All fields mandatory.", Toast.LENGTH_SHORT).show();
        }
    }

    private void contactMessageApi(String API_URL){

        // Only the path is logged, so the query carrying the form values stays out of the log.
        Log.i("AddNewsU", Uri.parse(API_URL).getPath());

        new ApiCall(){
            @Override
            public void getData(String data) {

                try {

                    JSONObject obj = new JSONObject(data);

                    Log.i("AddNewsU", data);

                    // getBoolean throws JSONException when status is missing or not a boolean.
                    // That lands in the catch below and shows the same error toast as a false
                    // status.
                    if (obj.getBoolean("status")) {

                        Toast.makeText(AddNewsPaperActivity.this, "Successfully sent message to us.", Toast.LENGTH_SHORT).show();
                        // The screen closes only on success, so after any failure the typed fields
                        // remain for a retry.
                        AddNewsPaperActivity.this.finish();

                    } else {
                        Toast.makeText(AddNewsPaperActivity.this, "Some error occured.", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AddNewsPaperActivity.this, "Some error occured.", Toast.LENGTH_SHORT).show();
                }

            }
        }.execute(API_URL);
    }
}
