/*
 * Stand-in server (see StandInServer): the lists several screens share, the pages the app opens and
 * the photo upload (files kept in memory and served back under /files/uploads/).
 */
package com.sytavio.carrier.stub.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class CommonRoutes {
    public final List<Map<String, Object>> openCities = new ArrayList<>();
    /** The banks a card can be bound to: opening_bank_id and opening_bank. */
    public final List<Object[]> banks = new ArrayList<>();
    /** Uploaded images by name (the URL ends with files/uploads/<name>.jpg), and the type each was sent with. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    public final Map<String, String> uploadTypes = new ConcurrentHashMap<>();
    private final AtomicInteger uploadCount = new AtomicInteger();

    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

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
        routes.banks.add(new Object[]{1, "中国工商银行"});
        routes.banks.add(new Object[]{2, "中国建设银行"});
        routes.banks.add(new Object[]{3, "中国农业银行"});
        routes.banks.add(new Object[]{4, "中国银行"});
        routes.banks.add(new Object[]{5, "招商银行"});
        // No bank art here: no bank_img is sent, so the picker shows each bank's name.
        server.authRoute("GET", "/v1/common/support_banks", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object[] bank : routes.banks) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("opening_bank_id", bank[0]);
                item.put("opening_bank", bank[1]);
                list.add(item);
            }
            return StandInServer.page(list, 1, list.size());
        });
        server.authRoute("POST", "/v1/common/upload_image", request -> {
            Map<String, byte[]> parts = multipart(request);
            byte[] type = parts.get("type");
            if (type == null || type.length == 0) throw new StandInServer.ApiError(1, "缺少参数 type");
            byte[] file = parts.get("file");
            if (file == null || file.length == 0) throw new StandInServer.ApiError(1, "缺少参数 file");
            String name = "img" + routes.uploadCount.incrementAndGet();
            routes.uploads.put(name, file);
            routes.uploadTypes.put(name, new String(type, StandardCharsets.UTF_8));
            return server.getBaseUrl() + "files/uploads/" + name + ".jpg";
        });
        server.prefix("/files/uploads/", request -> {
            String name = request.path.substring("/files/uploads/".length()).replace(".jpg", "");
            byte[] bytes = routes.uploads.get(name);
            if (bytes == null) throw new StandInServer.ApiError(404, "文件不存在");
            return new StandInServer.Raw("image/jpeg", bytes);
        });
        server.route("GET", "/guide.html", request -> page("使用指南", "<h1>使用指南</h1><p>接单、派车、对账的说明。</p>"));
    }

    /**
     * The parts of a multipart/form-data body by name. The body is read as ISO-8859-1 so that each
     * char is one byte and a file part keeps its bytes.
     */
    static Map<String, byte[]> multipart(StandInServer.Request request) throws StandInServer.ApiError {
        String type = request.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) throw new StandInServer.ApiError(1, "需要 multipart/form-data 请求");
        String boundary = type.substring(at + "boundary=".length()).split(";")[0].replace("\"", "").trim();
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            Matcher name = PART_NAME.matcher(part.substring(0, headerEnd));
            if (!name.find()) continue;
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /** A 48x48 PNG of one colour: the stand-in for a stored photo. */
    static StandInServer.Raw solidPng(Color color) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) image.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new StandInServer.Raw("image/png", out.toByteArray());
    }

    static StandInServer.Raw page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
        return new StandInServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
