/*
 * Fills a SelectListActivity with the list for one option type. load picks a source: the open-city
 * or open-car-type service call, the provinces parsed from the bundled citylist.json asset, or the
 * city list of a province passed as param. Each asynchronous path holds the activity only through
 * a WeakReference and passes the chain through autoDisposeOnDestroy(activity). Results never go
 * back to the caller; they reach the activity later through setItems, and only while it is still
 * reachable.
 */
package com.sytavio.carrier.components.common.ui.list;

import com.google.gson.Gson;
import com.sytavio.carrier.common.bean.City;
import com.sytavio.carrier.common.bean.IListItem;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.components.common.api.CommonApi;
import com.sytavio.carrier.components.personalcenter.assets.AssetReader;
import com.sytavio.carrier.components.personalcenter.finance.bean.LocalCityList;
import com.sytavio.carrier.components.personalcenter.finance.bean.LocalProvince;
import com.sytavio.carrier.net.ResponseObserver;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.List;

public class SelectListLoader {
    /**
     * Shows the open car types exactly as the service returns them, with nothing marked selected.
     */
    private static void loadOpenCarTypes(SelectListActivity activity) {
        final WeakReference<SelectListActivity> ref = new WeakReference<>(activity);
        ServiceFactory.getService(CommonApi.class)
                .getOpenCarTypes()
                .compose(RxSchedulers.ioMainSchedulers())
                .as(RxSchedulers.autoDisposeOnDestroy(activity))
                .subscribe(new ResponseSubscriber<ListData<Object>>() {
                    @Override
                    protected void onSuccess(BaseResponse<ListData<Object>> result) {
                        ListData<Object> listData = result.getInfo();
                        SelectListActivity activity = ref.get();
                        if (activity != null) {
                            activity.setItems(listData.getList());
                        }
                    }
                });
    }

    /**
     * adcode is the option's defaultId; matching cities get their selected flag before the list is
     * shown.
     */
    private static void loadOpenCities(SelectListActivity activity, final String adcode) {
        final WeakReference<SelectListActivity> ref = new WeakReference<>(activity);
        ServiceFactory.getService(CommonApi.class)
                .getOpenCities()
                .compose(RxSchedulers.ioMainSchedulers())
                .as(RxSchedulers.autoDisposeOnDestroy(activity))
                .subscribe(new ResponseSubscriber<ListData<City>>() {
                    @Override
                    protected void onSuccess(BaseResponse<ListData<City>> result) {
                        ListData<City> listData = result.getInfo();
                        List<City> cityList = listData.getList();
                        // Every city whose adcode equals the default is marked, so a null default
                        // marks none. Each city must carry a non-null adcode for the equals call.
                        // Example: a default of X marks only the city whose code is X.
                        if (cityList != null && cityList.size() > 0) {
                            for (int i = 0; i < cityList.size(); i++) {
                                City city = cityList.get(i);
                                if (city.getAdcode().equals(adcode)) {
                                    city.setSelected(true);
                                }

                            }
                        }


                        // The activity is read only after the loop, so a destroyed activity is
                        // skipped without touching it.
                        SelectListActivity activity = ref.get();
                        if (activity != null) {
                            activity.setItems(listData.getList());
                        }
                    }
                });
    }

    /**
     * type must not be null, because switching on a null String throws NullPointerException.
     * Unknown types load nothing and leave the list empty.
     */
    public static void load(String type, IListItem param, SelectListActivity activity, String defaultId) {
        switch (type) {
            case "open_city":
                loadOpenCities(activity, defaultId);
                break;
            case "open_car_type":
                loadOpenCarTypes(activity);
                break;
            case "local_type":
                // Without a param this step lists provinces from the asset. With one, param must
                // be a LocalProvince, and its cities are shown at once on the calling thread.
                if (param == null) {
                    loadLocalCities(activity);
                } else {
                    if (activity != null) {
                        activity.setItems(((LocalProvince) param).getCityList());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reading the asset and parsing the JSON happen inside the source passed to Observable.create,
     * which emits the whole province list once and then completes. A null list is never passed to
     * setItems.
     */
    private static void loadLocalCities(SelectListActivity activity) {

        final WeakReference<SelectListActivity> ref = new WeakReference<>(activity);
        Observable.create(new ObservableOnSubscribe<List<LocalProvince>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LocalProvince>> emitter) {
                String json = AssetReader.readAssetText("citylist.json");
                emitter.onNext((new Gson()).fromJson(json, LocalCityList.class).getList());
                emitter.onComplete();
            }
        }).compose(RxSchedulers.ioMainSchedulers())
                .as(RxSchedulers.autoDisposeOnDestroy(activity))
                .subscribe(new ResponseObserver() {
                    public void onLoaded(List<LocalProvince> list) {
                        SelectListActivity activity = ref.get();
                        if (activity != null && list != null) {
                            activity.setItems(list);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // onNext receives an untyped value and casts it back to the province list.
                        onLoaded((List) o);
                    }
                });
    }
}
