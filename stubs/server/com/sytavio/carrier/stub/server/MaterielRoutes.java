/*
 * Stand-in server (see StandInServer): materiel deposits: the types with their deposits (in fen) and
 * what each car may still apply for, the applied list, apply (a WeChat order: its records stay unpaid,
 * since only WeChat could pay them, and an unpaid record is neither listed nor held), return (the
 * records go to the returned list, confirming until the platform has them back) and the returned list,
 * where a confirmed return may carry a deduction and its reason.
 * Record statuses as the app reads them: 1 waiting to be issued, 2 issued, 3 return confirming, 4 returned.
 */
package com.sytavio.carrier.stub.server;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class MaterielRoutes {
    /** The types: material_type, name, deposit in fen, and how many one car may hold. */
    static final Object[][] TYPES = {{1, "GPS设备", 50000L, 1}, {2, "工作服", 10000L, 2}, {3, "车贴", 2000L, 2}};
    static final String[] STATUS_DISPLAY = {"", "待发放", "已发放", "确认中", "已退还"};

    /**
     * Every carrier's records (carrier_id tells whose) in the app's Materiel keys, plus "paid" and
     * "order_id"; an unpaid one belongs to a WeChat order nobody has paid.
     */
    public final List<Map<String, Object>> records = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    /** WeChat orders prepared by apply, with their record ids under "record_ids"; none is ever paid here. */
    public final List<Map<String, Object>> orders = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    private final AtomicInteger recordCount = new AtomicInteger(100);
    private final Random random = new Random();
    private StandInServer server;

    static void register(final StandInServer server) {
        final MaterielRoutes routes = new MaterielRoutes();
        server.materielRoutes = routes;
        routes.server = server;
        routes.seed();
        server.authRoute("GET", "/v1/material/get_type_list", request -> {
            List<String> ids = values(request, "car_ids[]");
            if (ids.isEmpty()) throw new StandInServer.ApiError(2201, "请选择车辆");
            Map<String, Object> types = new LinkedHashMap<>();
            for (String id : ids) {
                Map<String, Object> car = routes.verifiedCar(request, id);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Object[] type : TYPES) {
                    Map<String, Object> view = new LinkedHashMap<>();
                    view.put("material_type", type[0]);
                    view.put("material_type_display", type[1]);
                    view.put("deposit", type[2]);
                    view.put("deposit_display", yuan((Long) type[2]));
                    view.put("availabe_num", routes.available(car, type));
                    list.add(view);
                }
                types.put(id, list);
            }
            return types;
        });
        server.authRoute("POST", "/v1/material/apply_collect", request -> {
            if (request.intParam("order_channel", 0) != 10) throw new StandInServer.ApiError(2202, "不支持的支付渠道");
            Map<String, Map<Integer, List<String>>> payInfo;
            try {
                payInfo = StandInServer.GSON.fromJson(request.require("pay_info"),
                        new TypeToken<Map<String, Map<Integer, List<String>>>>() {}.getType());
            } catch (JsonParseException | NumberFormatException e) {
                throw new StandInServer.ApiError(2203, "物料信息格式错误");
            }
            if (payInfo == null || payInfo.isEmpty()) throw new StandInServer.ApiError(2204, "请选择物料");
            List<Map<String, Object>> applied = new ArrayList<>();
            long total = 0;
            for (Map.Entry<String, Map<Integer, List<String>>> entry : payInfo.entrySet()) {
                Map<String, Object> car = routes.verifiedCar(request, entry.getKey());
                for (Map.Entry<Integer, List<String>> wanted : entry.getValue().entrySet()) {
                    Object[] type = type(wanted.getKey());
                    int quantity;
                    try {
                        quantity = Integer.parseInt(wanted.getValue().get(0));
                    } catch (RuntimeException e) {
                        throw new StandInServer.ApiError(2203, "物料信息格式错误");
                    }
                    if (quantity < 1 || quantity > routes.available(car, type)) {
                        throw new StandInServer.ApiError(2205, car.get("car_num") + "的" + type[1] + "超出可申请数量");
                    }
                    for (int i = 0; i < quantity; i++) applied.add(routes.record(car, type, 1, false));
                    total += (Long) type[2] * quantity;
                }
            }
            if (!yuan(total).equals(request.require("total_deposit"))) throw new StandInServer.ApiError(2206, "押金金额错误");
            // A WeChat APP-pay order: its records stay unpaid, since only WeChat could pay it.
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("appid", "wx0000000000000000");
            order.put("partnerid", "1900000000");
            order.put("prepayid", "wx" + System.currentTimeMillis() + routes.orders.size());
            order.put("package", "Sign=WXPay");
            order.put("noncestr", Long.toHexString(routes.random.nextLong()));
            order.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            order.put("sign", "STANDIN");
            List<Object> recordIds = new ArrayList<>();
            for (Map<String, Object> record : applied) {
                record.put("order_id", order.get("prepayid"));
                recordIds.add(record.get("record_id"));
            }
            routes.records.addAll(applied);
            Map<String, Object> kept = new LinkedHashMap<>(order);
            kept.put("carrier_id", request.header("uid"));
            kept.put("total_deposit", total);
            kept.put("record_ids", recordIds);
            routes.orders.add(kept);
            return order;
        });
        server.authRoute("GET", "/v1/material/get_applied_list", request ->
                StandInServer.page(routes.views(request.header("uid"), 1, 2),
                        request.intParam("page", 1), request.intParam("perpage", 20)));
        server.authRoute("GET", "/v1/material/get_returned_list", request ->
                StandInServer.page(routes.views(request.header("uid"), 3, 4),
                        request.intParam("page", 1), request.intParam("perpage", 20)));
        server.authRoute("POST", "/v1/material/return_materials", request -> {
            List<String> ids = values(request, "record_ids[]");
            if (ids.isEmpty()) throw new StandInServer.ApiError(2207, "请选择要退还的物料");
            List<Map<String, Object>> returning = new ArrayList<>();
            for (String id : ids) {
                Map<String, Object> found = null;
                for (Map<String, Object> record : routes.held(request.header("uid"))) {
                    if (record.get("record_id").equals(id)) found = record;
                }
                if (found == null) throw new StandInServer.ApiError(2208, "物料记录不存在或不能退还");
                returning.add(found);
            }
            String now = now();
            for (Map<String, Object> record : returning) {
                setStatus(record, 3);
                record.put("return_apply_time", now);
            }
            return null;
        });
    }

    /** 10001 holds a GPS unit and clothes on 粤A12345 and stickers on 粤B67890, and has two returns behind it. */
    private void seed() {
        Map<String, Object> car1 = seedCar("1", "粤A12345");
        Map<String, Object> car2 = seedCar("2", "粤B67890");
        record(car1, TYPES[0], 2, true).put("material_num", "GPS20180001");
        record(car1, TYPES[1], 1, true);
        record(car2, TYPES[2], 2, true);
        Map<String, Object> lost = record(car2, TYPES[0], 4, true);
        lost.put("material_num", "GPS20170032");
        lost.put("status_display", "已扣款");
        lost.put("return_state", 20);
        lost.put("deduct_reason", "GPS设备丢失，扣除押金500.00元");
        lost.put("return_apply_time", "2019-03-02 10:15");
        lost.put("return_confirm_time", "2019-03-05 16:40");
        Map<String, Object> sticker = record(car1, TYPES[2], 4, true);
        sticker.put("return_state", 10);
        sticker.put("return_apply_time", "2019-02-11 09:30");
        sticker.put("return_confirm_time", "2019-02-12 14:05");
    }

    /** TransportRoutes' seeded cars 1 and 2 of 10001, as far as a record names them. */
    private static Map<String, Object> seedCar(String id, String carNum) {
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("carrier_id", "10001");
        car.put("car_id", id);
        car.put("car_num", carNum);
        return car;
    }

    /** A new record of one unit of a type for a car; a paid one is kept at once, an unpaid one by apply. */
    private Map<String, Object> record(Map<String, Object> car, Object[] type, int status, boolean paid) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("carrier_id", car.get("carrier_id"));
        record.put("record_id", String.valueOf(recordCount.incrementAndGet()));
        record.put("material_type", type[0]);
        record.put("material_type_display", type[1]);
        record.put("material_num", null);
        record.put("car_id", car.get("car_id"));
        record.put("car_num", car.get("car_num"));
        record.put("deposit", type[2]);
        record.put("deposit_display", yuan((Long) type[2]));
        setStatus(record, status);
        record.put("return_state", 0);
        record.put("deduct_reason", null);
        record.put("return_apply_time", null);
        record.put("return_confirm_time", null);
        record.put("paid", paid);
        if (paid) records.add(record);
        return record;
    }

    private static void setStatus(Map<String, Object> record, int status) {
        record.put("status", status);
        record.put("status_display", STATUS_DISPLAY[status]);
    }

    /** The carrier's paid records in the given statuses, newest first. */
    private List<Map<String, Object>> recordsOf(String uid, int... statuses) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (records) {
            for (Map<String, Object> record : records) {
                if (!record.get("carrier_id").equals(uid) || !Boolean.TRUE.equals(record.get("paid"))) continue;
                for (int status : statuses) {
                    if (record.get("status").equals(status)) list.add(0, record);
                }
            }
        }
        return list;
    }

    /** What the carrier holds: paid records waiting to be issued or issued. */
    List<Map<String, Object>> held(String uid) {
        return recordsOf(uid, 1, 2);
    }

    /** Records as the app reads them, without the bookkeeping keys. */
    private List<Map<String, Object>> views(String uid, int... statuses) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> record : recordsOf(uid, statuses)) {
            Map<String, Object> view = new LinkedHashMap<>(record);
            view.remove("carrier_id");
            view.remove("paid");
            view.remove("order_id");
            list.add(view);
        }
        return list;
    }

    /** How many more of a type the car may apply for. */
    private int available(Map<String, Object> car, Object[] type) {
        int count = 0;
        for (Map<String, Object> record : held((String) car.get("carrier_id"))) {
            if (record.get("car_id").equals(car.get("car_id")) && record.get("material_type").equals(type[0])) count++;
        }
        return Math.max((Integer) type[3] - count, 0);
    }

    /** The carrier's car of that id, which must be verified. */
    private Map<String, Object> verifiedCar(StandInServer.Request request, String id) throws StandInServer.ApiError {
        for (Map<String, Object> car : server.transportRoutes.carsOf(request.header("uid"))) {
            if (car.get("car_id").equals(id)) {
                if (!Integer.valueOf(3).equals(car.get("basic_verify_status"))) {
                    throw new StandInServer.ApiError(2209, car.get("car_num") + "未通过审核，不能申请物料");
                }
                return car;
            }
        }
        throw new StandInServer.ApiError(2210, "车辆不存在");
    }

    private static Object[] type(int materialType) throws StandInServer.ApiError {
        for (Object[] type : TYPES) {
            if (type[0].equals(materialType)) return type;
        }
        throw new StandInServer.ApiError(2211, "物料类型错误");
    }

    /** Every value of a repeated field (car_ids[]=1&car_ids[]=2), from the query and the form body. */
    static List<String> values(StandInServer.Request request, String name) {
        List<String> values = new ArrayList<>();
        String query = request.exchange.getRequestURI().getRawQuery();
        String form = new String(request.body, StandardCharsets.UTF_8);
        for (String part : new String[]{query, form}) {
            if (part == null || part.isEmpty()) continue;
            for (String pair : part.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                        String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                        if (!value.trim().isEmpty()) values.add(value);
                    }
                } catch (IOException | IllegalArgumentException e) {
                    // A pair that does not decode is not one of the values.
                }
            }
        }
        return values;
    }

    static String yuan(long fen) {
        return String.format(Locale.CHINA, "%.2f", fen / 100.0);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
