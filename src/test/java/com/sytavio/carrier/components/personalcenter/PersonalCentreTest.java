/*
 * Runs the personal-centre screens under Robolectric against the app's server object. Each test
 * logs a user in, then builds an activity or reaches it by tapping, and checks both the screen and
 * the server's stored data afterwards. The tab test runs UserInfoService by hand to show how a
 * refreshed user record reaches the fragment. The password tests share `type`, which refills the
 * form and submits it. Uid 10001's stored password, "123456", is the baseline that refused changes
 * are checked against.
 */
package com.sytavio.carrier.components.personalcenter;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sytavio.carrier.AppTestCase;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.SessionManager;
import com.sytavio.carrier.components.account.ui.LoginActivity;
import com.sytavio.carrier.components.common.ui.WebViewActivity;
import com.sytavio.carrier.components.main.ui.LauncherActivity;
import com.sytavio.carrier.components.main.ui.MainActivity;
import com.sytavio.carrier.components.personalcenter.finance.FinanceInfoActivity;
import com.sytavio.carrier.components.personalcenter.materiel.MaterielManageActivity;
import com.sytavio.carrier.components.personalcenter.profile.MyProfileActivity;
import com.sytavio.carrier.service.UserInfoService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static com.sytavio.carrier.components.common.ui.UserSteps.open;
import static com.sytavio.carrier.components.common.ui.UserSteps.pickRow;
import static com.sytavio.carrier.components.common.ui.UserSteps.returnResult;
import static com.sytavio.carrier.components.common.ui.UserSteps.tap;
import static com.sytavio.carrier.components.common.ui.UserSteps.title;
import static com.sytavio.carrier.components.common.ui.UserSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalCentreTest extends AppTestCase {
    /**
     * Every field is overwritten before the click, so each call runs the screen's full validation
     * on exactly these three values, whatever the previous call typed.
     */
    private static void type(ModifyPasswordActivity screen, String old, String fresh, String confirm) {
        ((EditText) screen.findViewById(R.id.old_pwd)).setText(old);
        ((EditText) screen.findViewById(R.id.new_pwd)).setText(fresh);
        ((EditText) screen.findViewById(R.id.confirm_new_pwd)).setText(confirm);
        screen.findViewById(R.id.submit).performClick();
    }

    @Test
    public void personalTabShowsTheUserAndOpensItsEntries() throws Exception {
        logIn("13800000000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.layout_tab)).getChildAt(0);
        // Tapping the fourth child of the tab strip is meant to show the personal tab. The loop
        // below then finds that tab's view through the fragment manager.
        tap(tabs.getChildAt(3));
        View tab = null;
        // If several PersonalFragments are attached, the last one in the manager's list supplies
        // the view that every later lookup searches.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonalFragment) tab = fragment.getView();
        }
        assertTrue(tab.isShown());
        assertEquals("顺达运输", ((TextView) tab.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已认证", ((TextView) tab.findViewById(R.id.tv_info_status)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_self).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_have_unsure_bill).getVisibility());

        // The tab starts UserInfoService whenever it shows; the refreshed user updates it.
        server.data.byUid("10001").user.put("has_wait_confirm_bills", 1);
        Intent refresh;
        // Other services may be queued ahead of UserInfoService. Each call pops the next
        // started-service intent, so the loop discards them in order until the user-info one turns
        // up.
        do {
            refresh = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!UserInfoService.class.getName().equals(refresh.getComponent().getClassName()));
        // The test creates the service and calls onStartCommand itself, with flags 0 and startId
        // 1. idle() then lets the posted refresh reach the tab, which shows the badge now that the
        // flag is 1.
        Robolectric.buildService(UserInfoService.class, refresh).create().startCommand(0, 1);
        idle();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_have_unsure_bill).getVisibility());

        // rows[i] must open screens[i]. getNextStartedActivity removes each intent as it reads it,
        // so each check sees only the start from its own tap. For example, i = 1 taps finance_info
        // and expects FinanceInfoActivity.
        int[] rows = {R.id.layout_profile, R.id.finance_info, R.id.tv_materiel, R.id.tv_personal_info,
                R.id.tv_setting};
        Class<?>[] screens = {MyProfileActivity.class, FinanceInfoActivity.class, MaterielManageActivity.class,
                PersonalInfoActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(tab.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        tap(tab.findViewById(R.id.tv_guide));
        // The guide link is the server's base URL plus "guide.html".
        assertEquals(server.getBaseUrl() + "guide.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        tap(tab.findViewById(R.id.tv_service_protocol));
        Intent protocol = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), protocol.getComponent().getClassName());
        assertEquals(string(R.string.transport_service_protocol), protocol.getStringExtra("title"));
    }

    @Test
    public void settingsShowTheWorkCitiesAndLogOut() throws Exception {
        logIn("13800000000");
        // The token is read before logout so the test can check afterwards that the server dropped
        // this exact session.
        String token = SessionManager.getInstance().getToken();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("广州市", text(setting, R.id.tv_work_city));
        assertTrue(text(setting, R.id.version).startsWith("V"));
        tap(setting.findViewById(R.id.tv_modify_password));
        assertEquals(ModifyPasswordActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        tap(setting.findViewById(R.id.tv_logout));
        // Logout has to clear the session on both sides. The server forgets the token and the
        // local SessionManager reports no login.
        assertFalse(server.data.sessions.containsKey(token));
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertTrue(setting.isFinishing());
        // The login screen is started through the application rather than the setting activity, so
        // its intent is read from the application's shadow.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordThenChangesIt() {
        logIn("13800000000");
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        assertEquals(string(R.string.modify_password), title(screen));
        // The old password is wrong, so the toast appears and the stored password stays "123456".
        type(screen, "654321", "abcdef", "abcdef");
        assertEquals("原密码错误", toast());
        assertEquals("123456", server.data.byUid("10001").password);

        type(screen, "123456", "abcdef", "abcdef");
        assertEquals("abcdef", server.data.byUid("10001").password);
        Dialog restart = ShadowDialog.getLatestDialog();
        assertTrue(restart.isShowing());
        // idle() lets pending work settle before the dialog's right button is pressed. That press
        // restarts the app at LauncherActivity.
        idle();
        restart.findViewById(R.id.btn_right).performClick();
        Intent launcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
    }

    @Test
    public void passwordChecksRunInOrderBeforeAnyRequest() {
        logIn("13800000000");
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // Each input passes every earlier check and fails exactly one, so the two arrays list the
        // checks in the order the screen runs them. A lone space counts as an empty old password.
        // "abc12" has 5 characters, which trips the minimum-length rule.
        String[][] inputs = {{" ", "abcdef", "abcdef"}, {"123456", "", ""}, {"123456", "abc12", ""},
                {"123456", "abcdef", ""}, {"123456", "abcdef", "abcdeg"}};
        int[] messages = {R.string.pls_input_old_pass, R.string.pls_input_new_pass, R.string.at_least_6_password,
                R.string.pls_confirm_pwd, R.string.entered_passwords_differ};
        for (int i = 0; i < inputs.length; i++) {
            type(screen, inputs[i][0], inputs[i][1], inputs[i][2]);
            assertEquals(string(messages[i]), toast());
        }
        // None of the five attempts reached the server.
        assertEquals("123456", server.data.byUid("10001").password);
    }

    @Test
    public void workCitiesTickedInTheListAreSavedFromSettings() throws Exception {
        logIn("13800000000");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting.findViewById(R.id.layout_work_city));
        Intent started = shadowOf(setting).getNextStartedActivity();
        // open builds WorkCityMultiSelectActivity from the exact intent the setting screen
        // started, so any extras it carries, such as the current choice, are kept.
        WorkCityMultiSelectActivity cities = open(WorkCityMultiSelectActivity.class, started);
        ListView list = cities.findViewById(R.id.list_view);
        // Five cities are offered, and row 2, the user's current work city, starts checked.
        assertEquals(5, list.getAdapter().getCount());
        assertTrue(list.isItemChecked(2));

        pickRow(list, 3);
        cities.findViewById(R.id.tv_title_right).performClick();
        // returnResult hands the chooser's result back to the setting screen against the intent
        // that started it.
        returnResult(setting, started, cities);
        // The two ticked cities are joined with a full-width comma, the current city first.
        assertEquals("广州市，深圳市", text(setting, R.id.tv_work_city));
        // The server keeps the work cities as a list of maps. The newly ticked city is the second
        // entry.
        List<Map<String, Object>> saved = (List<Map<String, Object>>) server.data.byUid("10001").user.get("receive_task_cities");
        assertEquals(2, saved.size());
        assertEquals("440300", saved.get(1).get("adcode"));
    }

    @Test
    public void personalInfoShowsTheCarrierAndChangesTheContactName() throws Exception {
        logIn("13800000000");
        // start launches from the application context, so the intent is read from the
        // application's shadow before the screen is built.
        PersonalInfoActivity.start(RuntimeEnvironment.getApplication());
        PersonalInfoActivity info = open(PersonalInfoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(string(R.string.personal_info), title(info));
        assertEquals("13800000000", text(info, R.id.contact_mobile));
        assertEquals(string(R.string.cooperating), text(info, R.id.tv_cooperate_status));
        assertEquals("广州市", text(info, R.id.tv_live_city));
        assertEquals("广州市", text(info, R.id.tv_work_city));

        tap(info.findViewById(R.id.layout_contact_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_view)).setText(" 张三 ");
        dialog.findViewById(R.id.btn_right).performClick();
        assertEquals("张三", text(info, R.id.contact_name));
        assertEquals("张三", server.data.byUid("10001").user.get("contact_name"));
    }
}
