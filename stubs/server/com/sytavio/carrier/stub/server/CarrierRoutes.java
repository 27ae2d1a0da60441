/*
 * Stand-in server (see StandInServer): personal centre: password, work cities, personal info, profile
 * and its audit, logout. The fields are stored in the carrier's user info, so /v1/carrier/info
 * shows them back.
 */
package com.sytavio.carrier.stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles the signed-in carrier endpoints; each is registered with authRoute and finds the account
 * by the uid header. Profile edits and audit submissions both go through store, which checks every
 * field before writing any. It rejects unknown keys and any change of carrier_operator_type, and
 * resolves city adcodes against the open cities of the common routes. A first audit is refused at
 * status 2 or 3, and a change is accepted only at 3. Unless carrier_operator_type is 10, an audit
 * requires the individual fields for carrier_type 20, or else the company fields plus the
 * three-in-one or separate licence fields. These are checked on the stored profile merged with
 * what was sent. A successful submission sets status 2 and records the fields in auditSubmissions.
 */
public class CarrierRoutes {
    /** info_verify_status: 1 to complete, 2 in review, 3 verified, 4 expired, 5 rejected. */
    static final String[] VERIFY_STATUS_DISPLAY = {"", "待完善", "审核中", "已认证", "已过期", "审核未通过"};

    /** The profile fields kept as sent (the cities and the two type codes are handled apart). */
    static final List<String> TEXT_FIELDS = Arrays.asList("contact_name", "contact_phone",
            "id_card_num", "id_card_expiry_date", "id_card_front", "id_card_back", "id_card_inhand",
            "business_license_num", "business_license_img",
            "license_num", "license_date_start", "license_date_end", "license_img",
            "organization_code", "organization_date_start", "organization_date_end", "organization_img",
            "tax_regis_num", "tax_regis_date_start", "tax_regis_date_end", "tax_regis_img",
            "transport_permit_num", "transport_permit_date_start", "transport_permit_date_end",
            "transport_permit_img", "registered_capital", "legal_representative", "representative_id_num",
            "representative_mobile", "company_address", "business_contact_name", "business_contact_phone",
            "business_contact_id_num");
    static final List<String> INDIVIDUAL_REQUIRED = Arrays.asList("contact_name", "id_card_num",
            "id_card_expiry_date", "id_card_front", "id_card_back", "id_card_inhand");
    static final List<String> COMPANY_REQUIRED = Arrays.asList("contact_name", "transport_permit_num",
            "transport_permit_date_start", "transport_permit_date_end", "transport_permit_img",
            "registered_capital", "legal_representative", "representative_id_num", "representative_mobile",
            "company_address", "business_contact_name", "business_contact_phone", "business_contact_id_num");
    static final List<String> THREE_IN_ONE_REQUIRED = Arrays.asList("business_license_num", "business_license_img");
    static final List<String> SEPARATE_REQUIRED = Arrays.asList("license_num", "license_date_start",
            "license_date_end", "license_img", "organization_code", "organization_date_start",
            "organization_date_end", "organization_img", "tax_regis_num", "tax_regis_date_start",
            "tax_regis_date_end", "tax_regis_img");

    /** Every audit submission (first or change) in order: the uid under "uid", then the fields sent. */
    public final List<Map<String, String>> auditSubmissions = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    static void register(final StandInServer server) {
        final CarrierRoutes routes = new CarrierRoutes();
        server.carrierRoutes = routes;
        final ServerData data = server.data;
        server.authRoute("POST", "/v1/carrier/update_password", request -> {
            ServerData.Account account = data.byUid(request.header("uid"));
            if (!account.password.equals(request.require("old_password"))) {
                throw new StandInServer.ApiError(1005, "原密码错误");
            }
            String password = request.require("new_password");
            if (password.length() < 6) throw new StandInServer.ApiError(1004, "密码至少6位");
            account.password = password;
            return null;
        });
        server.authRoute("POST", "/v1/carrier/update_carrier_info", request -> {
            ServerData.Account account = data.byUid(request.header("uid"));
            if (request.params.isEmpty()) throw new StandInServer.ApiError(1, "没有要更新的资料");
            store(server, account, request.params);
            return account.user;
        });
        server.authRoute("POST", "/v1/carrier/submit_audit_info", request -> {
            ServerData.Account account = data.byUid(request.header("uid"));
            int status = (Integer) account.user.get("info_verify_status");
            if (status == 2) throw new StandInServer.ApiError(1101, "资料正在审核中，请勿重复提交");
            if (status == 3) throw new StandInServer.ApiError(1102, "资料已认证，如需修改请申请变更");
            return routes.submit(server, account, request.params);
        });
        server.authRoute("POST", "/v1/carrier/resubmit_audit_info", request -> {
            ServerData.Account account = data.byUid(request.header("uid"));
            if ((Integer) account.user.get("info_verify_status") != 3) {
                throw new StandInServer.ApiError(1103, "只有已认证的资料可以申请变更");
            }
            return routes.submit(server, account, request.params);
        });
        server.authRoute("POST", "/v1/carrier/logout", request -> {
            data.sessions.remove(request.header("token"));
            return null;
        });
    }

    /**
     * Stores the fields and puts the profile in review, once the stored profile (with the fields
     * just sent) has everything its carrier type needs.
     */
    private Object submit(StandInServer server, ServerData.Account account, Map<String, String> fields)
            throws StandInServer.ApiError {
        Map<String, Object> merged = new LinkedHashMap<>(account.user);
        merged.putAll(fields);
        List<String> required = new ArrayList<>();
        // Values are compared through String.valueOf, so an Integer 20 stored earlier by store and
        // a string "20" just sent both match.
        if (!"10".equals(String.valueOf(merged.get("carrier_operator_type")))) {
            if ("20".equals(String.valueOf(merged.get("carrier_type")))) {
                required.addAll(INDIVIDUAL_REQUIRED);
            } else {
                required.addAll(COMPANY_REQUIRED);
                required.addAll("1".equals(String.valueOf(merged.get("is_three_to_one")))
                        ? THREE_IN_ONE_REQUIRED : SEPARATE_REQUIRED);
            }
        }
        for (String key : required) {
            Object value = merged.get(key);
            if (value == null || String.valueOf(value).trim().isEmpty()) {
                throw new StandInServer.ApiError(1104, "资料不完整：缺少 " + key);
            }
        }
        store(server, account, fields);
        setVerifyStatus(account, 2);
        account.user.put("info_complete_status", 1);
        account.user.put("reject_reason", null);
        Map<String, String> submission = new LinkedHashMap<>();
        submission.put("uid", account.uid);
        submission.putAll(fields);
        auditSubmissions.add(submission);
        return null;
    }

    static void setVerifyStatus(ServerData.Account account, int status) {
        account.user.put("info_verify_status", status);
        account.user.put("info_verify_status_display", VERIFY_STATUS_DISPLAY[status]);
    }

    /** Checks every field first, then stores them all, so a wrong one changes nothing. */
    private static void store(StandInServer server, ServerData.Account account, Map<String, String> fields)
            throws StandInServer.ApiError {
        Map<String, Object> changes = new LinkedHashMap<>();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            String key = field.getKey();
            String value = field.getValue() == null ? "" : field.getValue().trim();
            switch (key) {
                case "carrier_operator_type":
                    if (!value.equals(String.valueOf(account.user.get("carrier_operator_type")))) {
                        throw new StandInServer.ApiError(1, "承运商类别不能修改");
                    }
                    break;
                case "carrier_type":
                    if (!value.equals("10") && !value.equals("20")) throw new StandInServer.ApiError(1, "承运商类型错误");
                    changes.put(key, Integer.parseInt(value));
                    changes.put("carrier_type_display", value.equals("20") ? "个体承运商" : "企业承运商");
                    break;
                case "is_three_to_one":
                    if (!value.equals("0") && !value.equals("1")) throw new StandInServer.ApiError(1, "参数错误 " + key);
                    changes.put(key, Integer.parseInt(value));
                    break;
                case "locate_city_adcode": {
                    Map<String, Object> city = openCity(server, value);
                    changes.put(key, value);
                    changes.put("locate_city_name", city.get("name"));
                    break;
                }
                case "receive_task_cities": {
                    if (value.isEmpty()) throw new StandInServer.ApiError(1202, "请至少选择一个接单城市");
                    List<Map<String, Object>> cities = new ArrayList<>();
                    for (String adcode : value.split(",")) cities.add(openCity(server, adcode.trim()));
                    changes.put(key, cities);
                    break;
                }
                case "contact_name":
                    if (value.isEmpty()) throw new StandInServer.ApiError(1, "联系人姓名不能为空");
                    changes.put(key, value);
                    break;
                default:
                    if (!TEXT_FIELDS.contains(key)) throw new StandInServer.ApiError(1, "参数错误 " + key);
                    changes.put(key, value);
                    break;
            }
        }
        account.user.putAll(changes);
    }

    private static Map<String, Object> openCity(StandInServer server, String adcode) throws StandInServer.ApiError {
        for (Map<String, Object> city : server.commonRoutes.openCities) {
            if (city.get("adcode").equals(adcode)) return city;
        }
        throw new StandInServer.ApiError(1201, "城市未开通：" + adcode);
    }
}
