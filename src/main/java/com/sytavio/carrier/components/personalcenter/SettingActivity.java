/*
 * Lets the carrier see the app version, change the password, log out, and pick the cities they
 * take tasks in. onCreate reads the session user and shows its current task cities. A tap on the
 * city row starts WorkCityMultiSelectActivity with request code 1. onActivityResult passes the
 * returned list to saveWorkCities, which posts the adcodes to the server and redraws the label
 * only after the update succeeds. Logout calls the server first and clears local state only on
 * success.
 */
package com.sytavio.carrier.components.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.City;
import com.sytavio.carrier.common.utils.AppUtils;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.SessionManager;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.components.account.bean.User;
import com.sytavio.carrier.components.personalcenter.api.CarrierService;
import com.sytavio.carrier.net.ResponseException;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.loading.DialogSubscriber;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;
import com.sytavio.carrier.service.UserInfoService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SettingActivity extends BaseTitleActivity {

    /**
     * Filled by SettingActivity_ViewBinding from R.id.tv_work_city and shows the city names joined
     * by full-width commas.
     */
    @BindView(R.id.tv_work_city)
    protected TextView mWorkCityTv;// 工作城市

    @BindView(R.id.version)
    protected TextView tvVersion;

    /**
     * Appends each name plus a full-width comma, then cuts the last character, so names A and B
     * give "A，B". A null or empty list returns early and leaves the previous text in place.
     */
    private void showWorkCities(List<City> cities) {
        if (cities==null||cities.isEmpty()) return;
        StringBuilder sb = new StringBuilder();
        for (City city : cities) {
            sb.append(city.getName()).append("，");
        }

        // This is always true here, because the list is non-empty and so at least one separator
        // was appended.
        if (sb.length() > 0) {
            sb.setLength(sb.length()-1);
        }

        mWorkCityTv.setText(sb.toString());
    }

    /**
     * Sends only adcodes, never names, under the form key receive_task_cities, so adcodes x and y
     * become "x,y". A null or empty selection returns without a request and keeps the value
     * already stored.
     */
    private void saveWorkCities(final List<City> cities) {
        if (cities==null||cities.isEmpty()) return;
        // Comma-separated adcodes, trailing comma removed
        StringBuilder sb = new StringBuilder();
        for (City city : cities) {
            sb.append(city.getAdcode()).append(',');
        }
        // The early return above ensures there is exactly one trailing separator to cut.
        sb.setLength(sb.length()-1);

        Map<String,String> map = new ArrayMap<>();
        map.put("receive_task_cities",sb.toString());

        ServiceFactory.getService(CarrierService.class)
                .updateCarrierInfo(map)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new DialogSubscriber<User>() {
                    // On success the server message is toasted and UserInfoService is launched
                    // with this activity. The label is then redrawn from the local list, not from
                    // the returned User.
                    @Override
                    protected void onSuccess(BaseResponse<User> userBaseResponse) {
                        ToastUtils.showShort(userBaseResponse.getMsg());
                        UserInfoService.launch(SettingActivity.this);
                        showWorkCities(cities);
                    }
                });
    }

    private void openWorkCitySelector() {
        // Request code 1 must match the case in onActivityResult, or the picked cities are never
        // saved.
        startActivityForResult(new Intent(this, WorkCityMultiSelectActivity.class), 1);

    }

    private void openModifyPassword() {
        startActivity(new Intent(this, ModifyPasswordActivity.class));
    }

    @OnClick
    protected void onClick(View view) {
        // Ignores the tap when ClickUtils.isClickAllowed() refuses it; this check comes on top of
        // the debouncing listener that the binding installs.
        if (!ClickUtils.isClickAllowed()) return;
        // The ids match the three views wired in SettingActivity_ViewBinding; any other id falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.tv_modify_password:
                openModifyPassword();
                break;

            case R.id.tv_logout:
                logout();
                break;

            case R.id.layout_work_city:
                openWorkCitySelector();
                break;
        }
    }

    /**
     * AppUtils.logout runs only after the server accepts the logout. On failure the server's
     * message is toasted and the local session is left as it was.
     */
    private void logout() {
        ServiceFactory.getService(CarrierService.class)
                .logout()
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new ResponseSubscriber<Void>() {

                    @Override
                    protected void onSuccess(BaseResponse<Void> voidBaseResponse) {
                        AppUtils.logout();
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                        ToastUtils.showShort(e.getMsg());
                    }
                });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle(R.string.setting);
        // The version text is set before the session check, so it is filled in even if the
        // activity then closes.
        tvVersion.setText(getString(R.string.version, AppUtils.getAppVersionName()));
        final User user = SessionManager.getInstance().getUser();
        // Without a session user there are no cities to show, so the screen closes at once.
        if (user == null) {
            finish();
            return;
        }
        showWorkCities(user.getReceiveTaskCities());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick leaves the saved cities untouched.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case 1:
                // Reads the "data" extra that WorkCityMultiSelectActivity sets as its result.
                ArrayList<City> cities = (ArrayList<City>) data.getSerializableExtra("data");
                saveWorkCities(cities);
                break;
        }
    }

}
