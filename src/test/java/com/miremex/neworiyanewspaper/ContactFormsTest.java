/*
 * Robolectric tests of the contact us and add newspaper forms. Each test fills the EditTexts with
 * fill(), presses Submit with submit() and waits for the expected toast, stepping through one bad
 * input after another before a valid send. The requests that reached the test server are then
 * checked for the sent values, and the log is checked for the phone number.
 */
package com.miremex.neworiyanewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.miremex.neworiyanewspaper.Activity.AddNewsPaperActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/** Contact us and add a newspaper: each wrong input's toast, and the server's two replies. */
public class ContactFormsTest extends AppTestCase {

    /**
     * Sets the fields in order, so values needs at least as many entries as fields.
     */
    private static void fill(Activity form, int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) {
            form.<EditText>findViewById(fields[i]).setText(values[i]);
        }
    }

    /**
     * Clicks the view whose text is "Submit" and waits until the latest toast equals the expected
     * one; each step in a test expects a different text from the step before, so a stale toast
     * never satisfies the wait.
     */
    private static void submit(Activity form, String toast) {
        withText(form.getWindow().getDecorView(), "Submit").performClick();
        waitFor(() -> toast.equals(latestToast()));
    }

    /** The forms' personal data stays out of the device log. */
    private static void assertNotLogged(String text) {
        // The log message doubles as the failure text, so a failing run shows the line that leaked
        // the value.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(text));
        }
    }

    @Test
    public void contactUsChecksEachFieldAndSendsTheMessage() {
        ContactUsActivity form = open(new Intent(RuntimeEnvironment.getApplication(), ContactUsActivity.class));
        int[] fields = {R.id.contact_name, R.id.contact_email, R.id.contact_phone, R.id.contact_message};
        // Order of checks shown here: an empty message fails first, then an email without "@",
        // then the five-digit phone "98765"; only the ten-digit number is accepted.
        fill(form, fields, "Asha", "asha@mail.example", "98765", "");
        submit(form, "All fields mandatory.");
        fill(form, fields, "Asha", "asha at mail.example", "98765", "Hello");
        submit(form, "Please enter a valid email.");
        fill(form, fields, "Asha", "asha.p@mail.example", "98765", "Hello");
        submit(form, "Please enter a valid phone number.");
        fill(form, fields, "Asha", "asha.p@mail.example", "9876543210", "More sports news");
        submit(form, "Successfully sent message to us.");
        // get(0) works because only the final, valid submit reaches the server; the rejected ones
        // are stopped on the device.
        Map<String, String> sent = requests("sendContactUs.php").get(0);
        assertEquals("More sports news", sent.get("message"));
        assertEquals("9876543210", sent.get("phone"));
        assertNotLogged("9876543210");
        waitFor(form::isFinishing);
    }

    @Test
    public void addNewspaperNeedsALinkAndShowsTheServersRefusal() {
        AddNewsPaperActivity form = open(new Intent(RuntimeEnvironment.getApplication(), AddNewsPaperActivity.class));
        int[] fields = {R.id.add_paper_name, R.id.add_paper_email, R.id.add_paper_phone, R.id.add_paper_agency,
                R.id.add_paper_message, R.id.add_paper_website, R.id.add_paper_epaper};
        fill(form, fields, "Ravi", "ravi@mail.example", "9876543210", "", "Please add", "", "");
        submit(form, "All fields mandatory.");
        fill(form, fields, "Ravi", "ravi@mail.example", "9876543210", "Prameya", "Please add", "", "");
        submit(form, "Atleast give epaper or website link.");
        // A message of a single space passes the on-device check, so the request is sent and the
        // server's refusal comes back as the "Some error occured." toast, while the form stays
        // open.
        fill(form, fields, "Ravi", "ravi@mail.example", "9876543210", "Prameya", " ", "", "http://prameya.example/epaper");
        submit(form, "Some error occured.");
        assertFalse(form.isFinishing());
        fill(form, fields, "Ravi", "ravi@mail.example", "9876543210", "Prameya", "Please add", "", "http://prameya.example/epaper");
        submit(form, "Successfully sent message to us.");
        // get(1) is the second request to sendAddNewspaper.php: the refused one was index 0, so
        // the index confirms both reached the server.
        assertEquals("http://prameya.example/epaper", requests("sendAddNewspaper.php").get(1).get("paper"));
        assertNotLogged("9876543210");
        waitFor(form::isFinishing);
    }
}
