/*
 * Stand-in server (see StandInServer): task hall: packets, detail, accept, grab, reject, history.
 * A packet is offered to one carrier either as a dispatch (match_type 1000, record states 1010/1020
 * open, 1030 accepted, 1040 rejected) or for grabbing (2000, 2010/2020 open, 2030 grabbed). The
 * hall lists a carrier's open packets, the history the ones it has acted on, newest first. The car
 * lists offer the carrier's cars (TransportRoutes' own) of the packet's car type with their drivers.
 * The accept check lists each thing that blocks an accept: no such car with a free driver, a
 * profile not verified, an operating deposit not paid.
 */
package com.sytavio.carrier.stub.server;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PacketRoutes {
    /** Every packet with its task list, by packet_id, in the order the hall lists them. */
    public final Map<String, Map<String, Object>> packets = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, Object>>());
    /** The uid of the carrier each packet is offered to. */
    public final Map<String, String> owners = new ConcurrentHashMap<>();
    /** When each packet was published, in ms: a later page lists only what its first page's timestamp saw. */
    public final Map<String, Long> published = new ConcurrentHashMap<>();
    /** The last timestamp handed out; a packet published after it gets a later time. */
    private volatile long lastStamp;
    /** The packets a carrier has accepted, grabbed or rejected, newest first, by uid. */
    public final Map<String, List<String>> history = new ConcurrentHashMap<>();
    /** The drivers given to each accepted or grabbed packet: [{driver_id, car_num}]. */
    public final Map<String, List<Map<String, String>>> assigned = new ConcurrentHashMap<>();

    private static final String VAN = "厢式货车";
    private static final String MINIVAN = "面包车";
    private TransportRoutes transport;

    static void register(StandInServer server) {
        final PacketRoutes routes = new PacketRoutes();
        server.packetRoutes = routes;
        routes.transport = server.transportRoutes;
        routes.seed();
        final ServerData data = server.data;
        server.authRoute("GET", "/v1/packet/list", request -> routes.page(request, routes.open(request.header("uid"))));
        server.authRoute("GET", "/v1/packet/history", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : routes.historyOf(request.header("uid"))) list.add(summary(routes.packets.get(id)));
            return routes.page(request, list);
        });
        server.authRoute("GET", "/v1/packet/detail", request -> routes.packetOf(request));
        server.authRoute("GET", "/v1/packet/accept_task_check", request ->
                routes.check(data.byUid(request.header("uid")), routes.packetOf(request)));
        server.authRoute("GET", "/v1/packet/dispatch_car_list", request ->
                routes.carList(request, routes.byRecord(request, "dispatch_carrier_id")));
        server.authRoute("GET", "/v1/packet/grab_car_list", request ->
                routes.carList(request, routes.byRecord(request, "grab_carrier_id")));
        server.authRoute("POST", "/v1/packet/dispatch/accept", request -> {
            Map<String, Object> packet = routes.byRecord(request, "dispatch_carrier_id");
            routes.requireState(packet, "dispatch_record_status", 1010, 1020);
            routes.assign(request, packet);
            routes.act(request.header("uid"), packet, "dispatch_record_status", 1030, "已接单");
            return new StandInServer.Done("接单成功");
        });
        server.authRoute("POST", "/v1/packet/grab/accept", request -> {
            Map<String, Object> packet = routes.byRecord(request, "grab_carrier_id");
            routes.requireState(packet, "grab_record_status", 2010, 2020);
            routes.assign(request, packet);
            routes.act(request.header("uid"), packet, "grab_record_status", 2030, "已抢单");
            return new StandInServer.Done("抢单成功");
        });
        server.authRoute("POST", "/v1/packet/dispatch/reject", request -> {
            Map<String, Object> packet = routes.byRecord(request, "dispatch_carrier_id");
            routes.requireState(packet, "dispatch_record_status", 1010, 1020);
            routes.act(request.header("uid"), packet, "dispatch_record_status", 1040, "已拒绝");
            return new StandInServer.Done("已拒绝该任务");
        });
    }

    /** The carrier's open packets: dispatches still to confirm and grabs still to take. */
    private List<Map<String, Object>> open(String uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (packets) {
            for (Map<String, Object> packet : packets.values()) {
                if (uid.equals(owners.get(packet.get("packet_id"))) && isOpen(packet)) list.add(summary(packet));
            }
        }
        return list;
    }

    private static boolean isOpen(Map<String, Object> packet) {
        int status = ((Number) packet.get(dispatch(packet) ? "dispatch_record_status" : "grab_record_status")).intValue();
        return dispatch(packet) ? status == 1010 || status == 1020 : status == 2010 || status == 2020;
    }

    private static boolean dispatch(Map<String, Object> packet) {
        return ((Number) packet.get("match_type")).intValue() == 1000;
    }

    private List<String> historyOf(String uid) {
        return history.computeIfAbsent(uid, k -> Collections.synchronizedList(new ArrayList<String>()));
    }

    /** A page of a list; a later page leaves out what was published after the first page's timestamp. */
    private Map<String, Object> page(StandInServer.Request request, List<Map<String, Object>> list) throws StandInServer.ApiError {
        int page = request.intParam("page", 1);
        String timestamp = request.param("timestamp");
        if (page > 1 && timestamp != null && !timestamp.isEmpty()) {
            long seen;
            try {
                seen = Long.parseLong(timestamp);
            } catch (NumberFormatException e) {
                throw new StandInServer.ApiError(1, "参数错误 timestamp");
            }
            List<Map<String, Object>> kept = new ArrayList<>();
            for (Map<String, Object> packet : list) {
                if (published.get(packet.get("packet_id")) <= seen) kept.add(packet);
            }
            list = kept;
        }
        Map<String, Object> result = StandInServer.page(list, page, request.intParam("perpage", 20));
        lastStamp = System.currentTimeMillis();
        result.put("timestamp", String.valueOf(lastStamp));
        return result;
    }

    /** A packet as the lists carry it: everything but its tasks. */
    private static Map<String, Object> summary(Map<String, Object> packet) {
        Map<String, Object> copy = new LinkedHashMap<>(packet);
        copy.remove("task_list");
        return copy;
    }

    private Map<String, Object> packetOf(StandInServer.Request request) throws StandInServer.ApiError {
        String uid = request.header("uid");
        String packetId = request.require("packet_id");
        Map<String, Object> packet = packets.get(packetId);
        if (packet == null || !uid.equals(owners.get(packetId))) throw new StandInServer.ApiError(2000, "任务不存在");
        return packet;
    }

    /** The session carrier's packet whose dispatch or grab record id is in the field `key`. */
    private Map<String, Object> byRecord(StandInServer.Request request, String key) throws StandInServer.ApiError {
        String uid = request.header("uid");
        String recordId = request.require(key);
        synchronized (packets) {
            for (Map<String, Object> packet : packets.values()) {
                if (recordId.equals(packet.get(key)) && uid.equals(owners.get(packet.get("packet_id")))) return packet;
            }
        }
        throw new StandInServer.ApiError(2000, "任务不存在");
    }

    private void requireState(Map<String, Object> packet, String key, int... open) throws StandInServer.ApiError {
        int status = ((Number) packet.get(key)).intValue();
        for (int s : open) {
            if (s == status) return;
        }
        throw new StandInServer.ApiError(2001, "该任务" + packet.get(key + "_display") + "，不能再操作");
    }

    private static String carType(Map<String, Object> packet) {
        return (String) packet.get("car_type_display");
    }

    /** The carrier's cars of the packet's car type. */
    private List<Map<String, Object>> carsFor(String uid, Map<String, Object> packet) throws StandInServer.ApiError {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> car : transport.carsOf(uid)) {
            int typeId = (Integer) car.get("car_type_id");
            if (typeId != 0 && carType(packet).equals(transport.carType(typeId).get("car_type_name"))) list.add(car);
        }
        return list;
    }

    /** A page of those cars as the transport area shows them, each with its drivers and whether they are free. */
    private Map<String, Object> carList(StandInServer.Request request, Map<String, Object> packet) throws StandInServer.ApiError {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> car : carsFor(request.header("uid"), packet)) list.add(transport.view(car));
        return StandInServer.page(list, request.intParam("page", 1), request.intParam("perpage", 20));
    }

    /** Status 1 when nothing blocks the carrier from taking the packet; else each thing that does, and the contact. */
    private Map<String, Object> check(ServerData.Account account, Map<String, Object> packet) throws StandInServer.ApiError {
        boolean free = false;
        for (Map<String, Object> car : carsFor(account.uid, packet)) {
            for (Map<String, Object> driver : transport.driversOf(car)) {
                if (((Number) driver.get("do_accept")).intValue() == 1) free = true;
            }
        }
        Map<String, Object> check = new LinkedHashMap<>();
        List<Map<String, Object>> items = new ArrayList<>();
        if (!free) items.add(checkItem(0, "车型不符", "您没有可以执行该任务的“" + carType(packet) + "”及司机"));
        if (!Integer.valueOf(3).equals(account.user.get("info_verify_status"))) {
            items.add(checkItem(100, "完善资料", "承运商资料认证通过后才能接单"));
        }
        if (!Integer.valueOf(1).equals(account.user.get("deposit_status"))) {
            items.add(checkItem(200, "缴纳押金", "接单前需缴纳运营押金"));
        }
        if (!items.isEmpty()) items.add(checkItem(400, "联系发单人", ""));
        check.put("accept_task_check_status", items.isEmpty() ? 1 : 2);
        check.put("accept_task_check_status_display", items.isEmpty() ? "可以接单" : "暂不能接单");
        check.put("accept_task_check_show", items);
        return check;
    }

    private static Map<String, Object> checkItem(int code, String title, String content) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("code", code);
        item.put("title", title);
        item.put("content", content);
        return item;
    }

    /** Checks driver_list against the packet's cars and records it; the drivers are then busy. */
    private void assign(StandInServer.Request request, Map<String, Object> packet) throws StandInServer.ApiError {
        List<Map<String, String>> chosen;
        try {
            chosen = StandInServer.GSON.fromJson(request.require("driver_list"),
                    new TypeToken<List<Map<String, String>>>() { }.getType());
        } catch (JsonParseException e) {
            throw new StandInServer.ApiError(1, "参数错误 driver_list");
        }
        if (chosen == null || chosen.isEmpty()) throw new StandInServer.ApiError(2002, "请选择司机");
        int need = ((Number) packet.get("current_need_driver_count")).intValue();
        if (chosen.size() > need) throw new StandInServer.ApiError(2003, "最多只能选择" + need + "辆车");
        String uid = request.header("uid");
        List<Map<String, Object>> busy = new ArrayList<>();
        Set<String> carNums = new HashSet<>();
        for (Map<String, String> pick : chosen) {
            if (!carNums.add(String.valueOf(pick.get("car_num")))) throw new StandInServer.ApiError(2004, "每辆车只能选择一名司机");
            Map<String, Object> driver = null;
            for (Map<String, Object> car : carsFor(uid, packet)) {
                if (!car.get("car_num").equals(pick.get("car_num"))) continue;
                for (Map<String, Object> d : transport.driversOf(car)) {
                    if (d.get("driver_id").equals(pick.get("driver_id"))) driver = d;
                }
            }
            if (driver == null) throw new StandInServer.ApiError(2005, "车辆" + pick.get("car_num") + "没有该司机");
            if (((Number) driver.get("do_accept")).intValue() != 1) {
                throw new StandInServer.ApiError(2006, driver.get("driver_name") + "：" + driver.get("do_accept_msg"));
            }
            busy.add(driver);
        }
        for (Map<String, Object> driver : busy) {
            driver.put("do_accept", 0);
            driver.put("do_accept_msg", "已安排任务" + packet.get("packet_id"));
        }
        assigned.put((String) packet.get("packet_id"), chosen);
        setDriver(packet, busy.get(0), chosen.get(0).get("car_num"), carType(packet));
        packet.put("deal_driver_count", chosen.size());
    }

    /** The driver and car a packet shows once taken. */
    static void setDriver(Map<String, Object> packet, Map<String, Object> driver, String carNum, String carType) {
        Map<String, Object> driverInfo = new LinkedHashMap<>();
        driverInfo.put("driver_id", driver.get("driver_id"));
        driverInfo.put("driver_name", driver.get("driver_name"));
        driverInfo.put("mobile", driver.get("mobile"));
        Map<String, Object> carInfo = new LinkedHashMap<>();
        carInfo.put("car_num", carNum);
        carInfo.put("car_type_name", carType);
        packet.put("driver_info", driverInfo);
        packet.put("car_info", carInfo);
    }

    /** Moves the packet to a closed record state and to the top of the carrier's history. */
    void act(String uid, Map<String, Object> packet, String key, int status, String display) {
        packet.put(key, status);
        packet.put(key + "_display", display);
        packet.put("task_record_status", display);
        List<String> list = historyOf(uid);
        list.remove(packet.get("packet_id"));
        list.add(0, (String) packet.get("packet_id"));
    }

    // ---- seed ----

    private void seed() {
        String uid = "10001";
        long now = System.currentTimeMillis();
        Map<String, Object> p1 = packet(uid, "PK1001", 10, 1000, "DC1001", 1010, "待确认", now + 3 * 3600_000L, 1);
        addTask(p1, task("T100101", "广州市白云区太和镇物流园", "深圳市宝安区福永街道", "广深干线", "2030-05-20 08:30:00",
                80000, 10, points("广州市白云区太和镇物流园", "东莞市长安镇振安路", "深圳市宝安区福永街道")));

        Map<String, Object> p2 = packet(uid, "PK1002", 20, 1000, "DC1002", 1020, "待确认", now + 30 * 60_000L, 2);
        addTask(p2, task("T100201", "广州市番禺区石楼镇", "佛山市顺德区北滘镇", "番顺专线", "2030-05-21 07:00:00",
                150000, 10, points("广州市番禺区石楼镇", "佛山市顺德区北滘镇")));
        addTask(p2, task("T100202", "广州市番禺区石楼镇", "佛山市顺德区北滘镇", "番顺专线", "2030-05-22 07:00:00",
                150000, 10, points("广州市番禺区石楼镇", "佛山市顺德区北滘镇")));

        Map<String, Object> p3 = packet(uid, "PK1003", 10, 1000, "DC1003", 1010, "待确认", now + 5 * 3600_000L, 1);
        p3.put("car_type_display", MINIVAN);
        addTask(p3, task("T100301", "广州市黄埔区开创大道", "惠州市惠城区", "广惠线", "2030-05-20 22:00:00",
                120000, 10, points("广州市黄埔区开创大道", "惠州市惠城区")));

        Map<String, Object> p4 = packet(uid, "PK1004", 10, 2000, "GC1004", 2010, "可抢单", 0, 1);
        p4.put("routing_type", 20);
        p4.put("transport_rules_photo", "https://carrier.example/rules/PK1004.png");
        Map<String, Object> grab = task("T100401", "广州市天河区车陂", "中山市火炬开发区", "广中线", "2030-05-23 09:15:00",
                65000, 20, points("广州市天河区车陂", "中山市火炬开发区"));
        grab.put("is_back", 1);
        addTask(p4, grab);

        Map<String, Object> p5 = packet(uid, "PK1005", 30, 2000, "GC1005", 2020, "可抢单", 0, 1);
        addTask(p5, task("T100501", "广州市南沙区", "珠海市香洲区", "南珠线", "2030-05-24 06:00:00",
                90000, 10, points("广州市南沙区", "珠海市香洲区")));
        addTask(p5, task("T100502", "广州市南沙区", "江门市蓬江区", "南江线", "2030-05-24 06:00:00",
                70000, 10, points("广州市南沙区", "江门市蓬江区")));

        Map<String, Object> p6 = packet("10002", "PK1101", 10, 1000, "DC1101", 1010, "待确认", now + 6 * 3600_000L, 1);
        addTask(p6, task("T110101", "广州市白云区石井街道", "佛山市禅城区张槎街道", "广佛线", "2030-05-25 08:00:00",
                45000, 10, points("广州市白云区石井街道", "佛山市禅城区张槎街道")));
    }

    /** Adds a packet offered to uid; a tests' way to put more packets in the hall too. */
    public Map<String, Object> packet(String uid, String id, int packetType, int matchType, String recordId,
                                      int status, String statusDisplay, long acceptEnd, int needDrivers) {
        Map<String, Object> p = new LinkedHashMap<>();
        boolean dispatch = matchType == 1000;
        p.put("packet_id", id);
        p.put("packet_type", packetType);
        p.put("match_type", matchType);
        p.put("match_type_display", dispatch ? "派单" : "抢单");
        p.put("dispatch_carrier_id", dispatch ? recordId : null);
        p.put("dispatch_record_status", dispatch ? status : 0);
        p.put("dispatch_record_status_display", dispatch ? statusDisplay : null);
        p.put("grab_carrier_id", dispatch ? null : recordId);
        p.put("grab_record_status", dispatch ? 0 : status);
        p.put("grab_record_status_display", dispatch ? null : statusDisplay);
        p.put("task_record_status", statusDisplay);
        p.put("accept_end_time", acceptEnd > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(acceptEnd)) : null);
        p.put("car_type_display", VAN);
        p.put("creater_phone", "02066668888");
        p.put("current_need_driver_count", needDrivers);
        p.put("total_need_driver_count", needDrivers);
        p.put("need_driver_count", needDrivers);
        p.put("deal_driver_count", 0);
        p.put("routing_type", 10);
        p.put("task_count", 0);
        p.put("task_list", new ArrayList<Map<String, Object>>());
        packets.put(id, p);
        owners.put(id, uid);
        published.put(id, Math.max(System.currentTimeMillis(), lastStamp + 1));
        return p;
    }

    /** Adds a task of the packet's car type; the packet shows its first line and the total price. */
    @SuppressWarnings("unchecked")
    static void addTask(Map<String, Object> packet, Map<String, Object> task) {
        List<Map<String, Object>> tasks = (List<Map<String, Object>>) packet.get("task_list");
        ((Map<String, Object>) task.get("car_type_display")).put("car_type_name", carType(packet));
        tasks.add(task);
        Map<String, Object> first = tasks.get(0);
        long price = 0;
        for (Map<String, Object> t : tasks) price += ((Number) t.get("deal_price")).longValue();
        packet.put("task_count", tasks.size());
        packet.put("deal_price", price);
        packet.put("deal_price_display", yuan(price));
        packet.put("start_address", first.get("start_address"));
        packet.put("end_address", first.get("end_address"));
        packet.put("line_name", first.get("line_name"));
        packet.put("distance_min", first.get("distance_min"));
        packet.put("distance_max", first.get("distance_max"));
        packet.put("time_cost", first.get("time_cost"));
        packet.put("work_begin_time", first.get("work_begin_time"));
    }

    static Map<String, Object> task(String id, String start, String end, String line, String begin,
                                            long price, int routingType, List<Map<String, Object>> points) {
        Map<String, Object> t = new LinkedHashMap<>();
        Map<String, Object> carType = new LinkedHashMap<>();
        carType.put("attr_names", Arrays.asList("厢式", "尾板"));
        t.put("task_id", id);
        t.put("start_address", start);
        t.put("end_address", end);
        t.put("line_name", line);
        t.put("work_begin_time", begin);
        t.put("distance_min", "120");
        t.put("distance_max", "135");
        t.put("time_cost", "3小时");
        t.put("car_type_display", carType);
        t.put("cargo_type", "日用百货");
        t.put("cargo_volume_min", "12");
        t.put("cargo_volume_max", "12");
        t.put("cargo_weight_min", "1.5");
        t.put("cargo_weight_max", "2");
        t.put("deal_price", price);
        t.put("deal_price_display", yuan(price));
        t.put("is_back", 0);
        t.put("requirement_display", Arrays.asList("需要搬运", "回单签收", "准时到达"));
        t.put("routing_type", routingType);
        t.put("transport_rules_photo", routingType == 20 ? "https://carrier.example/rules/" + id + ".png" : null);
        t.put("dis_points", points);
        return t;
    }

    /** A price in 分 as the app shows it in yuan. */
    private static String yuan(long price) {
        return String.format("%.2f", price / 100.0);
    }

    static List<Map<String, Object>> points(String... addresses) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < addresses.length; i++) {
            Map<String, Object> point = new LinkedHashMap<>();
            int type = i == 0 ? 10 : 20;
            point.put("point_id", "P" + i);
            point.put("seq", i + 1);
            point.put("type", type);
            point.put("type_display", type == 10 ? "装货点" : "卸货点");
            point.put("status", 10);
            point.put("address", addresses[i]);
            list.add(point);
        }
        return list;
    }
}
