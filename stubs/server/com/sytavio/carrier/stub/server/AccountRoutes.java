/*
 * Stand-in server (see StandInServer): login, agreement, password reset, user info, the update
 * check and the location upload.
 */
package com.sytavio.carrier.stub.server;

import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPInputStream;

/**
 * Answers the account endpoints from the shared ServerData. Login checks the lessee name, the
 * mobile and the password, then returns the uid with the token from data.login. Info and agreement
 * need a live session. A password reset needs the six-digit code that send_reset_sms stored for
 * that mobile, and the code is removed once used. The update check answers with updateType and a
 * link that serves 64 KiB of random bytes, and location uploads are base64 gzip JSON lists
 * appended to locations.
 */
public class AccountRoutes {
    /** What /check_update answers: 1 none, 2 optional, 3 forced. */
    public int updateType = 1;
    /** The location fixes uploaded so far, decoded. */
    public final List<Map<String, Object>> locations = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    private final ServerData data;
    private final Random random = new Random();

    private AccountRoutes(ServerData data) {
        this.data = data;
    }

    static void register(final StandInServer server) {
        final AccountRoutes routes = new AccountRoutes(server.data);
        server.accountRoutes = routes;
        final ServerData data = server.data;
        server.route("POST", "/v1/carrier/login", request -> {
            checkLessee(request);
            ServerData.Account account = data.accountsByMobile.get(request.require("mobile"));
            if (account == null) throw new StandInServer.ApiError(1001, "账号不存在");
            if (!account.password.equals(request.require("password"))) {
                throw new StandInServer.ApiError(1002, "密码错误");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("uid", account.uid);
            info.put("token", data.login(account));
            return info;
        });
        server.route("GET", "/v1/carrier/info", request ->
                data.requireSession(request.header("uid"), request.header("token")).user);
        server.route("POST", "/v1/carrier/confirm_agreement", request -> {
            data.requireSession(request.header("uid"), request.header("token")).user.put("agreement_status", 1);
            return null;
        });
        server.route("POST", "/v1/carrier/send_reset_sms", request -> {
            checkLessee(request);
            String mobile = request.require("mobile");
            if (!data.accountsByMobile.containsKey(mobile)) throw new StandInServer.ApiError(1001, "账号不存在");
            String code = String.format("%06d", routes.random.nextInt(1000000));
            data.smsCodes.put(mobile, code);
            // The SMS gateway is a device: the code is printed here instead.
            System.out.println("SMS to " + mobile + ": 验证码 " + code);
            return null;
        });
        server.route("POST", "/v1/carrier/reset_password", request -> {
            checkLessee(request);
            String mobile = request.require("mobile");
            ServerData.Account account = data.accountsByMobile.get(mobile);
            if (account == null) throw new StandInServer.ApiError(1001, "账号不存在");
            String code = data.smsCodes.get(mobile);
            if (code == null || !code.equals(request.require("verify_code"))) {
                throw new StandInServer.ApiError(1003, "验证码错误");
            }
            String password = request.require("password");
            if (password.length() < 6) throw new StandInServer.ApiError(1004, "密码至少6位");
            account.password = password;
            data.smsCodes.remove(mobile);
            return null;
        });
        server.route("GET", "/check_update", request -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("update_type", routes.updateType);
            info.put("desc", "1. 修复已知问题\n2. 优化体验");
            info.put("uri", server.getBaseUrl() + "files/carrier.apk");
            return info;
        });
        server.route("GET", "/files/carrier.apk", request -> {
            byte[] apk = new byte[64 * 1024];
            routes.random.nextBytes(apk);
            return new StandInServer.Raw("application/vnd.android.package-archive", apk);
        });
        server.route("POST", "/api/location/upload", request -> {
            String json;
            try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(
                    Base64.getMimeDecoder().decode(new String(request.body, StandardCharsets.UTF_8).trim())))) {
                json = new String(StandInServer.readAll(in), StandardCharsets.UTF_8);
            } catch (IOException | IllegalArgumentException e) {
                throw new StandInServer.ApiError(1, "数据格式错误");
            }
            List<Map<String, Object>> fixes = StandInServer.GSON.fromJson(json,
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
            routes.locations.addAll(fixes);
            return null;
        });
    }

    private static void checkLessee(StandInServer.Request request) throws StandInServer.ApiError {
        if (!ServerData.LESSEE_NAME.equals(request.require("lessee_name"))) {
            throw new StandInServer.ApiError(1000, "租户不存在");
        }
    }
}
