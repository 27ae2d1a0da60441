/*
 * Stand-in server (see StandInServer): finance: wallet, bank card (changing it needs the SMS code,
 * printed here), cash flow, bills by month and day with confirm, withdraw and its history, the
 * operating deposit (a payment only prepares a WeChat order: nothing here pays it) and the total
 * paid deposit. Amounts are kept in 厘 (1/1000 yuan), the unit the app's withdraw sends.
 */
package com.sytavio.carrier.stub.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class FinanceRoutes {
    /** One carrier's finance account. */
    public static class Ledger {
        /** Settled freight that can be withdrawn, and freight not yet settled (frozen). */
        public long settled;
        public long frozen;
        /** The bound card (the app's BankCardInfo keys), or null. */
        public Map<String, Object> bankCard;
        /** Set by a right SMS code; changing a bound card uses it up. */
        public boolean cardChangeVerified;
        public boolean contractSigned = true;
        public final List<Map<String, Object>> flows = new ArrayList<>();
        /** Bills (the app's Bill keys), newest first; their days by bill id; each day holds its flows. */
        public final List<Map<String, Object>> bills = new ArrayList<>();
        public final Map<String, List<Map<String, Object>>> billDays = new LinkedHashMap<>();
        public final List<Map<String, Object>> withdraws = new ArrayList<>();
        public long depositMoney = 2000000;
        /** The record of the paid operating deposit, or null while unpaid. */
        public String depositRecordId;
        /** WeChat orders prepared for the deposit; none is ever paid here. */
        public final List<Map<String, Object>> depositOrders = new ArrayList<>();
    }

    public final Map<String, Ledger> ledgers = new ConcurrentHashMap<>();
    /** mobile -> the last code sent for a bank card change */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final ServerData data;
    private final Random random = new Random();

    private FinanceRoutes(ServerData data) {
        this.data = data;
    }

    public Ledger ledger(String uid) {
        return ledgers.get(uid);
    }

    static void register(final StandInServer server) {
        final FinanceRoutes routes = new FinanceRoutes(server.data);
        server.financeRoutes = routes;
        routes.seed(server);
        final ServerData data = server.data;
        server.authRoute("GET", "/v1/finance/wallet", request -> {
            Ledger ledger = routes.of(request);
            Map<String, Object> wallet = new LinkedHashMap<>();
            wallet.put("bank_info", ledger.bankCard);
            wallet.put("total_money", yuan(ledger.settled + ledger.frozen));
            wallet.put("has_paid_carriage", ledger.settled);
            wallet.put("has_paid_carriage_display", yuan(ledger.settled));
            wallet.put("no_paid_carriage_display", yuan(ledger.frozen));
            wallet.put("deposit", yuan(ledger.depositMoney));
            wallet.put("deposit_status", ledger.depositRecordId == null ? 0 : 1);
            return wallet;
        });
        server.authRoute("POST", "/v1/carrier/send_bank_update_sms", request -> {
            ServerData.Account account = data.byUid(request.header("uid"));
            String mobile = request.require("mobile");
            if (!mobile.equals(account.user.get("contact_phone"))) throw new StandInServer.ApiError(2001, "手机号与联系电话不一致");
            String code = String.format("%06d", routes.random.nextInt(1000000));
            routes.smsCodes.put(mobile, code);
            // The SMS gateway is a device: the code is printed here instead.
            System.out.println("SMS to " + mobile + ": 修改银行卡验证码 " + code);
            return null;
        });
        server.authRoute("POST", "/v1/carrier/bank_update_verify_check", request -> {
            String mobile = request.require("mobile");
            String code = routes.smsCodes.get(mobile);
            if (code == null || !code.equals(request.require("verify_code"))) throw new StandInServer.ApiError(1003, "验证码错误");
            routes.smsCodes.remove(mobile);
            routes.of(request).cardChangeVerified = true;
            return null;
        });
        server.authRoute("POST", "/v1/carrier/update_bank_info", request -> {
            Ledger ledger = routes.of(request);
            String bankId = request.require("opening_bank_id");
            String bankName = null;
            for (Object[] bank : server.commonRoutes.banks) {
                if (String.valueOf(bank[0]).equals(bankId)) bankName = (String) bank[1];
            }
            if (bankName == null) throw new StandInServer.ApiError(2002, "不支持该银行");
            String number = request.require("bank_card_id");
            if (!number.matches("\\d{12,19}")) throw new StandInServer.ApiError(2003, "银行卡号格式错误");
            if (ledger.bankCard != null && !ledger.cardChangeVerified) throw new StandInServer.ApiError(2004, "请先验证手机号");
            ledger.cardChangeVerified = false;
            ledger.bankCard = card(Integer.parseInt(bankId), bankName, request.require("opening_bank_branch"),
                    request.require("bank_card_owner"), number, request.require("card_opening_city"));
            data.byUid(request.header("uid")).user.put("bank_card_id", number);
            return null;
        });
        server.authRoute("GET", "/v1/finance/flow/list", request -> {
            int type = request.intParam("type", 1);
            if (type != 1 && type != 2) throw new StandInServer.ApiError(2005, "流水类型错误");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> flow : routes.of(request).flows) {
                // Type 2 lists what can't be withdrawn yet: the frozen flows.
                if (type == 1 || Integer.valueOf(20).equals(flow.get("status"))) list.add(flow);
            }
            return StandInServer.page(list, request.intParam("page", 1), request.intParam("perpage", 20));
        });
        server.authRoute("GET", "/v1/finance/bill_list", request ->
                StandInServer.page(routes.of(request).bills, request.intParam("page", 1), request.intParam("perpage", 20)));
        server.authRoute("GET", "/v1/finance/bill_flow_list_by_day", request -> {
            Ledger ledger = routes.of(request);
            String billId = routes.bill(ledger, request.require("bill_id")).get("bill_id").toString();
            long money = 0;
            long freeze = 0;
            for (Map<String, Object> day : ledger.billDays.get(billId)) {
                money += new BigDecimal(day.get("total_money").toString()).movePointRight(3).longValue();
                freeze += new BigDecimal(day.get("total_freeze_money").toString()).movePointRight(3).longValue();
            }
            Map<String, Object> month = new LinkedHashMap<>();
            month.put("bill_money", yuan(money));
            month.put("bill_freeze_money", yuan(freeze));
            month.put("invoice_money", yuan(money));
            month.put("download_url", server.getBaseUrl() + "files/bills/" + billId + ".csv");
            month.put("list", ledger.billDays.get(billId));
            return month;
        });
        server.authRoute("GET", "/v1/finance/bill_flow_list", request -> {
            Ledger ledger = routes.of(request);
            String billId = routes.bill(ledger, request.require("bill_id")).get("bill_id").toString();
            String date = request.require("bill_date");
            for (Map<String, Object> day : ledger.billDays.get(billId)) {
                if (date.equals(day.get("bill_date"))) {
                    return StandInServer.page((List<?>) day.get("flow_list"), request.intParam("page", 1), request.intParam("perpage", 20));
                }
            }
            throw new StandInServer.ApiError(2006, "该日没有账单");
        });
        server.authRoute("GET", "/v1/finance/flow_detail", request -> {
            String flowId = request.require("flow_id");
            int type = request.intParam("type", 0);
            for (List<Map<String, Object>> days : routes.of(request).billDays.values()) {
                for (Map<String, Object> day : days) {
                    for (Object item : (List<?>) day.get("flow_list")) {
                        Map<?, ?> flow = (Map<?, ?>) item;
                        if (flowId.equals(flow.get("flow_id")) && Integer.valueOf(type).equals(flow.get("flow_type"))) return flow;
                    }
                }
            }
            throw new StandInServer.ApiError(2007, "流水不存在");
        });
        server.authRoute("POST", "/v1/finance/confirm_bill", request -> {
            Ledger ledger = routes.of(request);
            Map<String, Object> bill = routes.bill(ledger, request.require("bill_id"));
            if (!Integer.valueOf(20).equals(bill.get("status"))) throw new StandInServer.ApiError(2008, "该账单无需确认");
            Map<String, Object> contract = new LinkedHashMap<>();
            if (!ledger.contractSigned) {
                contract.put("contract_status", 1);
                contract.put("msg", "确认账单前请先签署运输合同");
                contract.put("url", server.getBaseUrl() + "contract/sign.html?carrier_id=" + request.header("uid"));
                return contract;
            }
            bill.put("status", 30);
            bill.put("status_display", "已确认");
            routes.updateWaitConfirm(request.header("uid"));
            contract.put("contract_status", 2);
            return contract;
        });
        server.route("GET", "/contract/sign.html", request -> CommonRoutes.page("运输合同",
                "<h1>运输合同</h1><p>承运商与平台的运输合同。</p><form method=\"post\" action=\"/contract/sign\">"
                        + "<input type=\"hidden\" name=\"carrier_id\" value=\"" + request.require("carrier_id").replaceAll("\\D", "")
                        + "\"><button type=\"submit\">签署合同</button></form>"));
        server.route("POST", "/contract/sign", request -> {
            Ledger ledger = routes.ledger(request.require("carrier_id"));
            if (ledger == null) throw new StandInServer.ApiError(1001, "账号不存在");
            ledger.contractSigned = true;
            return CommonRoutes.page("运输合同", "<h1>签约成功</h1><p>请返回应用确认账单。</p>");
        });
        server.prefix("/files/bills/", request -> {
            String billId = request.path.substring("/files/bills/".length()).replace(".csv", "");
            for (Ledger ledger : routes.ledgers.values()) {
                if (!ledger.billDays.containsKey(billId)) continue;
                StringBuilder csv = new StringBuilder("日期,流水单号,业务类型,车牌号,金额,状态\n");
                for (Map<String, Object> day : ledger.billDays.get(billId)) {
                    for (Object item : (List<?>) day.get("flow_list")) {
                        Map<?, ?> flow = (Map<?, ?>) item;
                        csv.append(day.get("bill_date")).append(',').append(flow.get("flow_id")).append(',')
                                .append(flow.get("flow_type_display")).append(',').append(flow.get("car_num")).append(',')
                                .append(flow.get("money")).append(',').append(flow.get("flow_status_display")).append('\n');
                    }
                }
                return new StandInServer.Raw("text/csv; charset=utf-8", csv.toString().getBytes(StandardCharsets.UTF_8));
            }
            throw new StandInServer.ApiError(404, "文件不存在");
        });
        server.authRoute("POST", "/v1/finance/cashier/draw", request -> {
            Ledger ledger = routes.of(request);
            long money;
            try {
                money = Long.parseLong(request.require("money"));
            } catch (NumberFormatException e) {
                throw new StandInServer.ApiError(1, "参数错误 money");
            }
            if (ledger.bankCard == null) throw new StandInServer.ApiError(2009, "请先绑定银行卡");
            if (money <= 0) throw new StandInServer.ApiError(2010, "提现金额必须大于0");
            if (money > ledger.settled) throw new StandInServer.ApiError(2011, "提现金额超过可提现金额");
            ledger.settled -= money;
            String number = String.valueOf(ledger.bankCard.get("bank_card_id"));
            Map<String, Object> draw = new LinkedHashMap<>();
            draw.put("draw_id", "W" + (1000 + ledger.withdraws.size()));
            draw.put("desc", "提现到" + ledger.bankCard.get("opening_bank") + "（尾号" + number.substring(number.length() - 4) + "）");
            draw.put("created_at", now());
            draw.put("updated_at", now());
            draw.put("money", money);
            draw.put("money_display", yuan(money));
            ledger.withdraws.add(0, draw);
            ledger.flows.add(0, flow("提现", now(), null, null, 10, "", -money));
            return null;
        });
        server.authRoute("GET", "/v1/finance/cashier/list", request ->
                StandInServer.page(routes.of(request).withdraws, request.intParam("page", 1), request.intParam("perpage", 20)));
        server.authRoute("GET", "/v1/carrier/operation_deposit_info", request -> {
            Ledger ledger = routes.of(request);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("deposit_money", yuan(ledger.depositMoney));
            info.put("has_paid_deposit", ledger.depositRecordId == null ? 0 : 1);
            info.put("record_id", ledger.depositRecordId);
            return info;
        });
        server.authRoute("POST", "/v1/carrier/pay_operation_deposit", request -> {
            Ledger ledger = routes.of(request);
            if (request.intParam("order_channel", 0) != 10) throw new StandInServer.ApiError(2012, "不支持的支付渠道");
            if (ledger.depositRecordId != null) throw new StandInServer.ApiError(2013, "押金已缴纳");
            if (!yuan(ledger.depositMoney).equals(request.require("deposit_money"))) throw new StandInServer.ApiError(2014, "押金金额错误");
            // A WeChat APP-pay order: it stays unpaid, since only WeChat could pay it.
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("appid", "wx0000000000000000");
            order.put("partnerid", "1900000000");
            order.put("prepayid", "wx" + System.currentTimeMillis() + ledger.depositOrders.size());
            order.put("package", "Sign=WXPay");
            order.put("noncestr", Long.toHexString(routes.random.nextLong()));
            order.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // A fixed string stands where a WeChat APP-pay order carries a signature over its
            // other fields made with the merchant's key, so WeChat would not accept this order.
            order.put("sign", "STANDIN");
            ledger.depositOrders.add(order);
            return order;
        });
        server.authRoute("POST", "/v1/carrier/refund_operation_deposit", request -> {
            Ledger ledger = routes.of(request);
            if (ledger.depositRecordId == null || !ledger.depositRecordId.equals(request.require("record_id"))) {
                throw new StandInServer.ApiError(2015, "押金记录不存在");
            }
            ledger.depositRecordId = null;
            data.byUid(request.header("uid")).user.put("deposit_status", 0);
            return null;
        });
        server.authRoute("GET", "/v1/carrier/total_paid_deposit", request -> {
            Ledger ledger = routes.of(request);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("total_paid_deposit", yuan(ledger.depositRecordId == null ? 0 : ledger.depositMoney));
            return info;
        });
    }

    private Ledger of(StandInServer.Request request) {
        return ledgers.get(request.header("uid"));
    }

    private Map<String, Object> bill(Ledger ledger, String billId) throws StandInServer.ApiError {
        for (Map<String, Object> bill : ledger.bills) {
            if (billId.equals(bill.get("bill_id"))) return bill;
        }
        throw new StandInServer.ApiError(2016, "账单不存在");
    }

    /** The user info's pending-bill flag follows the bills waiting for confirmation. */
    private void updateWaitConfirm(String uid) {
        int waiting = 0;
        for (Map<String, Object> bill : ledgers.get(uid).bills) {
            if (Integer.valueOf(20).equals(bill.get("status"))) waiting = 1;
        }
        data.byUid(uid).user.put("has_wait_confirm_bills", waiting);
    }

    /** 10001 has a card, cash flows, three months of bills, a withdrawal and its operating deposit paid; 10002 has nothing yet;
     *  10003 has only its operating deposit paid. */
    private void seed(StandInServer server) {
        Ledger ledger = new Ledger();
        ledger.settled = 3200500;
        ledger.frozen = 1800000;
        ledger.bankCard = card(5, "招商银行", "广州天河支行", "顺达运输", "6214830212345678", "广东省广州市");
        data.byUid("10001").user.put("bank_card_id", "6214830212345678");
        for (int i = 0; i < 25; i++) {
            String time = String.format("2026-11-%02d 1%d:30:00", 28 - i, i % 10);
            ledger.flows.add(i % 5 == 4 ? flow("运费冻结", time, "张师傅", "13700000001", 20, "冻结中", 600000)
                    : flow("运费收入", time, "李师傅", "13700000002", i % 5 == 3 ? 30 : 10, i % 5 == 3 ? "已解冻" : "", 850000 + i * 1000));
        }
        Map<String, Object> draw = new LinkedHashMap<>();
        draw.put("draw_id", "W0999");
        draw.put("desc", "提现到招商银行（尾号5678）");
        draw.put("created_at", "2026-10-20 10:00:00");
        draw.put("updated_at", "2026-10-21 10:00:00");
        draw.put("money", 1000000L);
        draw.put("money_display", yuan(1000000));
        ledger.withdraws.add(draw);
        addBill(ledger, "B202611", "2026-11", 20, "待确认", "");
        addBill(ledger, "B202610", "2026-10", 30, "已确认", "");
        addBill(ledger, "B202609", "2026-09", 70, "下期结算", "回单未齐");
        ledger.depositRecordId = "DR10001";
        ledgers.put("10001", ledger);
        ledgers.put("10002", new Ledger());
        Ledger depositOnly = new Ledger();
        depositOnly.depositRecordId = "DR10003";
        ledgers.put("10003", depositOnly);
        updateWaitConfirm("10001");
        for (Map.Entry<String, Ledger> entry : ledgers.entrySet()) {
            data.byUid(entry.getKey()).user.put("deposit_status", entry.getValue().depositRecordId == null ? 0 : 1);
        }
    }

    /** A month's bill with two days of three flows each; the last flow of a day is frozen. */
    private static void addBill(Ledger ledger, String billId, String month, int status, String display, String memo) {
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("bill_id", billId);
        bill.put("status", status);
        bill.put("status_display", display);
        bill.put("begin_date", month + "-01");
        bill.put("end_date", YearMonth.parse(month).atEndOfMonth().toString());
        bill.put("memo", memo);
        bill.put("payee_type", 10);
        ledger.bills.add(bill);
        List<Map<String, Object>> days = new ArrayList<>();
        for (int d = 1; d <= 2; d++) {
            String date = month + String.format("-%02d", d * 5);
            List<Map<String, Object>> items = new ArrayList<>();
            long money = 0;
            long freeze = 0;
            for (int i = 1; i <= 3; i++) {
                long amount = 500000 + i * 120000;
                boolean frozen = i == 3;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("flow_id", "F" + date.replace("-", "") + i);
                item.put("flow_type", 1);
                item.put("flow_type_display", "运费");
                item.put("flow_status", frozen ? 20 : 10);
                item.put("flow_status_display", frozen ? "冻结" : "正常");
                item.put("money", yuan(amount));
                item.put("car_num", "粤A1234" + i);
                item.put("waybill_id", 7000 + i);
                item.put("task_id", "T" + date.replace("-", "") + i);
                item.put("start_point", "广州市白云区物流园");
                item.put("end_point", "深圳市南山区配送站");
                item.put("car_type_name", "4.2米厢式货车");
                item.put("driver_name", "李师傅");
                item.put("work_begin_time", date + " 08:00:00");
                item.put("start_delivery_time", date + " 10:30:00");
                item.put("finish_time", date + " 16:00:00");
                item.put("receipt_status", frozen ? 0 : 1);
                item.put("receipt_status_display", frozen ? "未回单" : "已回单");
                items.add(item);
                if (frozen) freeze += amount; else money += amount;
            }
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("bill_date", date);
            day.put("total_money", yuan(money));
            day.put("total_freeze_money", yuan(freeze));
            day.put("flow_list", items);
            days.add(day);
        }
        ledger.billDays.put(billId, days);
    }

    private static Map<String, Object> card(int bankId, String bank, String branch, String owner, String number, String city) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("opening_bank_id", bankId);
        card.put("opening_bank", bank);
        card.put("opening_bank_branch", branch);
        card.put("bank_card_owner", owner);
        card.put("bank_card_id", number);
        card.put("card_opening_city", city);
        return card;
    }

    private static Map<String, Object> flow(String type, String time, String driver, String phone, int status,
                                            String statusDesc, long money) {
        Map<String, Object> flow = new LinkedHashMap<>();
        flow.put("type_desc", type);
        flow.put("created_time", time);
        flow.put("driver_name", driver);
        flow.put("driver_phone", phone);
        flow.put("status", status);
        flow.put("status_desc", statusDesc);
        flow.put("money", money);
        flow.put("money_display", yuan(money));
        return flow;
    }

    /** 厘 as yuan with two decimals, e.g. 3200500 -> "3200.50". */
    static String yuan(long li) {
        return BigDecimal.valueOf(li, 3).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
