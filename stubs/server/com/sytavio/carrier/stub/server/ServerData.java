/*
 * Stand-in server's accounts and sessions (see StandInServer), seeded at start.
 */
package com.sytavio.carrier.stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ServerData {
    /** A carrier's login and the user info the app reads from /v1/carrier/info. */
    public static class Account {
        public final String uid;
        public final String mobile;
        public String password;
        public final Map<String, Object> user = new LinkedHashMap<>();

        Account(String uid, String mobile, String password, String name, int agreementStatus, int operatorType,
                int verifyStatus) {
            this.uid = uid;
            this.mobile = mobile;
            this.password = password;
            user.put("carrier_id", uid);
            user.put("carrier_name", name);
            user.put("contact_name", name);
            user.put("contact_phone", mobile);
            user.put("agreement_status", agreementStatus);
            user.put("carrier_operator_type", operatorType);
            user.put("carrier_type", 20);
            user.put("carrier_type_display", "个体承运商");
            user.put("ct_mgr_name", "王经理");
            user.put("ct_mgr_phone", "02088886666");
            user.put("cd_mgr_name", "李经理");
            user.put("cd_mgr_phone", "02088887777");
            user.put("info_complete_status", verifyStatus == 1 ? 0 : 1);
            CarrierRoutes.setVerifyStatus(this, verifyStatus);
            user.put("cooperation_status", 1);
            user.put("has_wait_confirm_bills", 0);
            user.put("locate_city_adcode", "440100");
            user.put("locate_city_name", "广州市");
            List<Map<String, Object>> cities = new ArrayList<>();
            cities.add(CommonRoutes.city("广州市", "440100"));
            user.put("receive_task_cities", cities);
        }
    }

    public static final String LESSEE_NAME = "wlst";

    public final Map<String, Account> accountsByMobile = new ConcurrentHashMap<>();
    /** token -> uid */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** mobile -> the last SMS code sent */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    public ServerData() {
        add(new Account("10001", "13800000000", "123456", "顺达运输", 1, 10, 3));
        add(new Account("10002", "13900000000", "123456", "通达物流", 0, 20, 1));
        add(new Account("10003", "13600000000", "123456", "安达货运", 1, 20, 3));
    }

    private void add(Account account) {
        accountsByMobile.put(account.mobile, account);
    }

    public Account byUid(String uid) {
        for (Account account : accountsByMobile.values()) {
            if (account.uid.equals(uid)) return account;
        }
        return null;
    }

    public String login(Account account) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, account.uid);
        return token;
    }

    /** The account of a valid uid and token, else code 401. */
    public Account requireSession(String uid, String token) throws StandInServer.ApiError {
        if (uid == null || token == null || !uid.equals(sessions.get(token))) {
            throw new StandInServer.ApiError(401, "登录已失效，请重新登录");
        }
        return byUid(uid);
    }
}
