/*
 * Tests SelectListActivity and PickPhotoActivity as reached from personal-centre screens. Each
 * test taps the parent and builds the child from the intent the parent started, using
 * UserSteps.open. It then acts on the child, returns the child's result to the parent with
 * returnResult, and checks both the parent's labels and what the server stored. Robolectric
 * delivers no results by itself, so every hop back is made by hand in the order the screens
 * finish.
 */
package com.sytavio.carrier.components.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.sytavio.carrier.AppTestCase;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.IListItem;
import com.sytavio.carrier.components.common.ui.list.SelectListActivity;
import com.sytavio.carrier.components.personalcenter.PersonalInfoActivity;
import com.sytavio.carrier.components.personalcenter.finance.BindBankCardActivity;
import com.sytavio.carrier.components.personalcenter.profile.MyProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Map;

import static com.sytavio.carrier.components.common.ui.UserSteps.open;
import static com.sytavio.carrier.components.common.ui.UserSteps.pickRow;
import static com.sytavio.carrier.components.common.ui.UserSteps.returnResult;
import static com.sytavio.carrier.components.common.ui.UserSteps.tap;
import static com.sytavio.carrier.components.common.ui.UserSteps.title;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SharedScreensTest extends AppTestCase {
    /**
     * The live-city list is built from the server's open cities: five rows, with the user's
     * current city at index 2 already marked selected.
     */
    @Test
    public void pickALiveCityFromTheServersOpenCities() throws Exception {
        logIn("13800000000");
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        tap(info.findViewById(R.id.layout_live_city));
        Intent started = shadowOf(info).getNextStartedActivity();
        SelectListActivity screen = open(SelectListActivity.class, started);
        assertEquals("常驻城市", title(screen));
        ListView list = screen.findViewById(R.id.list_view);
        assertEquals(5, list.getAdapter().getCount());
        IListItem guangzhou = (IListItem) list.getAdapter().getItem(2);
        assertEquals("广州市", guangzhou.getName());
        assertTrue(guangzhou.isSelected());

        // Picking row 3 finishes the list screen. Once its result is returned, the info screen
        // shows the new city and the server holds both its adcode and its name.
        pickRow(list, 3);
        returnResult(info, started, screen);
        assertEquals("深圳市", text(info, R.id.tv_live_city));
        Map<String, Object> user = server.data.byUid("10001").user;
        assertEquals("440300", user.get("locate_city_adcode"));
        assertEquals("深圳市", user.get("locate_city_name"));
    }

    /**
     * The bank city is picked in two levels: a province list of 31 rows, then that province's
     * cities in a second SelectListActivity started by the province screen.
     */
    @Test
    public void pickAProvinceThenOneOfItsCitiesFromTheAsset() throws Exception {
        logIn("13800000000");
        BindBankCardActivity bind = Robolectric.buildActivity(BindBankCardActivity.class).setup().get();
        tap(bind.findViewById(R.id.layout_bank_city));
        Intent provinces = shadowOf(bind).getNextStartedActivity();
        SelectListActivity provinceScreen = open(SelectListActivity.class, provinces);
        ListView list = provinceScreen.findViewById(R.id.list_view);
        assertEquals(31, list.getAdapter().getCount());
        assertEquals("广东省", ((IListItem) list.getAdapter().getItem(18)).getName());

        // Picking row 18 does not finish the province screen; it starts the city list for that
        // province.
        pickRow(list, 18);
        Intent cities = shadowOf(provinceScreen).getNextStartedActivity();
        SelectListActivity cityScreen = open(SelectListActivity.class, cities);
        ListView cityList = cityScreen.findViewById(R.id.list_view);
        assertEquals("广州市", ((IListItem) cityList.getAdapter().getItem(0)).getName());
        pickRow(cityList, 0);
        // Results go back innermost first: city to province screen, then province screen to the
        // bind screen. The label joins the province and city names with no separator.
        returnResult(provinceScreen, cities, cityScreen);
        returnResult(bind, provinces, provinceScreen);
        assertEquals("广东省广州市", text(bind, R.id.tv_city));
    }

    /**
     * The photo picker sends the chosen gallery image to the server and returns the stored URL and
     * a local copy; saving the profile then stores that URL on the user.
     */
    @Test
    public void pickAPhotoFromTheGalleryUploadsItAndReturnsTheStoredUrl() throws Exception {
        Map<String, Object> user = server.data.byUid("10001").user;
        // These user fields are changed before logIn, which copies the server's user into the
        // session, so the profile screen opens with them.
        user.put("carrier_operator_type", 20);
        user.put("carrier_type", 20);
        user.put("info_verify_status", 1);
        logIn("13800000000");
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        tap(profile.findViewById(R.id.iv_id_card_front));
        Intent started = shadowOf(profile).getNextStartedActivity();
        PickPhotoActivity pick = open(PickPhotoActivity.class, started);
        // For this picker the sample layout is shown.
        assertEquals(View.VISIBLE, pick.findViewById(R.id.layout_sample).getVisibility());

        pick.findViewById(R.id.btn_gallery).performClick();
        Intent gallery = shadowOf(pick).getNextStartedActivity();
        Uri image = Uri.parse("content://media/external/images/media/7");
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, (byte) 0xFF, (byte) 0xD9};
        // The bytes registered for the gallery URI are what must arrive at the server unchanged,
        // as checked below.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(image, new ByteArrayInputStream(jpeg));
        // The gallery's answer is delivered by hand, with the image URI as the data.
        shadowOf(pick).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(image));

        // The first upload is stored as img1, and its URL is the server's base URL plus the upload
        // path.
        String url = server.getBaseUrl() + "files/uploads/img1.jpg";
        assertArrayEquals(jpeg, server.commonRoutes.uploads.get("img1"));
        assertEquals("certification", server.commonRoutes.uploadTypes.get("img1"));
        assertEquals(url, shadowOf(pick).getResultIntent().getStringExtra("data"));
        // extra_file_path points to a local file holding the same number of bytes as the image.
        assertEquals(jpeg.length, new File(shadowOf(pick).getResultIntent().getStringExtra("extra_file_path")).length());

        returnResult(profile, started, pick);
        tap(profile.findViewById(R.id.btn_save));
        // Saving the profile sends the returned URL, which the server stores as the user's
        // id_card_front.
        assertEquals(url, user.get("id_card_front"));
    }
}
