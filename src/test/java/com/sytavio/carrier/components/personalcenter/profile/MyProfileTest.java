/*
 * Tests an individual carrier's profile screen: a full submission, the order of field validation,
 * and a change request on an already verified profile. Each test first edits the seeded user map
 * the test server holds for uid 10002 through individual(), then logs in and builds
 * MyProfileActivity so the screen loads that state. After the taps, the same map and the server's
 * list of audit submissions show what was sent. The UserSteps tap helper declares
 * InterruptedException, hence the throws clauses.
 */
package com.sytavio.carrier.components.personalcenter.profile;

import android.app.Dialog;
import android.widget.EditText;

import com.sytavio.carrier.AppTestCase;
import com.sytavio.carrier.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.sytavio.carrier.components.common.ui.UserSteps.tap;
import static com.sytavio.carrier.components.common.ui.UserSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyProfileTest extends AppTestCase {
    private static final String ID_NUMBER = "11010519491231002X";

    /** The seeded individual carrier (not self-operated) in the given audit state, its ID photos stored. */
    private Map<String, Object> individual(int verifyStatus) {
        // The same map that is edited is returned, and the tests read it back after a submit, so
        // changes the server makes to this user show up there.
        Map<String, Object> user = server.data.byUid("10002").user;
        user.put("info_verify_status", verifyStatus);
        // All three ID photos are stored so the photo checks pass unless a test removes one.
        for (String photo : new String[]{"id_card_front", "id_card_back", "id_card_inhand"}) {
            user.put(photo, server.getBaseUrl() + "files/uploads/" + photo + ".jpg");
        }
        return user;
    }

    private static void type(MyProfileActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The ID period through its date picker's long-term button. */
    private static void pickLongTermIdPeriod(MyProfileActivity screen) throws InterruptedException {
        // Tapping the period field opens a picker dialog, and its long-term button sets the period
        // without a date.
        tap(screen.findViewById(R.id.tv_id_period));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_forever));
    }

    @Test
    public void submittedProfileGoesIntoReview() throws Exception {
        Map<String, Object> user = individual(1);
        logIn("13900000000");
        MyProfileActivity screen = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        assertEquals(string(R.string.type_individual), text(screen, R.id.tv_type));
        // The ID number is typed in lower case while the stored value is expected in upper case,
        // so the submission normalises the final letter.
        type(screen, R.id.edit_id_number, ID_NUMBER.toLowerCase());
        pickLongTermIdPeriod(screen);
        assertEquals(string(R.string.long_term), text(screen, R.id.tv_id_period));

        tap(screen.findViewById(R.id.btn_submit));
        assertEquals(2, user.get("info_verify_status"));
        assertEquals("审核中", user.get("info_verify_status_display"));
        assertEquals(ID_NUMBER, user.get("id_card_num"));
        // The long-term choice is stored as the fixed far-future expiry value rather than left
        // empty.
        assertEquals("9999-12-31", user.get("id_card_expiry_date"));
        // Exactly one audit submission reaches the server.
        assertEquals(1, server.carrierRoutes.auditSubmissions.size());
        Dialog review = ShadowDialog.getLatestDialog();
        assertTrue(review.isShowing());
        tap(review.findViewById(R.id.btn_right));
        // Confirming the review dialog closes the profile screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void submitIsRefusedAtTheFirstEmptyOrWrongFieldInOrder() throws Exception {
        Map<String, Object> user = individual(1);
        // Removing the back photo makes it the last check to fail once every typed field is valid.
        user.remove("id_card_back");
        logIn("13900000000");
        MyProfileActivity screen = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // Each step fixes only the field that the previous toast named, which exposes the
        // validation order: contact name, ID number present, ID number format, ID period, then
        // back photo.
        type(screen, R.id.edit_contact_name, "");
        tap(screen.findViewById(R.id.btn_submit));
        assertEquals(string(R.string.hint_contacts_name), toast());
        type(screen, R.id.edit_contact_name, "张三");
        tap(screen.findViewById(R.id.btn_submit));
        assertEquals(string(R.string.hint_id_number), toast());
        // This number differs from ID_NUMBER only in its last character and is refused as badly
        // formatted, not as empty.
        type(screen, R.id.edit_id_number, "110105194912310021");
        tap(screen.findViewById(R.id.btn_submit));
        assertEquals(string(R.string.error_id_number_format), toast());
        type(screen, R.id.edit_id_number, ID_NUMBER);
        tap(screen.findViewById(R.id.btn_submit));
        assertEquals(string(R.string.hint_id_period), toast());
        pickLongTermIdPeriod(screen);
        tap(screen.findViewById(R.id.btn_submit));
        assertEquals(string(R.string.hint_id_card_back_photo), toast());

        // The audit state is untouched and nothing was sent after five refused submits.
        assertEquals(1, user.get("info_verify_status"));
        assertTrue(server.carrierRoutes.auditSubmissions.isEmpty());
    }

    @Test
    public void verifiedProfileRequestsAChangeAndResubmits() throws Exception {
        // The ID fields are prefilled so the screen shows them filled in and locked.
        Map<String, Object> user = individual(3);
        user.put("id_card_num", ID_NUMBER);
        user.put("id_card_expiry_date", "9999-12-31");
        logIn("13900000000");
        MyProfileActivity screen = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        assertFalse(screen.findViewById(R.id.edit_id_number).isEnabled());
        assertEquals(string(R.string.long_term), text(screen, R.id.tv_id_period));
        assertEquals(string(R.string.request_change), text(screen, R.id.btn_change));

        tap(screen.findViewById(R.id.btn_change));
        // Confirming the change dialog unlocks editing and relabels the same button to submit the
        // change.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        assertTrue(screen.findViewById(R.id.edit_id_number).isEnabled());
        assertEquals(string(R.string.submit_change), text(screen, R.id.btn_change));
        type(screen, R.id.edit_contact_name, "李四");
        // The relabelled button now submits: the new contact name reaches both the user map and
        // the first audit submission.
        tap(screen.findViewById(R.id.btn_change));
        assertEquals(2, user.get("info_verify_status"));
        assertEquals("李四", user.get("contact_name"));
        assertEquals("李四", server.carrierRoutes.auditSubmissions.get(0).get("contact_name"));
    }
}
