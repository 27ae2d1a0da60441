/*
 * Stand-in server (see StandInServer): transport: cars, car types and attributes, drivers, vehicle-licence OCR.
 * The task hall (PacketRoutes) offers and assigns these same cars and drivers.
 * Verify statuses as the app reads them: 1 not submitted, 2 in review, 3 verified, 5 rejected.
 * The OCR endpoint stands in for Baidu's vehicle_license recognition: it answers Baidu's JSON (not the
 * envelope) with fixed-format fields derived from the photo's bytes, or Baidu's error for an empty image.
 */
package com.sytavio.carrier.stub.server;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class TransportRoutes {
    /** Car types, each with car_type_id, car_type_name, need_operation_certificate and attributes. */
    public final List<Map<String, Object>> carTypes = new ArrayList<>();
    /** Every carrier's cars (carrier_id tells whose), with the chosen attribute values under "attributes". */
    public final List<Map<String, Object>> cars = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    public final List<Map<String, Object>> drivers = new ArrayList<>();
    /** Bindings as {car_id, driver_id}. */
    public final List<String[]> bindings = Collections.synchronizedList(new ArrayList<String[]>());
    private final AtomicInteger carCount = new AtomicInteger(3);
    private final ServerData data;
    private StandInServer server;

    private TransportRoutes(ServerData data) {
        this.data = data;
    }

    static final String[] BASIC_FIELDS = {"car_num", "car_type_id", "loading_capacity", "owner",
            "driving_license_issue_date", "reg_date", "driving_license_img", "model", "vin"};
    static final String[][] BASIC_REQUIRED = {{"driving_license_img", "行驶证照片"}, {"car_num", "车牌号"},
            {"owner", "所有人"}, {"reg_date", "注册日期"}, {"driving_license_issue_date", "发证日期"},
            {"car_type_id", "车型"}, {"loading_capacity", "载重"}};
    static final String[] EXTRA_FIELDS = {"outside_length", "outside_width", "outside_height", "weight",
            "load_weight", "model", "vin", "can_provide_registration_img", "register_date", "inside_length",
            "inside_width", "inside_height", "registration_img", "operation_certificate_num",
            "operation_certificate_issue_date", "operation_certificate_expiry_date", "operation_certificate_img",
            "has_commercial_insurance", "commercial_insurance_company", "commercial_insurance_num",
            "third_party_liability_insurance_amount", "driver_insurance_amount", "passenger_insurance_amount",
            "commercial_insurance_expiry_date", "commercial_insurance_img", "compulsory_insurance_company",
            "compulsory_insurance_num", "compulsory_insurance_expiry_date", "compulsory_insurance_img"};
    /** Required extra fields; a third entry names the flag that turns the field on. */
    static final String[][] EXTRA_REQUIRED = {{"outside_length", "外廓长"}, {"outside_width", "外廓宽"},
            {"outside_height", "外廓高"}, {"weight", "整备质量"}, {"load_weight", "核定载质量"}, {"model", "品牌型号"},
            {"vin", "车辆识别代号"}, {"register_date", "登记日期", "can_provide_registration_img"},
            {"inside_length", "货厢长", "can_provide_registration_img"}, {"inside_width", "货厢宽", "can_provide_registration_img"},
            {"inside_height", "货厢高", "can_provide_registration_img"}, {"registration_img", "登记证书照片", "can_provide_registration_img"},
            {"operation_certificate_num", "营运证号", "need_operation_certificate"},
            {"operation_certificate_issue_date", "营运证发证日期", "need_operation_certificate"},
            {"operation_certificate_expiry_date", "营运证有效期", "need_operation_certificate"},
            {"operation_certificate_img", "营运证照片", "need_operation_certificate"},
            {"commercial_insurance_company", "商业险公司", "has_commercial_insurance"},
            {"commercial_insurance_num", "商业险保单号", "has_commercial_insurance"},
            {"third_party_liability_insurance_amount", "三者险保额", "has_commercial_insurance"},
            {"driver_insurance_amount", "司机险保额", "has_commercial_insurance"},
            {"passenger_insurance_amount", "乘客险保额", "has_commercial_insurance"},
            {"commercial_insurance_expiry_date", "商业险到期日", "has_commercial_insurance"},
            {"commercial_insurance_img", "商业险照片", "has_commercial_insurance"},
            {"compulsory_insurance_company", "交强险公司"}, {"compulsory_insurance_num", "交强险保单号"},
            {"compulsory_insurance_expiry_date", "交强险到期日"}, {"compulsory_insurance_img", "交强险照片"}};

    static void register(final StandInServer server) {
        final TransportRoutes routes = new TransportRoutes(server.data);
        server.transportRoutes = routes;
        routes.server = server;
        routes.seed();
        server.prefix("/files/cars/", request -> {
            return CommonRoutes.solidPng(new java.awt.Color(0x8899AA));
        });
        server.authRoute("GET", "/v1/car_type/get_list", request ->
                StandInServer.page(routes.carTypes, 1, routes.carTypes.size()));
        server.authRoute("GET", "/v1/car_type/get_car_attribute_list", request -> {
            List<?> attributes = (List<?>) routes.carType(request.intParam("car_type_id", 0)).get("attributes");
            return StandInServer.page(attributes, 1, attributes.size());
        });
        server.authRoute("GET", "/v1/carrier/car_list", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> car : routes.carsOf(request.header("uid"))) list.add(routes.view(car));
            return StandInServer.page(list, request.intParam("page", 1), request.intParam("perpage", 20));
        });
        server.authRoute("GET", "/v1/carrier/driver_list", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> driver : routes.drivers) {
                if (driver.get("carrier_id").equals(request.header("uid"))) list.add(routes.view(driver));
            }
            return StandInServer.page(list, request.intParam("page", 1), request.intParam("perpage", 20));
        });
        server.authRoute("POST", "/v1/carrier/remove_car", request -> {
            Map<String, Object> car = routes.car(request);
            if (!routes.driversOf(car).isEmpty()) throw new StandInServer.ApiError(2101, "请先解绑该车辆的司机");
            routes.cars.remove(car);
            return null;
        });
        server.authRoute("POST", "/v1/carrier/bind_driver_car", request -> {
            Map<String, Object> car = routes.car(request);
            Map<String, Object> driver = routes.driver(request);
            if (routes.binding(car.get("car_id"), driver.get("driver_id")) != null) {
                throw new StandInServer.ApiError(2102, "该司机已绑定此车辆");
            }
            routes.bindings.add(new String[]{(String) car.get("car_id"), (String) driver.get("driver_id")});
            return null;
        });
        server.authRoute("POST", "/v1/carrier/unbind_driver_car", request -> {
            String[] binding = routes.binding(routes.car(request).get("car_id"), routes.driver(request).get("driver_id"));
            if (binding == null) throw new StandInServer.ApiError(2103, "该司机未绑定此车辆");
            routes.bindings.remove(binding);
            return null;
        });
        server.authRoute("POST", "/v1/carrier/update_car_info", request -> {
            Map<String, Object> car = routes.car(request);
            String adcode = request.param("city_adcode");
            if (adcode != null) {
                Map<String, Object> city = null;
                for (Map<String, Object> open : server.commonRoutes.openCities) {
                    if (open.get("adcode").equals(adcode)) city = open;
                }
                if (city == null) throw new StandInServer.ApiError(2104, "该城市未开通");
                car.put("city_adcode", adcode);
                car.put("city_name", city.get("name"));
            }
            if (request.param("attributes") != null) {
                List<Map<String, Object>> values = routes.attributes(car, request.param("attributes"));
                routes.requireAllAttributes(car, values);
                car.put("attributes", values);
            }
            return null;
        });
        server.authRoute("POST", "/v1/carrier/add_car", request -> routes.view(routes.saveBasic(request, routes.newCar(request), false)));
        server.authRoute("POST", "/v1/carrier/update_basic_car_info", request -> {
            Map<String, Object> car = routes.car(request);
            routes.requireStatus(car, "basic_verify_status", "车辆基础信息审核中或已认证，不能修改", 1, 5);
            return routes.view(routes.saveBasic(request, car, false));
        });
        server.authRoute("POST", "/v1/carrier/add_and_submit_car", request -> routes.view(routes.saveBasic(request, routes.newCar(request), true)));
        server.authRoute("POST", "/v1/carrier/submit_basic_car_info", request -> {
            Map<String, Object> car = routes.car(request);
            routes.requireStatus(car, "basic_verify_status", "车辆基础信息审核中或已认证，不能提交", 1, 5);
            return routes.view(routes.saveBasic(request, car, true));
        });
        server.authRoute("POST", "/v1/carrier/resubmit_basic_car_info", request -> {
            Map<String, Object> car = routes.car(request);
            routes.requireStatus(car, "basic_verify_status", "车辆基础信息未提交", 2, 3, 5);
            return routes.view(routes.saveBasic(request, car, true));
        });
        server.authRoute("POST", "/v1/carrier/update_extra_car_info", request -> {
            Map<String, Object> car = routes.car(request);
            routes.requireStatus(car, "extra_verify_status", "补充信息审核中或已认证，不能修改", 1, 5);
            return routes.view(routes.saveExtra(request, car, false));
        });
        server.authRoute("POST", "/v1/carrier/submit_extra_car_info", request -> {
            Map<String, Object> car = routes.car(request);
            routes.requireStatus(car, "basic_verify_status", "请先提交车辆基础信息", 2, 3);
            routes.requireStatus(car, "extra_verify_status", "补充信息审核中或已认证，不能提交", 1, 5);
            return routes.view(routes.saveExtra(request, car, true));
        });
        server.authRoute("POST", "/v1/carrier/resubmit_extra_car_info", request -> {
            Map<String, Object> car = routes.car(request);
            routes.requireStatus(car, "extra_verify_status", "补充信息未提交", 2, 3, 5);
            return routes.view(routes.saveExtra(request, car, true));
        });
        // Baidu's service reads these fields from the licence's printed text, but this route
        // recognises nothing. It only base64-decodes the "image" field. Any non-empty bytes, even
        // ones that are not a picture, get a full result. Base64 that fails to decode is answered
        // like a missing image, with error 216200.
        server.authRoute("POST", "/v1/ocr/vehicle_license", request -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            byte[] image;
            try {
                image = Base64.getDecoder().decode(request.params.getOrDefault("image", ""));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            answer.put("log_id", System.currentTimeMillis());
            if (image.length == 0) {
                answer.put("error_code", 216200);
                answer.put("error_msg", "empty image");
            } else {
                // Unlike real recognition, every varying field comes from this one hash, so the
                // same bytes always give the same answer. For example, hash 123456789 gives plate
                // 粤A56789, date 20171002 (2012 + 5, month 1 + 9, day 1 + 1), VIN LGDXA000123456789
                // and engine number E23456789.
                int hash = Arrays.hashCode(image) & 0x7fffffff;
                String date = String.format("%04d%02d%02d", 2012 + hash % 8, 1 + hash % 12, 1 + hash % 28);
                Map<String, Object> words = new LinkedHashMap<>();
                words.put("号牌号码", word(String.format("粤A%05d", hash % 100000)));
                // The owner is the logged-in carrier's name from its account, not text read off
                // the photo.
                words.put("所有人", word((String) routes.data.byUid(request.header("uid")).user.get("carrier_name")));
                words.put("注册登记日期", word(date));
                words.put("发证日期", word(date));
                // Brand, address, use and vehicle type are fixed strings here, whatever photo is
                // sent.
                words.put("品牌型号", word("东风牌DFA5041XXY"));
                words.put("车辆识别代号", word(String.format("LGDXA%012d", hash)));
                words.put("发动机号码", word(String.format("E%08d", hash % 100000000)));
                words.put("住址", word("广东省广州市天河区"));
                words.put("使用性质", word("货运"));
                words.put("车辆类型", word("轻型厢式货车"));
                answer.put("words_result_num", words.size());
                answer.put("words_result", words);
            }
            return new StandInServer.Raw("application/json; charset=utf-8",
                    StandInServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        });
    }

    private void seed() {
        carTypes.add(carType(1, "厢式货车", 1, attribute(1, "车长", "4.2米", "6.8米", "9.6米"), attribute(2, "车厢", "封闭", "高栏")));
        carTypes.add(carType(2, "面包车", 0, attribute(3, "尾门", "侧开", "后开")));
        carTypes.add(carType(3, "冷藏车", 1, attribute(1, "车长", "4.2米", "6.8米", "9.6米"), attribute(4, "温区", "冷冻", "冷藏")));
        drivers.add(driver("201", "张师傅", "13700000001", 1, 3));
        drivers.add(driver("202", "李师傅", "13700000002", 1, 3));
        drivers.add(driver("203", "王师傅", "13700000003", 1, 3));
        drivers.add(driver("204", "赵师傅", "13700000004", 0, 2));
        cars.add(seedCar("1", "粤A12345", 1, "广州市", "440100", 3, 3, 0, 1));
        cars.add(seedCar("2", "粤B67890", 3, "深圳市", "440300", 3, 3, 1, 1));
        cars.add(seedCar("3", "粤A54321", 2, "广州市", "440100", 1, 1, 1));
        bindings.add(new String[]{"1", "201"});
        bindings.add(new String[]{"1", "202"});
        bindings.add(new String[]{"2", "203"});
    }

    private Map<String, Object> seedCar(String id, String carNum, int typeId, String cityName, String adcode,
                                        int basic, int extra, int... valueIndexes) {
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("carrier_id", "10001");
        car.put("car_id", id);
        car.put("car_num", carNum);
        car.put("car_type_id", typeId);
        List<Map<String, Object>> values = new ArrayList<>();
        List<?> attributes = (List<?>) carTypes.get(typeId - 1).get("attributes");
        for (int i = 0; i < attributes.size(); i++) {
            values.add((Map<String, Object>) ((List<?>) ((Map<?, ?>) attributes.get(i)).get("values")).get(valueIndexes[i]));
        }
        car.put("attributes", values);
        car.put("city_name", cityName);
        car.put("city_adcode", adcode);
        car.put("driving_license_img", "files/cars/" + id + "_driving_license_img.png");
        car.put("basic_verify_status", basic);
        car.put("extra_verify_status", extra);
        car.put("can_provide_registration_img", 1);
        car.put("has_commercial_insurance", 1);
        if (basic == 3) {
            String[][] basicInfo = {{"owner", "顺达运输"}, {"reg_date", "2018-03-15"}, {"driving_license_issue_date", "2018-03-15"},
                    {"loading_capacity", "5"}, {"model", "东风牌DFA5041XXY"}, {"vin", "LGDXA" + carNum.hashCode()}};
            for (String[] field : basicInfo) car.put(field[0], field[1]);
        }
        if (extra == 3) {
            for (String key : EXTRA_FIELDS) {
                if (!car.containsKey(key)) car.put(key, key.endsWith("_date") ? "2026-12-31" : key.endsWith("_img") ? "files/cars/" + id + "_" + key + ".png" : "1");
            }
        }
        return car;
    }

    private static Map<String, Object> carType(int id, String name, int needOperationCertificate, Map<?, ?>... attributes) {
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("car_type_id", id);
        type.put("car_type_name", name);
        type.put("need_operation_certificate", needOperationCertificate);
        type.put("attributes", Arrays.asList(attributes));
        return type;
    }

    /** An attribute whose values have ids attrId*10+1, +2, ... */
    private static Map<String, Object> attribute(int attrId, String name, String... valueNames) {
        List<Map<String, Object>> values = new ArrayList<>();
        for (int i = 0; i < valueNames.length; i++) {
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("attr_id", attrId);
            value.put("value_id", attrId * 10 + i + 1);
            value.put("value_name", valueNames[i]);
            values.add(value);
        }
        Map<String, Object> attribute = new LinkedHashMap<>();
        attribute.put("attr_id", attrId);
        attribute.put("attr_name", name);
        attribute.put("values", values);
        return attribute;
    }

    private static Map<String, Object> driver(String id, String name, String mobile, int status, int verifyStatus) {
        Map<String, Object> driver = new LinkedHashMap<>();
        driver.put("carrier_id", "10001");
        driver.put("driver_id", id);
        driver.put("driver_name", name);
        driver.put("mobile", mobile);
        driver.put("avatar", "");
        driver.put("status", status);
        driver.put("status_display", status == 1 ? "接单中" : "暂停接单");
        driver.put("info_verify_status", verifyStatus);
        driver.put("info_verify_status_display", verifyStatus == 3 ? "已认证" : "审核中");
        driver.put("train_status", 2);
        driver.put("train_status_display", "已培训");
        // Whether the task hall may give the driver a task; an accept there makes the driver busy.
        driver.put("do_accept", status);
        driver.put("do_accept_msg", status == 1 ? null : "暂停接单");
        return driver;
    }

    private static Map<String, Object> word(String words) {
        Map<String, Object> word = new LinkedHashMap<>();
        word.put("words", words);
        return word;
    }

    Map<String, Object> carType(int id) throws StandInServer.ApiError {
        for (Map<String, Object> type : carTypes) {
            if (type.get("car_type_id").equals(id)) return type;
        }
        throw new StandInServer.ApiError(2105, "车型不存在");
    }

    List<Map<String, Object>> carsOf(String uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (cars) {
            for (Map<String, Object> car : cars) {
                if (car.get("carrier_id").equals(uid)) list.add(car);
            }
        }
        return list;
    }

    /** The carrier's car named by car_id, else an error. */
    Map<String, Object> car(StandInServer.Request request) throws StandInServer.ApiError {
        String id = request.require("car_id");
        for (Map<String, Object> car : carsOf(request.header("uid"))) {
            if (car.get("car_id").equals(id)) return car;
        }
        throw new StandInServer.ApiError(2106, "车辆不存在");
    }

    Map<String, Object> driver(StandInServer.Request request) throws StandInServer.ApiError {
        String id = request.require("driver_id");
        for (Map<String, Object> driver : drivers) {
            if (driver.get("driver_id").equals(id) && driver.get("carrier_id").equals(request.header("uid"))) return driver;
        }
        throw new StandInServer.ApiError(2107, "司机不存在");
    }

    String[] binding(Object carId, Object driverId) {
        synchronized (bindings) {
            for (String[] binding : bindings) {
                if (binding[0].equals(carId) && binding[1].equals(driverId)) return binding;
            }
        }
        return null;
    }

    List<Map<String, Object>> driversOf(Map<String, Object> car) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> driver : drivers) {
            if (binding(car.get("car_id"), driver.get("driver_id")) != null) list.add(driver);
        }
        return list;
    }

    /** A car or a driver as the app reads it: a car with car_type_info, status text and bound drivers, a driver with its cars. */
    Map<String, Object> view(Map<String, Object> item) {
        Map<String, Object> view = new LinkedHashMap<>(item);
        view.remove("carrier_id");
        for (Map.Entry<String, Object> entry : view.entrySet()) {
            if (String.valueOf(entry.getValue()).startsWith("files/cars/")) entry.setValue(server.getBaseUrl() + entry.getValue());
        }
        if (item.containsKey("car_id")) {
            view.remove("attributes");
            int typeId = (Integer) item.get("car_type_id");
            for (Map<String, Object> type : carTypes) {
                if (type.get("car_type_id").equals(typeId)) {
                    Map<String, Object> info = new LinkedHashMap<>(type);
                    info.put("attributes", item.get("attributes"));
                    view.put("car_type_info", info);
                }
            }
            view.put("car_status_display", statusDisplay((Integer) item.get("basic_verify_status"), (Integer) item.get("extra_verify_status")));
            List<Map<String, Object>> bound = new ArrayList<>();
            for (Map<String, Object> driver : driversOf(item)) {
                Map<String, Object> boundDriver = new LinkedHashMap<>(driver);
                boundDriver.remove("carrier_id");
                boundDriver.put("car_id", item.get("car_id"));
                bound.add(boundDriver);
            }
            view.put("bound_drivers", bound);
        } else {
            List<Map<String, Object>> boundCars = new ArrayList<>();
            synchronized (cars) {
                for (Map<String, Object> car : cars) {
                    if (binding(car.get("car_id"), item.get("driver_id")) != null) {
                        Map<String, Object> boundCar = view(car);
                        boundCar.remove("bound_drivers");
                        boundCars.add(boundCar);
                    }
                }
            }
            view.put("bound_cars", boundCars);
            view.put("has_bound_car_status", boundCars.isEmpty() ? 0 : 1);
        }
        return view;
    }

    static String statusDisplay(int basic, int extra) {
        switch (basic) {
            case 1: return "未提交";
            case 2: return "审核中";
            case 5: return "审核未通过";
            default: return extra == 3 ? "已认证" : extra == 2 ? "补充信息审核中" : extra == 5 ? "补充信息审核未通过" : "补充信息未提交";
        }
    }

    void requireStatus(Map<String, Object> car, String key, String msg, int... allowed) throws StandInServer.ApiError {
        for (int status : allowed) {
            if (car.get(key).equals(status)) return;
        }
        throw new StandInServer.ApiError(2108, msg);
    }

    /** A new car of the session's carrier in its city, not yet added to the list. */
    Map<String, Object> newCar(StandInServer.Request request) {
        Map<String, Object> user = data.byUid(request.header("uid")).user;
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("carrier_id", request.header("uid"));
        car.put("car_id", String.valueOf(carCount.incrementAndGet()));
        car.put("car_type_id", 0);
        car.put("attributes", new ArrayList<>());
        car.put("city_name", user.get("locate_city_name"));
        car.put("city_adcode", user.get("locate_city_adcode"));
        car.put("basic_verify_status", 1);
        car.put("extra_verify_status", 1);
        car.put("can_provide_registration_img", 1);
        car.put("has_commercial_insurance", 1);
        return car;
    }

    /** Applies the basic fields; a submit checks them and sets the status (verified when the licence matched). */
    Map<String, Object> saveBasic(StandInServer.Request request, Map<String, Object> car, boolean submit) throws StandInServer.ApiError {
        String carNum = request.require("car_num");
        for (Map<String, Object> other : carsOf(request.header("uid"))) {
            if (other != car && carNum.equals(other.get("car_num"))) throw new StandInServer.ApiError(2109, "该车牌号已添加");
        }
        Map<String, Object> merged = new LinkedHashMap<>(car);
        for (String key : BASIC_FIELDS) {
            if (request.param(key) != null) merged.put(key, key.equals("car_type_id") ? request.intParam(key, 0) : request.param(key));
        }
        if ((Integer) merged.get("car_type_id") != 0) carType((Integer) merged.get("car_type_id"));
        if (request.param("attributes") != null) merged.put("attributes", attributes(merged, request.param("attributes")));
        if (submit) {
            for (String[] field : BASIC_REQUIRED) {
                Object value = merged.get(field[0]);
                if (value == null || value.toString().isEmpty() || value.equals(0)) {
                    throw new StandInServer.ApiError(2110, "请填写" + field[1]);
                }
            }
            requireAllAttributes(merged, (List<?>) merged.get("attributes"));
            merged.put("basic_verify_status", "1".equals(request.param("if_auto_audit_pass")) ? 3 : 2);
            merged.put("basic_verify_reject_reason", null);
        }
        car.putAll(merged);
        if (!cars.contains(car)) cars.add(car);
        return car;
    }

    /** Applies the extra fields; a submit checks them against the flags and the type and sets it in review. */
    Map<String, Object> saveExtra(StandInServer.Request request, Map<String, Object> car, boolean submit) throws StandInServer.ApiError {
        Map<String, Object> merged = new LinkedHashMap<>(car);
        for (String key : EXTRA_FIELDS) {
            if (request.param(key) == null) continue;
            boolean flag = key.equals("can_provide_registration_img") || key.equals("has_commercial_insurance");
            merged.put(key, flag ? request.intParam(key, 0) : request.param(key));
        }
        if (submit) {
            merged.put("need_operation_certificate", carType((Integer) merged.get("car_type_id")).get("need_operation_certificate"));
            for (String[] field : EXTRA_REQUIRED) {
                if (field.length > 2 && !merged.get(field[2]).equals(1)) continue;
                Object value = merged.get(field[0]);
                if (value == null || value.toString().isEmpty()) throw new StandInServer.ApiError(2111, "请填写" + field[1]);
            }
            merged.remove("need_operation_certificate");
            merged.put("extra_verify_status", 2);
            merged.put("extra_verify_reject_reason", null);
        }
        car.putAll(merged);
        return car;
    }

    /** The attribute values sent as JSON, each checked against the car's type and taken from it. */
    List<Map<String, Object>> attributes(Map<String, Object> car, String json) throws StandInServer.ApiError {
        List<Map<String, Object>> sent;
        try {
            sent = StandInServer.GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() { }.getType());
        } catch (JsonSyntaxException e) {
            throw new StandInServer.ApiError(2112, "车辆属性格式错误");
        }
        List<Map<String, Object>> values = new ArrayList<>();
        if (sent == null || sent.isEmpty()) return values;
        List<Integer> ids = new ArrayList<>();
        for (Map<String, Object> value : sent) ids.add(((Number) value.get("value_id")).intValue());
        // In the type's attribute order, whatever order they came in.
        for (Object attribute : (List<?>) carType((Integer) car.get("car_type_id")).get("attributes")) {
            for (Object offered : (List<?>) ((Map<?, ?>) attribute).get("values")) {
                if (ids.contains(((Map<?, ?>) offered).get("value_id"))) values.add((Map<String, Object>) offered);
            }
        }
        if (values.size() != ids.size()) throw new StandInServer.ApiError(2113, "车辆属性不正确");
        return values;
    }

    void requireAllAttributes(Map<String, Object> car, List<?> values) throws StandInServer.ApiError {
        for (Object attribute : (List<?>) carType((Integer) car.get("car_type_id")).get("attributes")) {
            boolean chosen = false;
            for (Object value : values) {
                chosen |= ((Map<?, ?>) value).get("attr_id").equals(((Map<?, ?>) attribute).get("attr_id"));
            }
            if (!chosen) throw new StandInServer.ApiError(2114, "请选择" + ((Map<?, ?>) attribute).get("attr_name"));
        }
    }
}
