/*
 * Robolectric tests of the transport tab: the vehicle list, adding a car by reading a licence
 * photo, type, city and attribute changes, the driver list, binding drivers, and the order in
 * which the vehicle forms report missing fields. Every test starts with `transportPage`, which
 * logs in, builds `MainActivity`, taps through to the wanted page, and stores the controller and
 * activity in fields that later steps use for results and pause/resume. Screens opened for a
 * result are built from the captured intent, driven, and their result intent is fed back to the
 * opener with `receiveResult`. The outcome is checked both on screen and in the maps and lists of
 * `server.transportRoutes`.
 */
package com.sytavio.carrier.components.transport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sytavio.carrier.AppTestCase;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.City;
import com.sytavio.carrier.components.common.ui.PickPhotoActivity;
import com.sytavio.carrier.components.common.ui.list.SelectListActivity;
import com.sytavio.carrier.components.main.ui.MainActivity;
import com.sytavio.carrier.components.transport.vehicle.VehicleBasicFragment;
import com.sytavio.carrier.components.transport.vehicle.VehicleExtraFragment;
import com.sytavio.carrier.components.transport.vehicle.VehicleInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TransportJobsTest extends AppTestCase {
    /**
     * Both fields are set by `transportPage` and stay null until it runs. The tests rely on it
     * being their first step.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    // ---- the jobs ----

    @Test
    public void vehicleListShowsCarsAndRemovesOneWithoutDrivers() {
        // A draft without a type after 粤A54321: once that car is removed, the draft's row reuses its view.
        Map<String, Object> draft = new java.util.LinkedHashMap<>(server.transportRoutes.cars.get(2));
        // The copy takes car index 2's fields; only the id, number and type are changed.
        draft.put("car_id", "4");
        draft.put("car_num", "京B2468A");
        draft.put("car_type_id", 0);
        server.transportRoutes.cars.add(draft);
        RecyclerView list = transportPage(VehicleManageFragment.class, 0);
        // One row's visible text is joined from several views: status, type, driver text and
        // driver grid.
        assertEquals("已认证 厢式货车(4.2米,高栏) 张师傅 13700000001 李师傅 13700000002",
                rowText(rowShowing(list, "粤A12345"), R.id.tv_status, R.id.tv_car_type, R.id.tv_no_driver, R.id.drivers_grid));
        // A car with no bound driver shows 无 in the driver text.
        assertEquals("未提交 面包车(后开) 无", rowText(rowShowing(list, "粤A54321"), R.id.tv_status, R.id.tv_car_type, R.id.tv_no_driver));
        assertEquals("共4辆车", text(main, R.id.tv_total_count));

        click(rowShowing(list, "粤A54321").findViewById(R.id.tv_remove_vehicle));
        // Removal only happens after the confirm dialog's right button is pressed.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        layout(main);
        // The server list shrinks from 4 to 3, and the removed number no longer has a row.
        assertEquals(3, server.transportRoutes.cars.size());
        assertNull(rowShowing(list, "粤A54321"));
        // The draft's type text must be empty, not a leftover from the car removed above.
        assertEquals("", text(rowShowing(list, "京B2468A"), R.id.tv_car_type));
        assertEquals("共3辆车", text(main, R.id.tv_total_count));
    }

    @Test
    public void newVehicleReadsTheLicenceTakesATypeAndIsSubmitted() throws Exception {
        RecyclerView list = transportPage(VehicleManageFragment.class, 0);
        VehicleInfoActivity info = newVehicleFromTheLicence();
        // The licence read fills the province part, number, owner and registration date. Number
        // and date are only checked for their shape.
        assertEquals("粤", text(info, R.id.tv_choose_part));
        assertTrue(text(info, R.id.edit_vehicle_number).matches("A\\d{5}"));
        assertEquals("顺达运输", text(info, R.id.edit_vehicle_owner));
        assertTrue(text(info, R.id.tv_vehicle_reg_date).matches("\\d{4}-\\d{2}-\\d{2}"));

        // Submitting before a type is chosen stops on the type hint.
        click(info.findViewById(R.id.btn_submit));
        assertEquals(string(R.string.hint_vehicle_type), toastText());

        click(info.findViewById(R.id.tv_vehicle_type));
        Intent typeIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        Activity types = launch(com.sytavio.carrier.components.transport.vehicle.VehicleTypeSelectActivity.class, typeIntent);
        // On the type screen, the type picker is opened first, the 面包车 row is chosen from its
        // list, and then the attribute dialog's item 1 sets 后开.
        click(types.findViewById(R.id.tv_car_type));
        layout(types);
        click(rowShowing(types.findViewById(R.id.recycler_view), "面包车"));
        click(types.findViewById(R.id.tv_car_attr_value));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("后开", text(types, R.id.tv_car_attr_value));
        click(types.findViewById(R.id.tv_title_right));
        // The type screen's result intent is handed back to the form, which then shows the chosen
        // type.
        shadowOf(info).receiveResult(typeIntent, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        assertEquals("面包车", text(info, R.id.tv_vehicle_type));

        ((TextView) info.findViewById(R.id.edit_load_capacity)).setText("1.5");
        click(info.findViewById(R.id.btn_submit));
        // Index 3 is the new car, appended after the three seeded ones.
        Map<String, Object> car = server.transportRoutes.cars.get(3);
        assertEquals(text(info, R.id.tv_choose_part) + text(info, R.id.edit_vehicle_number), car.get("car_num"));
        assertEquals(2, car.get("car_type_id"));
        // After a full submit the server stores basic status 3, and the dialog title says the
        // material is verified.
        assertEquals(3, car.get("basic_verify_status"));
        assertEquals(string(R.string.material_verified), text(ShadowDialog.getLatestDialog(), R.id.tv_title));
        // Pausing and resuming main, then laying it out, is what makes the new car's row available
        // to the lookup below.
        mainController.pause().resume();
        layout(main);
        assertEquals("补充信息未提交 面包车(后开)", rowText(rowShowing(list, (String) car.get("car_num")), R.id.tv_status, R.id.tv_car_type));
    }

    @Test
    public void reopenedDraftKeepsTheLicencesModelWhenSavedAgain() throws Exception {
        RecyclerView list = transportPage(VehicleManageFragment.class, 0);
        VehicleInfoActivity info = newVehicleFromTheLicence();
        // Saving instead of submitting stores a draft that already carries the model read from the
        // licence.
        click(info.findViewById(R.id.btn_save));
        Map<String, Object> car = server.transportRoutes.cars.get(3);
        assertEquals("东风牌DFA5041XXY", car.get("model"));

        mainController.pause().resume();
        layout(main);
        click(rowShowing(list, (String) car.get("car_num")));
        // Tapping a row starts the form with a plain `startActivity`, so the intent comes from
        // `getNextStartedActivity`.
        VehicleInfoActivity draft = launch(VehicleInfoActivity.class, shadowOf(main).getNextStartedActivity());
        ((TextView) draft.findViewById(R.id.edit_load_capacity)).setText("2");
        click(draft.findViewById(R.id.btn_save));
        // The capacity is stored as the string the field held. The model survives the second save
        // even though it is not a field on this form.
        assertEquals("2", car.get("loading_capacity"));
        assertEquals("东风牌DFA5041XXY", car.get("model"));
    }

    @Test
    public void carCityAndAttributesAreSavedFromTheRow() {
        RecyclerView list = transportPage(VehicleManageFragment.class, 0);
        // Tapping the type text opens the type screen for a result, prefilled from the car: city
        // 广州市 and 高栏 in the second attribute row.
        click(rowShowing(list, "粤A12345").findViewById(R.id.tv_car_type));
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        VehicleTypeSelectActivity screen = launch(VehicleTypeSelectActivity.class, intent);
        assertEquals("广州市", text(screen, R.id.live_city));
        assertEquals("高栏", text(((ViewGroup) screen.findViewById(R.id.layout_car_attr)).getChildAt(1), R.id.tv_car_attr_value));

        click(screen.findViewById(R.id.live_city_layout));
        Intent cityIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The city picker is opened with the car's current city id as its default.
        assertEquals("440100", ((SelectListActivity.Option) cityIntent.getSerializableExtra("option")).getDefaultId());
        SelectListActivity cities = launch(SelectListActivity.class, cityIntent);
        ListView cityList = cities.findViewById(R.id.list_view);
        // The city is picked by name, not position, so the order of the list does not matter.
        for (int i = 0; i < cityList.getCount(); i++) {
            if (((City) cityList.getItemAtPosition(i)).getName().equals("深圳市")) shadowOf(cityList).performItemClick(i);
        }
        shadowOf(screen).receiveResult(cityIntent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        // The first attribute row's dialog item 2 becomes 9.6米, as the server check below shows.
        click(((ViewGroup) screen.findViewById(R.id.layout_car_attr)).getChildAt(0).findViewById(R.id.tv_car_attr_value));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // The title's right button saves straight to the server and shows the success toast,
        // before main receives any result.
        click(screen.findViewById(R.id.tv_title_right));

        Map<String, Object> car = server.transportRoutes.cars.get(0);
        assertEquals("深圳市", car.get("city_name"));
        assertEquals("[9.6米, 高栏]", names(car));
        assertEquals(string(R.string.modify_success), toastText());
        // The row only shows the new type after main gets the screen's result and is laid out
        // again.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        layout(main);
        assertEquals("厢式货车(9.6米,高栏)", text(rowShowing(list, "粤A12345"), R.id.tv_car_type));
    }

    @Test
    public void driverListShowsDriversAndCallsOne() {
        RecyclerView list = transportPage(DriverManageFragment.class, 1);
        // The total line counts all four seeded drivers.
        assertEquals("共4名司机", text(main, R.id.tv_count));
        View zhang = rowShowing(list, "张师傅");
        assertEquals("粤A12345", text(zhang, R.id.tv_car_number));
        assertEquals("厢式货车(4.2米 高栏)", text(zhang, R.id.tv_car_info));
        TextView mobile = zhang.findViewById(R.id.tv_mobile);
        ((Spannable) mobile.getText()).getSpans(0, mobile.length(), ClickableSpan.class)[0].onClick(mobile);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:13700000001", dial.getDataString());
    }

    @Test
    public void driversAreBoundAndUnbound() {
        RecyclerView list = transportPage(VehicleManageFragment.class, 0);
        click(rowShowing(list, "粤A54321").findViewById(R.id.tv_bind_driver));
        Intent bindIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        BindDriverActivity bind = launch(BindDriverActivity.class, bindIntent);
        // Binding happens on a tap on the row's inner `layout` view, with no confirm dialog.
        // Unbinding below does need the dialog.
        click(rowShowing(bind.findViewById(R.id.recycler_view), "赵师傅").findViewById(R.id.layout));
        assertEquals(string(R.string.bind_success), toastText());
        shadowOf(main).receiveResult(bindIntent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        layout(main);
        // 粤A54321 now shows the bound driver instead of 无.
        assertEquals("赵师傅 13700000004", text(rowShowing(list, "粤A54321"), R.id.tv_no_driver));

        click(rowShowing(list, "粤A12345").findViewById(R.id.tv_unbind_driver));
        Intent unbindIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        UnbindDriverActivity unbind = launch(UnbindDriverActivity.class, unbindIntent);
        click(rowShowing(unbind.findViewById(R.id.recycler_view), "张师傅"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        assertEquals(string(R.string.unbind_success), toastText());
        shadowOf(main).receiveResult(unbindIntent, Activity.RESULT_OK, shadowOf(unbind).getResultIntent());
        layout(main);
        // Only 李师傅 is left on 粤A12345 once 张师傅 is unbound.
        assertEquals("李师傅 13700000002", text(rowShowing(list, "粤A12345"), R.id.tv_no_driver));
        // The server's binding list afterwards, each pair printed with `Arrays.toString`.
        assertEquals("[[1, 202], [2, 203], [3, 204]]", bindings());
    }

    // ---- the rules ----

    @Test
    public void basicFormChecksInOrderAndSavesADraft() {
        transportPage(VehicleManageFragment.class, 0);
        click(main.findViewById(R.id.iv_add_vehicle));
        VehicleInfoActivity info = launch(VehicleInfoActivity.class, shadowOf(main).getNextStartedActivity());
        // The five hints in the order the form reports them. Each pass submits, expects that hint,
        // then fills just that field. The last one, the issue date, is never filled.
        int[] hints = {R.string.hint_vehicle_license_pic, R.string.hint_vehicle_number_empty, R.string.hint_vehicle_owner,
                R.string.hint_vehicle_reg_date, R.string.hint_driving_license_issue_date};
        for (int hint : hints) {
            click(info.findViewById(R.id.btn_submit));
            assertEquals(string(hint), toastText());
            if (hint == R.string.hint_vehicle_license_pic) {
                click(info.findViewById(R.id.iv_vehicle_license_pic));
                // A null file path answers the photo pick with an uploaded URL only, without a
                // local file.
                pickPhoto(info, null);
            } else if (hint == R.string.hint_vehicle_number_empty) {
                ((TextView) info.findViewById(R.id.edit_vehicle_number)).setText("b2468a");
            } else if (hint == R.string.hint_vehicle_owner) {
                ((TextView) info.findViewById(R.id.edit_vehicle_owner)).setText("顺达运输");
            } else if (hint == R.string.hint_vehicle_reg_date) {
                click(info.findViewById(R.id.tv_vehicle_reg_date));
                click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
                assertTrue(text(info, R.id.tv_vehicle_reg_date).matches("\\d{4}-\\d{2}-\\d{2}"));
            }
        }
        // Saving a draft skips the unfilled issue date. The server gets basic status 1 and a
        // capacity of "0", since no capacity was entered.
        click(info.findViewById(R.id.btn_save));
        Map<String, Object> car = server.transportRoutes.cars.get(3);
        assertEquals("京B2468A", car.get("car_num"));
        assertEquals(1, car.get("basic_verify_status"));
        assertEquals("0", car.get("loading_capacity"));
        // Saving does not fill the missing date, so a submit still stops on it.
        click(info.findViewById(R.id.btn_submit));
        assertEquals(string(R.string.hint_driving_license_issue_date), toastText());
    }

    @Test
    public void extraFormChecksInOrderThenGoesToReview() {
        // Car index 2 gets basic status 2 before its form is opened on the extra tab.
        server.transportRoutes.cars.get(2).put("basic_verify_status", 2);
        RecyclerView list = transportPage(VehicleManageFragment.class, 0);
        click(rowShowing(list, "粤A54321"));
        VehicleInfoActivity info = launch(VehicleInfoActivity.class, shadowOf(main).getNextStartedActivity());
        click(info.findViewById(R.id.tv_extra));
        View form = formOf(info, VehicleExtraFragment.class);
        // Each step lists a hint, then the fields that silence it. Every submit must show the hint
        // of the first group still empty. The test then writes "2" into each field of that group,
        // date text views included.
        int[][] steps = {{R.string.hint_outside_length, R.id.edit_outside_length, R.id.edit_outside_width, R.id.edit_outside_height,
                R.id.edit_weight, R.id.edit_load_weight, R.id.edit_vehicle_brand, R.id.edit_vin},
                {R.string.hint_vehicle_register_date, R.id.tv_vehicle_register_date, R.id.edit_inside_length,
                        R.id.edit_inside_width, R.id.edit_inside_height},
                {R.string.hint_commercial_insurance_company, R.id.edit_commercial_insurance_company,
                        R.id.edit_commercial_insurance_num, R.id.edit_third_party_liability_insurance_amount,
                        R.id.edit_driver_insurance_amount, R.id.edit_passenger_insurance_amount,
                        R.id.tv_commercial_insurance_expiry_date},
                {R.string.hint_compulsory_insurance_company, R.id.edit_compulsory_insurance_company,
                        R.id.edit_compulsory_insurance_num, R.id.tv_compulsory_insurance_expiry_date}};
        for (int[] step : steps) {
            click(form.findViewById(R.id.btn_submit));
            assertEquals(string(step[0]), toastText());
            for (int i = 1; i < step.length; i++) ((TextView) form.findViewById(step[i])).setText("2");
        }
        // Once the text groups are full, the three photos are asked for in this order, each
        // answered by a pick with no local file.
        int[][] photos = {{R.string.hint_vehicle_registration_img, R.id.iv_vehicle_registration_img},
                {R.string.hint_commercial_insurance_img, R.id.iv_commercial_insurance_img},
                {R.string.hint_compulsory_insurance_img, R.id.iv_compulsory_insurance_img}};
        for (int[] photo : photos) {
            click(form.findViewById(R.id.btn_submit));
            assertEquals(string(photo[0]), toastText());
            click(form.findViewById(photo[1]));
            pickPhoto(info, null);
        }
        // The last submit sends the extra form: the server stores extra status 2 and the vin "2",
        // and the dialog title says the material is in review.
        click(form.findViewById(R.id.btn_submit));
        Map<String, Object> car = server.transportRoutes.cars.get(2);
        assertEquals(2, car.get("extra_verify_status"));
        assertEquals("2", car.get("vin"));
        assertEquals(string(R.string.material_in_review), text(ShadowDialog.getLatestDialog(), R.id.tv_title));
    }

    @Test
    public void aCarWhoseBasicInfoIsUnfilledOpensOnTheBasicTab() {
        // With basic status 1 and extra status 5, the form opens on the basic tab, and the basic
        // fragment's view is the one shown.
        server.transportRoutes.cars.get(2).put("basic_verify_status", 1);
        server.transportRoutes.cars.get(2).put("extra_verify_status", 5);
        RecyclerView list = transportPage(VehicleManageFragment.class, 0);
        click(rowShowing(list, "粤A54321"));
        VehicleInfoActivity info = launch(VehicleInfoActivity.class, shadowOf(main).getNextStartedActivity());
        assertTrue(((android.widget.CheckedTextView) info.findViewById(R.id.tv_basic)).isChecked());
        assertTrue(formOf(info, VehicleBasicFragment.class).isShown());
    }

    @Test
    public void verifiedCarIsChangedAndResubmitted() {
        RecyclerView list = transportPage(VehicleManageFragment.class, 0);
        click(rowShowing(list, "粤A12345"));
        VehicleInfoActivity info = launch(VehicleInfoActivity.class, shadowOf(main).getNextStartedActivity());
        // A verified car's form offers a change request. Confirming it turns the button into
        // submit-and-change.
        assertEquals(string(R.string.request_change), text(info, R.id.btn_change));
        click(info.findViewById(R.id.btn_change));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        assertEquals(string(R.string.submit_and_change_extra_info), text(info, R.id.btn_change));
        ((TextView) info.findViewById(R.id.edit_vehicle_owner)).setText("通达物流");
        // The second press sends the edited owner. The server sets basic status back to 2, and the
        // form moves to the extra tab.
        click(info.findViewById(R.id.btn_change));
        Map<String, Object> car = server.transportRoutes.cars.get(0);
        assertEquals("通达物流", car.get("owner"));
        assertEquals(2, car.get("basic_verify_status"));
        assertTrue(((android.widget.CheckedTextView) info.findViewById(R.id.tv_extra)).isChecked());
    }

    // ---- helpers ----

    /** The list of one page of the transport tab in MainActivity, reached by tapping the tabs. */
    private RecyclerView transportPage(Class<? extends Fragment> page, int index) {
        logIn("13800000000");
        // The controller is kept so that tests can pause and resume main later.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        // Tab 2 of the bottom layout opens the transport tab, and `index` then picks the page in
        // its title tabs. Each tap is followed by a layout so the next lookup finds its views.
        click(tab(main.findViewById(R.id.layout_tab), 2));
        layout(main);
        click(tab(main.findViewById(R.id.title_tab_layout), index));
        layout(main);
        return formOf(main, page).findViewById(R.id.recycler_view);
    }

    private static View tab(ViewGroup tabLayout, int index) {
        // The tab views sit inside the tab layout's first child, not directly in it.
        return ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(index);
    }

    private static View formOf(FragmentActivity activity, Class<? extends Fragment> type) {
        View form = formOf(activity.getSupportFragmentManager(), type);
        // Fails the test with the fragment type, so a page that is not shown does not surface
        // later as a null view.
        if (form == null) throw new AssertionError(type + " not shown");
        return form;
    }

    /** The view of the fragment of that type in a manager or in one of its fragments' own. */
    private static View formOf(FragmentManager manager, Class<? extends Fragment> type) {
        // Depth-first: each fragment is checked, then its child fragments, and the first match
        // wins.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
            View child = formOf(fragment.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Laying out right after setup lets callers look up list rows at once.
        layout(activity);
        return activity;
    }

    /** A new car's form, opened from the vehicle list and filled by reading a licence photo. */
    private VehicleInfoActivity newVehicleFromTheLicence() throws Exception {
        click(main.findViewById(R.id.iv_add_vehicle));
        VehicleInfoActivity info = launch(VehicleInfoActivity.class, shadowOf(main).getNextStartedActivity());
        click(info.findViewById(R.id.iv_vehicle_license_pic));
        // A real temp file with four bytes: the path only needs to point at an existing file.
        File photo = File.createTempFile("licence", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        pickPhoto(info, photo.getPath());
        return info;
    }

    /** Answers the PickPhotoActivity the screen just started, as an upload of the given local file. */
    private void pickPhoto(Activity activity, String filePath) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Fails early if the screen opened anything other than the photo picker.
        assertEquals(PickPhotoActivity.class.getName(), request.getComponent().getClassName());
        Intent result = new Intent().putExtra(PickPhotoActivity.EXTRA_DATA, server.getBaseUrl() + "files/uploads/img1.jpg")
                .putExtra(PickPhotoActivity.EXTRA_FILE_PATH, filePath);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        idle();
    }

    private static String rowText(View row, int... ids) {
        StringBuilder text = new StringBuilder();
        // Each view's text is read by the one-view `rowText` and joined with single spaces, with
        // no leading space.
        for (int id : ids) text.append(text.length() > 0 ? " " : "").append(rowText(row.findViewById(id)));
        return text.toString();
    }

    private static String names(Map<String, Object> car) {
        StringBuilder names = new StringBuilder();
        // The attribute value names in list order, formatted like `List.toString` for the equality
        // checks.
        for (Object value : (java.util.List<?>) car.get("attributes")) {
            names.append(names.length() > 0 ? ", " : "").append(((Map<?, ?>) value).get("value_name"));
        }
        return "[" + names + "]";
    }

    private String bindings() {
        StringBuilder all = new StringBuilder();
        // The binding pairs in server order, formatted the same way for a single string
        // comparison.
        for (String[] binding : server.transportRoutes.bindings) {
            all.append(all.length() > 0 ? ", " : "").append(java.util.Arrays.toString(binding));
        }
        return "[" + all + "]";
    }
}
