/*
 * Stand-in server (see StandInServer): workbench: today's work, orders, arrangement history.
 * Seeded for carrier 10001 relative to the day the server starts: today's work with several
 * points, twelve past pieces of work across the last 60 days and every receipt state, and the
 * orders of each waybill. Each work comes from a packet the carrier took in the task hall, which
 * PacketRoutes holds with its task and points.
 */
package com.sytavio.carrier.stub.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WorkbenchRoutes {
    /** Today's work of each carrier (uid -> work), as /arrangement/list answers it. */
    public final Map<String, List<Map<String, Object>>> works = new ConcurrentHashMap<>();
    /** Past work of each carrier (uid -> work), newest first, as /history/list filters it. */
    public final Map<String, List<Map<String, Object>>> history = new ConcurrentHashMap<>();
    /** The orders of each waybill (waybill_id -> orders). */
    public final Map<String, List<Map<String, Object>>> orders = new ConcurrentHashMap<>();

    static final String[] RECEIPT_DISPLAY = {"", "未上传", "待审核", "审核未通过", "审核通过"};
    private static final String[] SITE_TYPE_DISPLAY = {"", "装货", "卸货", "返仓"};
    private static final String[] SITE_STATUS_DISPLAY = {"", "未到达", "已到达", "已完成", "无需"};

    static void register(StandInServer server) {
        final WorkbenchRoutes routes = new WorkbenchRoutes();
        server.workbenchRoutes = routes;
        routes.seed(server, "10001", LocalDate.now());
        server.authRoute("GET", "/v1/waybill/arrangement/list", request -> StandInServer.page(
                routes.of(routes.works, request.header("uid")),
                request.intParam("page", 1), request.intParam("perpage", 20)));
        server.authRoute("GET", "/v1/waybill/history/list", request -> {
            int receiptStatus = request.intParam("receipt_status", 0);
            String gte = time(request, "work_begin_time_gte");
            String lte = time(request, "work_begin_time_lte");
            if (gte != null && lte != null && gte.compareTo(lte) > 0) {
                throw new StandInServer.ApiError(1, "开始时间不能晚于结束时间");
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> work : routes.of(routes.history, request.header("uid"))) {
                String begin = (String) work.get("work_begin_time");
                if (receiptStatus > 0 && !Integer.valueOf(receiptStatus).equals(work.get("receipt_status"))) continue;
                if (gte != null && begin.compareTo(gte) < 0) continue;
                if (lte != null && begin.compareTo(lte) > 0) continue;
                found.add(work);
            }
            return StandInServer.page(found, request.intParam("page", 1), request.intParam("perpage", 10));
        });
        server.authRoute("GET", "/v1/waybill/order/list", request -> {
            String waybillId = request.require("waybill_id");
            String uid = request.header("uid");
            List<Map<String, Object>> all = new ArrayList<>(routes.of(routes.works, uid));
            all.addAll(routes.of(routes.history, uid));
            for (Map<String, Object> work : all) {
                if (waybillId.equals(work.get("waybill_id"))) {
                    return StandInServer.page(routes.of(routes.orders, waybillId),
                            request.intParam("page", 1), request.intParam("perpage", 20));
                }
            }
            throw new StandInServer.ApiError(1, "运单不存在");
        });
    }

    private List<Map<String, Object>> of(Map<String, List<Map<String, Object>>> byKey, String key) {
        List<Map<String, Object>> list = byKey.get(key);
        return list == null ? Collections.<Map<String, Object>>emptyList() : list;
    }

    /** A time filter in "yyyy-MM-dd HH:mm:ss", or null when not sent; another form is refused. */
    private static String time(StandInServer.Request request, String name) throws StandInServer.ApiError {
        String value = request.param(name);
        if (value == null || value.isEmpty()) return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setLenient(false);
        try {
            if (format.format(format.parse(value)).equals(value)) return value;
        } catch (ParseException ignored) {
        }
        throw new StandInServer.ApiError(1, "时间格式错误 " + name);
    }

    private void seed(StandInServer server, String uid, LocalDate today) {
        List<Map<String, Object>> todayWork = new ArrayList<>();
        todayWork.add(work(1, today + " 08:30:00", 10, "配送中", 10, 68000, "张师傅", "13700000001", "粤A12345", "厢式货车",
                site(1, 10, 30, "广州市白云区太和镇物流园A区"), site(2, 20, 30, "广州市天河区体育西路103号"),
                site(3, 20, 20, "广州市海珠区江南大道中88号"), site(4, 20, 10, "广州市番禺区市桥街光明北路"),
                site(5, 30, 10, "广州市白云区太和镇物流园A区")));
        todayWork.add(work(2, today + " 10:00:00", 20, "待装货", 10, 42000, "李师傅", "13700000002", "粤A12345", "厢式货车",
                site(1, 10, 10, "广州市黄埔区开创大道2号仓"), site(2, 20, 10, "广州市越秀区北京路步行街")));
        todayWork.add(work(3, today + " 14:00:00", 20, "待装货", 20, 95000, "王师傅", "13700000003", "粤B67890", "冷藏车",
                site(1, 10, 10, "佛山市南海区桂城物流中心"), site(2, 20, 10, "广州市荔湾区花地大道"),
                site(3, 20, 40, "广州市天河区珠江新城")));
        works.put(uid, todayWork);

        List<Map<String, Object>> past = new ArrayList<>();
        int[] daysAgo = {1, 2, 3, 5, 7, 10, 14, 20, 30, 40, 50, 59};
        for (int i = 0; i < daysAgo.length; i++) {
            int n = 11 + i;
            boolean cancelled = i == 4;
            Map<String, Object> work = work(n, today.minusDays(daysAgo[i]) + " 09:00:00", 30, "已完成", i % 3 == 0 ? 20 : 10,
                    50000 + i * 1000, "张师傅", "13700000001", "粤A12345", "厢式货车",
                    site(1, 10, 30, "广州市白云区太和镇物流园B区"), site(2, 20, 30, "深圳市南山区科技园" + n + "号"));
            int receipt = cancelled ? 0 : 10 + (i % 4) * 10;
            work.put("receipt_status", receipt);
            work.put("receipt_status_display", RECEIPT_DISPLAY[receipt / 10]);
            if (cancelled) {
                work.put("status", 40);
                work.put("status_display", "已取消");
                work.put("cancel_reason", "货主取消订单");
            }
            past.add(work);
        }
        history.put(uid, past);
        // The packets behind the works, taken oldest first, so the hall's history lists the newest first.
        List<Map<String, Object>> taken = new ArrayList<>(past);
        Collections.reverse(taken);
        taken.addAll(todayWork);
        for (Map<String, Object> work : taken) packet(server, uid, work);
    }

    /** The packet a work was taken from, with its task and points, accepted (odd works) or grabbed. */
    @SuppressWarnings("unchecked")
    private static void packet(StandInServer server, String uid, Map<String, Object> work) {
        String id = (String) work.get("packet_id");
        int n = Integer.parseInt(id.substring(2)) - 20000;
        boolean dispatch = n % 2 == 1;
        PacketRoutes packets = server.packetRoutes;
        Map<String, Object> packet = packets.packet(uid, id, 10, dispatch ? 1000 : 2000, (dispatch ? "DC" : "GC") + id.substring(2),
                dispatch ? 1010 : 2010, dispatch ? "待确认" : "可抢单", 0, 1);
        packet.put("car_type_display", work.get("car_type_name"));
        packet.put("routing_type", work.get("routing_type"));
        List<Map<String, Object>> sites = (List<Map<String, Object>>) work.get("points");
        String[] addresses = new String[sites.size()];
        for (int i = 0; i < addresses.length; i++) addresses[i] = (String) sites.get(i).get("address");
        int price = (Integer) work.get("deal_price");
        PacketRoutes.addTask(packet, PacketRoutes.task((String) work.get("task_id"), addresses[0],
                addresses[addresses.length - 1], "城配" + n + "线", (String) work.get("work_begin_time"), price,
                (Integer) work.get("routing_type"), PacketRoutes.points(addresses)));
        for (Map<String, Object> driver : server.transportRoutes.drivers) {
            if (driver.get("mobile").equals(work.get("driver_mobile"))) {
                PacketRoutes.setDriver(packet, driver, (String) work.get("car_num"), (String) work.get("car_type_name"));
            }
        }
        packet.put("deal_driver_count", 1);
        packets.act(uid, packet, dispatch ? "dispatch_record_status" : "grab_record_status",
                dispatch ? 1030 : 2030, dispatch ? "已接单" : "已抢单");
    }

    private Map<String, Object> work(int n, String begin, int showStatus, String showStatusDisplay, int routingType,
                                     int price, String driver, String mobile, String carNum, String carType,
                                     Map<String, Object>... points) {
        String waybillId = "WB" + (20000 + n);
        Map<String, Object> work = new LinkedHashMap<>();
        work.put("task_id", "T" + (20000 + n));
        work.put("packet_id", "PK" + (20000 + n));
        work.put("waybill_id", waybillId);
        work.put("deal_price", price);
        work.put("deal_price_display", String.format("¥%.2f", price / 100.0));
        work.put("status", 20);
        work.put("status_display", "运输中");
        work.put("show_status", showStatus);
        work.put("show_status_display", showStatusDisplay);
        work.put("driver_name", driver);
        work.put("driver_mobile", mobile);
        work.put("car_num", carNum);
        work.put("car_type_name", carType);
        work.put("work_begin_time", begin);
        work.put("receipt_status", 10);
        work.put("receipt_status_display", RECEIPT_DISPLAY[1]);
        work.put("routing_type", routingType);
        work.put("points", Arrays.asList(points));
        List<Map<String, Object>> waybillOrders = new ArrayList<>();
        String load = (String) points[0].get("address");
        String unload = (String) points[points.length - 1].get("address");
        waybillOrders.add(order(waybillId, 1, 1, 120, "TP" + (880000 + n), load, unload, begin));
        if (routingType == 20) {
            waybillOrders.add(order(waybillId, 2, 0, 120, null, load, unload, begin));
            waybillOrders.add(order(waybillId, 3, 0, 130, null, load, unload, begin));
        }
        orders.put(waybillId, waybillOrders);
        return work;
    }

    private static Map<String, Object> order(String waybillId, int seq, int isMajor, int status, String thirdPartyId,
                                             String load, String unload, String createdAt) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("order_id", Integer.parseInt(waybillId.substring(2)) * 10 + seq);
        order.put("third_party_id", thirdPartyId);
        order.put("is_major", isMajor);
        order.put("status", status);
        order.put("load_address", load);
        order.put("unload_address", unload);
        order.put("created_at", createdAt);
        Map<String, Object> cargo = new LinkedHashMap<>();
        cargo.put("cargo_type", 1);
        cargo.put("cargo_type_display", "箱");
        cargo.put("cargo_info", (seq * 10) + "箱");
        order.put("cargo", Collections.singletonList(cargo));
        return order;
    }

    private static Map<String, Object> site(int seq, int type, int status, String address) {
        Map<String, Object> site = new LinkedHashMap<>();
        site.put("point_id", "PT" + seq);
        site.put("seq", seq);
        site.put("type", type);
        site.put("type_display", SITE_TYPE_DISPLAY[type / 10]);
        site.put("status", status);
        site.put("status_display", SITE_STATUS_DISPLAY[status / 10]);
        site.put("address", address);
        site.put("contact_name", "联系人" + seq);
        site.put("contact_mobile", "1380013800" + seq);
        site.put("arrived_at", status >= 20 && status < 40 ? "08:" + (10 + seq * 5) : null);
        site.put("finished_at", status == 30 ? "08:" + (15 + seq * 5) : null);
        return site;
    }
}
