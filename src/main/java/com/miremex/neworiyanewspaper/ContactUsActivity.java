/*
 * Sends a contact message from four text fields to a remote PHP endpoint, tagged with
 * Constants.USER_ID. sendContactMessage checks that all fields are filled, that the email matches
 * the dotted local@domain pattern, and that the phone has exactly ten characters. It shows a toast
 * for the first check that fails. When all pass, contactMessageApi runs an ApiCall and reads a
 * JSON reply. Its boolean status decides between a success toast that closes the screen and an
 * error toast.
 */
package com.miremex.neworiyanewspaper;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.miremex.neworiyanewspaper.Other.ApiCall;
import com.miremex.neworiyanewspaper.Other.Constants;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsActivity extends AppCompatActivity {

    EditText etName, etEmail, etPhone, etMessage;
    /**
     * \Q...\E quotes the punctuation so it is literal inside the character class. Only lowercase
     * letters are listed, which is why isValidMail lowercases the input.
     */
    private static final String atomChars = "a-z0-9\\Q!#$%&'*+-/=?^_`{|}~\\E";
    private static final String domainChars = "a-z0-9\\-";
    private static final String emailRegex = "^" + dot(atomChars) + "@" + dot(domainChars) + "$";
    private static final Pattern emailPattern = Pattern.compile(emailRegex);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        etName = findViewById(R.id.contact_name);
        etEmail = findViewById(R.id.contact_email);
        etPhone = findViewById(R.id.contact_phone);
        etMessage = findViewById(R.id.contact_message);

    }

    public static boolean isValidMail(String input) {
        final String trimmed = input.trim().toLowerCase();
        return trimmed != null && emailPattern.matcher(trimmed).matches();
    }

    // One or more runs of the given characters, separated by single dots
    private static String dot(String component) {
        return "[" + component + "]+(?:\\.[" + component + "]+)*";
    }

    public void sendContactMessage(View v){

        String email = etEmail.getText().toString();
        String message = etMessage.getText().toString();
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();

        if(!email.isEmpty() && !name.isEmpty() && !message.isEmpty() && !phone.isEmpty()) {
            if(isValidMail(email)) {
                // Only a length of exactly ten passes; "+911234567890" is too long and fails.
                if(phone.length()>9 && phone.length()<11) {

                    // User text is percent-encoded, so a message "Hi & bye" becomes
                    // Hi%20%26%20bye. USER_ID is appended in its plain string form.
                    final String API_URL =  "http://odianews.example/app_news/sendContactUs.php?dbname=app_odia_news"+"&&" + "name=" + Uri.encode(name) + "&" + "email=" + Uri.encode(email) + "&" + "phone=" + Uri.encode(phone) + "&" + "message=" + Uri.encode(message) + "&" + "userid=" + Constants.USER_ID;

                    contactMessageApi(API_URL);
                }else{
                    Toast.makeText(ContactUsActivity.this, "Please enter a valid phone number.", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(ContactUsActivity.this, "Please enter a valid email.", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(ContactUsActivity.this, "All fields mandatory.", Toast.LENGTH_SHORT).show();
        }
    }

    private void contactMessageApi(String API_URL){

        // Only the URL path is logged, so the query with the message details stays out of the log.
        Log.i("ContactURL", Uri.parse(API_URL).getPath());

        new ApiCall(){
            @Override
            public void getData(String data) {

                try {

                    JSONObject obj = new JSONObject(data);

                    // A missing or non-boolean status throws JSONException. That reaches the catch
                    // and gives the same error toast as a false status.
                    if (obj.getBoolean("status")) {

                        Toast.makeText(ContactUsActivity.this, "Successfully sent message to us.", Toast.LENGTH_SHORT).show();
                        // The screen closes only on success, so the typed text remains after a
                        // failed send.
                        ContactUsActivity.this.finish();

                    } else {
                        Toast.makeText(ContactUsActivity.this, "Some error occured.", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ContactUsActivity.this, "Some error occured.", Toast.LENGTH_SHORT).show();
                }

            }
        }.execute(API_URL);
    }
}
