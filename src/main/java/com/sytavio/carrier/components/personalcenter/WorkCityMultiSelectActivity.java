/*
 * Shows every city from the server as a checkable list, pre-checks the ones the session user
 * already takes tasks in, and returns the checked ones to the caller. setupViews must run before
 * loadCities, because it creates workCities, hands it to WorkCityMultiSelectAdapter and picks up
 * selectedCities, all of which the load callback reads. The callback appends the server cities and
 * checks the rows that match by adcode. The title-right button turns the checked rows back into
 * City objects and finishes with them under "data".
 */
package com.sytavio.carrier.components.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.ListView;

import butterknife.BindView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.City;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.SessionManager;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.components.account.bean.User;
import com.sytavio.carrier.components.common.api.CommonApi;
import com.sytavio.carrier.components.personalcenter.adapter.WorkCityMultiSelectAdapter;
import com.sytavio.carrier.net.ResponseException;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class WorkCityMultiSelectActivity extends BaseTitleActivity {

    @BindView(R.id.list_view)
    public ListView listView;

    /**
     * Holds all cities from the server in list order; row positions in listView index into this
     * list.
     */
    private List<City> workCities;

    /**
     * Starts as the user's saved task cities, or an empty list if there are none, and is rebuilt
     * from the checked rows on confirm.
     */
    private List<City> selectedCities;

    private WorkCityMultiSelectAdapter adapter;

    private final void setupViews() {
        this.setTitle(R.string.order_city);
        this.setTitleRightText(R.string.ok);
        // Stays empty until loadCities succeeds.
        this.workCities = new ArrayList<>();
        User user = SessionManager.getInstance().getUser();
        this.selectedCities = user.getReceiveTaskCities();
        // A user with no saved cities gets an empty list, so the later loops and clear() still
        // have a list to work on.
        if (this.selectedCities == null) {
            this.selectedCities = new ArrayList<>();
        }

        this.adapter = new WorkCityMultiSelectAdapter(this, this.workCities);
        this.listView.setAdapter(this.adapter);
    }

    private final void loadCities() {
        ServiceFactory.getService(CommonApi.class).getOpenCities().compose(RxSchedulers.ioMainSchedulers()).as(this.autoDispose()).subscribe(new ResponseSubscriber<ListData<City>>() {
            @Override
            protected void onSuccess(BaseResponse<ListData<City>> responseData) {
                ListData<City> cityList = responseData.getInfo();
                List<City> cities = cityList.getList();
                // Appends into the same list object that setupViews gave to the adapter; the
                // adapter is told to refresh below.
                workCities.addAll(cities);
                int selectedIndex = 0;

                int selectedCount;
                // For each saved city, scans every loaded city and checks each row whose adcode
                // equals it, so 3 saved and 50 loaded cities mean 150 comparisons.
                // TextUtils.equals compares with equals and treats two null adcodes as equal.
                for(selectedCount = selectedCities.size(); selectedIndex < selectedCount; ++selectedIndex) {
                    City selectCity = selectedCities.get(selectedIndex);
                    int cityIndex = 0;
                    int cityCount = workCities.size();

                    for(; cityIndex < cityCount; ++cityIndex) {
                        City city = workCities.get(cityIndex);
                        if (TextUtils.equals(selectCity.getAdcode(), city.getAdcode())) {
                            // The checked state lives in the ListView, not in selectedCities, so
                            // confirming reads it back from the ListView.
                            listView.setItemChecked(cityIndex, true);
                        }
                    }
                }

                adapter.notifyDataSetChanged();
            }

            // Nothing needs tidying after the request, whether it succeeded or not.
            @Override
            protected void onFinish() {
            }

            @Override
            protected void onFailure(ResponseException e) {
                // After a failure workCities stays empty, so the confirm button does nothing.
                ToastUtils.showShort(e.getMsg());
            }
        });
    }

    public final ListView getListView() {
        return this.listView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_order_city_multi_select);
        setupViews();
        loadCities();
    }

    @Override
    protected void onClickTitleRight() {
        super.onClickTitleRight();
        // Before the city list has loaded, confirming is ignored and the screen stays open.
        if (this.workCities != null) {
            if (!this.workCities.isEmpty()) {
                // The saved list is emptied and refilled from the checked rows, so unchecking a
                // city removes it.
                this.selectedCities.clear();

                // This map can hold positions whose value is false after a row was unchecked,
                // hence the get check below. Its keys come in ascending order.
                SparseBooleanArray selectedItemPositions = this.listView.getCheckedItemPositions();
                int index = 0;

                for (int checkedCount = selectedItemPositions.size(); index < checkedCount; ++index) {
                    int position = selectedItemPositions.keyAt(index);
                    if (selectedItemPositions.get(position)) {
                        int cityIndex = 0;

                        // Only the index equal to position matches, so each checked row adds its
                        // city once; checked positions 0 and 3 give workCities[0] and
                        // workCities[3].
                        for (int cityCount = this.workCities.size(); cityIndex < cityCount; ++cityIndex) {
                            if (position == cityIndex) {
                                this.selectedCities.add(this.workCities.get(cityIndex));
                            }
                        }
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("data", (Serializable) this.selectedCities);
                // SettingActivity requires RESULT_OK before it reads "data".
                this.setResult(RESULT_OK, intent);
                this.finish();
            }
        }
    }
}
