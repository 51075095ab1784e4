/*
 * Stand-in for the platform's REST backend, which can't be had here. It answers every call of
 * PostRequest_Interface at the same paths and field names, keeps its state in memory, and hands
 * HTTP, form and multipart parsing on to NanoHTTPD. Sign-ups, wallet records and messages come
 * from workers and payments the app has no call for: addSignUp, addWalletRecord and addMessage
 * add them. Run on its own with main(port).
 */
package com.lf.zxld.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import fi.iki.elonen.NanoHTTPD;

public class Backend extends NanoHTTPD {
    public static final int PAGE_SIZE = 5;

    public static class Account {
        public String phone, password, paymentPassword, token, businessLicense;
        public byte[] licenceFile;
        public Map<String, String> company;
        public final List<String> feedback = new ArrayList<>();
        public final List<Map<String, Object>> wallet = new ArrayList<>();
        public final List<Map<String, Object>> messages = new ArrayList<>();
    }

    public static class Position {
        public final Map<String, Object> fields = new LinkedHashMap<>();
        public Account owner;
        public boolean cancelled;
    }

    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, Position> positions = new LinkedHashMap<>();
    private final List<Map<String, Object>> signUps = new ArrayList<>();
    private final Random random = new Random();
    private int nextId = 1;
    /** While set, every call is answered with this HTTP status and no JSON, as a failing server does. */
    public volatile Response.Status failing;

    public Backend(int port) {
        super("127.0.0.1", port);
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        backend.start(SOCKET_READ_TIMEOUT, false);
        System.out.println("Backend on " + backend.url());
    }

    public String url() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    /** The last code sent to this phone, as the SMS would tell its owner. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    public synchronized Account account(String phone) {
        return accounts.get(phone);
    }

    public synchronized Position position(String id) {
        return positions.get(id);
    }

    /** A worker signs up for a position; status is the record's sign_up_status (1, 7, 8 or 9). */
    public synchronized void addSignUp(String positionId, String userId, int status) {
        signUps.add(record("user_id", userId, "position_id", positionId, "sign_up_status", status));
    }

    public synchronized void addWalletRecord(String phone, String money, String remark) {
        accounts.get(phone).wallet.add(record("money", money, "remark", remark));
    }

    public synchronized void addMessage(String phone, String title, String content) {
        accounts.get(phone).messages.add(record("title", title, "content", content));
    }

    /** A record with a fresh id, the given keys and values, and the time it was made. */
    private Map<String, Object> record(Object... pairs) {
        Map<String, Object> record = map("id", String.valueOf(nextId++));
        for (int i = 0; i < pairs.length; i += 2) {
            record.put((String) pairs[i], pairs[i + 1]);
        }
        record.put("create_time", now());
        return record;
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        Map<String, String> files = new HashMap<>();
        try {
            if (session.getMethod() == Method.POST) {
                session.parseBody(files);
            }
            if (failing != null) {
                return newFixedLengthResponse(failing, MIME_PLAINTEXT, failing.getDescription());
            }
            Map<String, String> p = session.getParms();
            for (Map.Entry<String, String> part : files.entrySet()) {
                // NanoHTTPD keeps every multipart part with a content type as a file, plain fields too.
                if (p.get(part.getKey()) == null) {
                    p.put(part.getKey(), new String(Files.readAllBytes(Paths.get(part.getValue())), StandardCharsets.UTF_8));
                }
            }
            String path = session.getUri().substring(1);
            Object answer = answer(path, p, files);
            if (answer == null) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no such call: " + path);
            }
            return newFixedLengthResponse(Response.Status.OK, "application/json", new Gson().toJson(answer));
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.getMessage());
        }
    }

    private Object answer(String path, Map<String, String> p, Map<String, String> files) throws IOException {
        String phone = text(p, "phone");
        switch (path) {
            case "send/message":
                if (phone.isEmpty()) {
                    return refuse("请输入手机号");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("SMS to " + phone + ": " + code);
                return ok("发送成功", null);
            case "register":
                if (accounts.containsKey(phone)) {
                    return refuse("该手机号已注册");
                }
                if (!codeMatches(p)) {
                    return refuse("验证码错误");
                }
                if (text(p, "password").isEmpty()) {
                    return refuse("请输入密码");
                }
                Account account = new Account();
                account.phone = phone;
                account.password = p.get("password");
                accounts.put(phone, account);
                return ok("注册成功", null);
            case "login":
                Account user = accounts.get(phone);
                if (user == null || !user.password.equals(p.get("password"))) {
                    return refuse("手机号或密码错误");
                }
                tokens.remove(user.token);
                user.token = UUID.randomUUID().toString();
                tokens.put(user.token, user);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("token", user.token);
                data.put("info", info(user));
                return ok("登录成功", data);
            case "set_up/password":
                if (!accounts.containsKey(phone)) {
                    return refuse("该手机号未注册");
                }
                if (!codeMatches(p) || text(p, "password").isEmpty()) {
                    return refuse("验证码错误");
                }
                accounts.get(phone).password = p.get("password");
                return ok("密码修改成功", null);
        }
        Account me = tokens.get(p.get("token"));
        if (me == null) {
            return refuse("请先登录");
        }
        switch (path) {
            case "set_up/payment":
                if (text(p, "payment_password").isEmpty()) {
                    return refuse("请输入支付密码");
                }
                me.paymentPassword = p.get("payment_password");
                return ok("支付密码设置成功", null);
            case "search":
                LinkedHashSet<String> names = new LinkedHashSet<>();
                for (Position position : positions.values()) {
                    if (!position.cancelled) {
                        names.add((String) position.fields.get("position_name"));
                    }
                }
                List<Map<String, Object>> hot = new ArrayList<>();
                for (String name : names) {
                    hot.add(map("name", name));
                }
                return ok("", map("search_hot", hot));
            case "upload/business/licese":
                if (files.containsKey("business_license")) {
                    me.licenceFile = Files.readAllBytes(Paths.get(files.get("business_license")));
                    me.businessLicense = "uploads/licence_" + (nextId++) + ".jpg";
                } else if (!text(p, "business_license").isEmpty()) {
                    me.businessLicense = p.get("business_license");
                } else {
                    return refuse("请选择图片");
                }
                return ok("上传成功", map("business_license", me.businessLicense));
            case "add/business/info":
                for (String field : new String[]{"company_name", "contacts_name", "contact_phone", "industry", "company_address", "industry_profile"}) {
                    if (text(p, field).isEmpty()) {
                        return refuse("请完善商家信息");
                    }
                }
                me.company = new LinkedHashMap<>(p);
                me.company.remove("token");
                return ok("提交成功", null);
            case "company/release/position":
                if (text(p, "position_name").isEmpty()) {
                    return refuse("请输入职位名称");
                }
                Position created = new Position();
                created.owner = me;
                created.fields.putAll(record("status", 1));
                for (String field : new String[]{"position_name", "position_type", "position_money", "work_address", "position_describe"}) {
                    created.fields.put(field, text(p, field));
                }
                positions.put((String) created.fields.get("id"), created);
                return ok("发布成功", map("id", created.fields.get("id")));
        }
        Position mine = positions.get(p.get("position_id"));
        if (mine != null && (mine.owner != me || mine.cancelled)) {
            mine = null;
        }
        switch (path) {
            case "company/add_position_info":
                if (mine == null) {
                    return refuse("职位不存在");
                }
                for (String field : new String[]{"recurite_person_num", "settlement_type", "personnel_require", "name", "phone", "work_time", "close_data", "other"}) {
                    mine.fields.put(field, text(p, field));
                }
                mine.fields.put("settlement_type", Integer.parseInt("0" + text(p, "settlement_type")));
                return ok("提交成功", null);
            case "cancel/company/position":
                if (mine == null) {
                    return refuse("职位不存在");
                }
                mine.cancelled = true;
                mine.fields.put("status", 0);
                mine.fields.put("cancel_time", now());
                return ok("取消成功", null);
            case "company/release/list":
                List<Object> list = new ArrayList<>();
                for (Position position : positions.values()) {
                    if (position.owner == me && !position.cancelled) {
                        list.add(position.fields);
                    }
                }
                return ok("", page(list, p));
            case "company/release/status":
                List<Object> records = new ArrayList<>();
                for (Map<String, Object> record : signUps) {
                    Position position = positions.get(record.get("position_id"));
                    if (position != null && position.owner == me && String.valueOf(record.get("sign_up_status")).equals(p.get("status"))) {
                        Map<String, Object> row = new LinkedHashMap<>(record);
                        row.put("position", position.fields);
                        records.add(row);
                    }
                }
                return ok("", page(records, p));
            case "wallet/list":
                return ok("", page(new ArrayList<Object>(me.wallet), p).get("data"));
            case "message_list":
                return ok("", me.messages);
            case "feedback":
                if (text(p, "content").isEmpty()) {
                    return refuse("请输入内容");
                }
                me.feedback.add(p.get("content"));
                return ok("感谢您的反馈", null);
        }
        return null;
    }

    private boolean codeMatches(Map<String, String> p) {
        String sent = codes.get(text(p, "phone"));
        return sent != null && sent.equals(p.get("code"));
    }

    /** The company's info; a field not yet filled in is left out. */
    private static Map<String, Object> info(Account user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("business_license", user.businessLicense);
        info.put("company_name", user.company == null ? null : user.company.get("company_name"));
        return info;
    }

    /** One page of list, 1-based; a page past the end is empty. */
    private static Map<String, Object> page(List<Object> list, Map<String, String> p) {
        int page = Math.max(1, Integer.parseInt(text(p, "page").isEmpty() ? "1" : p.get("page")));
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("current_page", String.valueOf(page));
        data.put("per_page", String.valueOf(PAGE_SIZE));
        data.put("total", String.valueOf(list.size()));
        data.put("data", list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
        return data;
    }

    private static String text(Map<String, String> p, String name) {
        String value = p.get(name);
        return value == null ? "" : value.trim();
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> answer = map("code", 200);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> refuse(String message) {
        Map<String, Object> answer = map("code", 100);
        answer.put("message", message);
        return answer;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }
}
