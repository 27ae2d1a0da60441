/*
 * Stand-in server (see StandInServer): the lists several screens share and the pages the app opens.
 */
package com.sytavio.carrier.stub.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommonRoutes {
    public final List<Map<String, Object>> openCities = new ArrayList<>();

    static Map<String, Object> city(String name, String adcode) {
        Map<String, Object> city = new LinkedHashMap<>();
        city.put("name", name);
        city.put("adcode", adcode);
        return city;
    }

    static void register(StandInServer server) {
        final CommonRoutes routes = new CommonRoutes();
        server.commonRoutes = routes;
        routes.openCities.add(city("北京市", "110100"));
        routes.openCities.add(city("上海市", "310100"));
        routes.openCities.add(city("广州市", "440100"));
        routes.openCities.add(city("深圳市", "440300"));
        routes.openCities.add(city("成都市", "510100"));
        server.authRoute("GET", "/v1/common/open_cities", request -> StandInServer.page(routes.openCities, 1, routes.openCities.size()));
        server.route("GET", "/guide.html", request -> page("使用指南", "<h1>使用指南</h1><p>接单、派车、对账的说明。</p>"));
        server.route("GET", "/protocol/transportProtocol.html", request -> page("运输协议", "<h1>运输协议</h1><p>承运商与平台的运输服务条款。</p>"));
    }

    static StandInServer.Raw page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
        return new StandInServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
