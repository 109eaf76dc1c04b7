// Stand-in for the app's backend (WebRequest's base URL), the news source the News screen reads and
// CPAlead's install tracker receiver, none of which can be had here: a small HTTP server on
// 127.0.0.1 that answers every WebRequest.APIInterface endpoint from its own state, seeded with the
// content in seed.json.
package com.app.earnsmartly.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class BackendServer {

    public static class User {
        public int id;
        public String fullname;
        public String email;
        public String password;
        public String contact;
        public String loginType;
        public String verify_status;
        public String device_token;
        public String social_Token;
        public String ref_id;
        /** The sponsor's user id; null until checkRefID, "0" when the user joined without one. */
        public String under_user_id;
        public String profile_pic;
        public String dob;
        public String gender;
        public String whatsapp_no;
        public String country;
        public String state;
        public String city;
        public String houseNo;
        public String phone_privacy;
        public String created_at;
    }

    public static class Earning {
        public int id;
        public String user_id;
        public String earning_type;
        public String earing_amount;
        public String particular;
        public String spinnerTime;
        public String created_at;
    }

    /** A redeem request, as bankHistory lists it. */
    public static class Payout {
        public int id;
        public String user_id;
        public String email;
        public String amount;
        public String payment_method;
        public String sendTo;
        public String transaction_id;
        public String success_TransactionTime;
    }

    /** Bank account (detail_type 0), Paytm number (1) or PayPal/UPI id (2). */
    public static class PayoutDetail {
        public int id;
        public String user_id;
        public String detail_type;
        public String bank_name;
        public String account_no;
        public String ifsc;
        public String holder;
        public String paytmPhoneNo;
        public String email;
        public String paypal_email;
    }

    public static class Document {
        public String user_id;
        public String document_type;
        public String file;
        public String url;
    }

    public static class Nominee {
        public String user_id;
        public String email;
        public String nominee_name;
        public String nominee_contact;
        public String nominee_relation;
    }

    public static class Ticket {
        public int id;
        public String user_id;
        public String email;
        public String issue;
        public String additionalInfo;
    }

    public static class Feedback {
        public String email;
        public String feedBack;
    }

    public static class Rating {
        public String userid;
        public String email;
        public String rating;
    }

    public static class TrackerHit {
        public String method;
        public String action;
        public Map<String, String> params;
    }

    public static class UploadedFile {
        public String name;
        public String contentType;
        public byte[] bytes;
    }

    /** The points an earning of each type gets when the app sends none (seed.json "defaultPoints"). */
    public final Map<String, Integer> defaultPoints = new LinkedHashMap<>();
    /** The history label of each earning type (seed.json "particulars"). */
    public final Map<String, String> particulars = new LinkedHashMap<>();
    /** The content lists of seed.json, image URLs resolved to this server. */
    public final JsonObject content;

    public final List<User> users = new CopyOnWriteArrayList<>();
    public final List<Earning> earnings = new CopyOnWriteArrayList<>();
    public final List<Payout> payouts = new CopyOnWriteArrayList<>();
    /** Keyed by detail_type: "0" bank, "1" Paytm, "2" PayPal/UPI. */
    public final Map<String, List<PayoutDetail>> payoutDetails = new ConcurrentHashMap<>();
    /** Keyed by user id, then document_type; a new upload of a type replaces the old one. */
    public final Map<String, Map<String, Document>> documents = new ConcurrentHashMap<>();
    public final List<Nominee> nominees = new CopyOnWriteArrayList<>();
    public final List<Ticket> tickets = new CopyOnWriteArrayList<>();
    public final List<Feedback> feedbacks = new CopyOnWriteArrayList<>();
    public final List<Rating> ratings = new CopyOnWriteArrayList<>();
    public final List<TrackerHit> trackerHits = new CopyOnWriteArrayList<>();
    /** The addresses forgetPassword sent a reset mail to. */
    public final List<String> resetMails = new CopyOnWriteArrayList<>();
    /** Served at baseUrl() + "files/" + name. */
    public final Map<String, UploadedFile> files = new ConcurrentHashMap<>();

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Function<Request, Object>> endpoints = new HashMap<>();
    private final HttpServer server;
    private int nextId = 1;

    private static class Request {
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, Forms.FilePart> files = new LinkedHashMap<>();

        String get(String key) {
            return fields.getOrDefault(key, "");
        }
    }

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/earnSmartly/api/", this::api);
        server.createContext("/news/v2/", this::news);
        server.createContext("/tracker/receiver.php", this::tracker);
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{files}", baseUrl() + "files/");
            content = JsonParser.parseString(text).getAsJsonObject();
        }
        content.getAsJsonObject("defaultPoints").entrySet().forEach(e -> defaultPoints.put(e.getKey(), e.getValue().getAsInt()));
        content.getAsJsonObject("particulars").entrySet().forEach(e -> particulars.put(e.getKey(), e.getValue().getAsString()));
        for (JsonElement seedUser : content.getAsJsonArray("users")) {
            addUser(gson.fromJson(seedUser, User.class));
        }
        files.put("placeholder.png", upload("placeholder.png", "image/png", placeholderPng()));
        routes();
    }

    /** Starts a seeded server on a free port of 127.0.0.1. */
    public static BackendServer start() {
        try {
            BackendServer backend = new BackendServer();
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/earnSmartly/api/";
    }

    public String newsUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/news/v2/";
    }

    public String trackerUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/tracker/receiver.php";
    }

    public User user(String id) {
        for (User u : users) {
            if (String.valueOf(u.id).equals(id)) {
                return u;
            }
        }
        return null;
    }

    public User userByEmail(String email) {
        for (User u : users) {
            if (u.email != null && u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    /** Sum of the user's earnings of the given types (all types when none are given). */
    public int earned(String userId, String... types) {
        int sum = 0;
        for (Earning e : earnings) {
            if (e.user_id.equals(userId) && (types.length == 0 || List.of(types).contains(e.earning_type))) {
                sum += Integer.parseInt(e.earing_amount);
            }
        }
        return sum;
    }

    public int redeemed(String userId) {
        int sum = 0;
        for (Payout p : payouts) {
            if (p.user_id.equals(userId)) {
                sum += Integer.parseInt(p.amount);
            }
        }
        return sum;
    }

    public int balance(String userId) {
        return earned(userId) - redeemed(userId);
    }

    // ---- endpoints ----

    private void routes() {
        // accounts
        endpoints.put("registerUser", this::registerUser);
        endpoints.put("login", this::login);
        endpoints.put("social_Login", this::socialLogin);
        endpoints.put("getUserInfo", r -> userInfo(user(r.get("id"))));
        endpoints.put("getSocialProfileDatabyEmail", r -> userInfo(userByEmail(r.get("email"))));
        endpoints.put("updateProfile", this::updateProfile);
        endpoints.put("add_profile_pic", this::addProfilePic);
        endpoints.put("changePassword", this::changePassword);
        endpoints.put("matchPassword", this::matchPassword);
        endpoints.put("forgetPassword", this::forgetPassword);
        endpoints.put("checkRefID", this::checkRefId);
        // earnings
        endpoints.put("addDirectEarningPoints", this::addEarning);
        endpoints.put("usersTotalPoints", this::totalPoints);
        endpoints.put("userActivityHistory", this::history);
        endpoints.put("getSpinnerTime", this::spinnerTime);
        endpoints.put("topUsersOfMonthByLevel", r -> topUsers(null));
        endpoints.put("topUsersOfMonthByRefferal", r -> topUsers("1"));
        // payouts
        endpoints.put("addBankDetails", this::addBankDetails);
        endpoints.put("addPaytmDetails", this::addPaytmDetails);
        endpoints.put("addPaypalDetails", this::addPaypalDetails);
        endpoints.put("userAccountDetails", this::accountDetails);
        endpoints.put("redeemCoin", this::redeemCoin);
        endpoints.put("bankHistory", this::bankHistory);
        endpoints.put("addBankDocument", this::addBankDocument);
        endpoints.put("addNominneDetails", this::addNominee);
        // content and support
        endpoints.put("aboutApp", r -> list("about"));
        endpoints.put("blog", r -> with(list("blog"), "id", 1));
        endpoints.put("qnaDetails", r -> list("faq"));
        endpoints.put("contactInfo", r -> list("contact"));
        endpoints.put("getDeals", r -> list("deals"));
        endpoints.put("getCueLinks", r -> list("cueLinks"));
        endpoints.put("userGuide", r -> list("userGuide"));
        endpoints.put("getSpinnerValues", r -> list("spinnerValues"));
        endpoints.put("getGameLinkApi", r -> list("games"));
        endpoints.put("getNotification", r -> list("notifications"));
        endpoints.put("getCreateTicket", this::createTicket);
        endpoints.put("feedBack", this::feedback);
        endpoints.put("earnsmartly/ws/api.php", this::apiPhp);
    }

    private Object registerUser(Request r) {
        if (userByEmail(r.get("email")) != null) {
            return status(0, "Email already registered");
        }
        User u = new User();
        u.fullname = r.get("fullname");
        u.email = r.get("email");
        u.password = r.get("password");
        u.contact = r.get("contact");
        u.loginType = r.get("loginType");
        u.device_token = r.get("device_token");
        addUser(u);
        return status(1, "Registered successfully, please login");
    }

    private Object login(Request r) {
        User u = userByEmail(r.get("email"));
        if (u == null || u.password == null || !u.password.equals(r.get("userpassword"))) {
            Map<String, Object> none = new LinkedHashMap<>();
            none.put("id", 0);
            return with(status(0, "Invalid email or password"), "data", List.of(none));
        }
        u.device_token = r.get("device_token");
        return with(status(1, "Login successful"), "data", List.of(userJson(u)));
    }

    private Object socialLogin(Request r) {
        User u = userByEmail(r.get("email"));
        if (u == null) {
            u = new User();
            u.fullname = r.get("fullname");
            u.email = r.get("email");
            u.loginType = r.get("loginType");
            u.verify_status = "0";
            u.device_token = r.get("device_token");
            u.social_Token = r.get("social_Token");
            addUser(u);
        }
        // a user who registered this email by hand gets his own data back, loginType "0"
        return with(status(1, "Login successful"), "data", List.of(userJson(u)));
    }

    private Object userInfo(User u) {
        if (u == null) {
            return with(with(status(0, "User not found"), "id", 0), "data", List.of());
        }
        return with(with(status(1, "User details"), "id", u.id), "data", List.of(userJson(u)));
    }

    private Object updateProfile(Request r) {
        User u = user(r.get("id"));
        if (u == null) {
            return status(0, "User not found");
        }
        u.contact = r.get("phone_no");
        u.fullname = r.get("uname");
        u.dob = r.get("dob");
        u.gender = r.get("gender");
        u.whatsapp_no = r.get("whatsapp_no");
        u.country = r.get("country");
        u.state = r.get("state");
        u.city = r.get("city");
        u.houseNo = r.get("houseNo");
        u.phone_privacy = r.get("phone_privacy");
        return with(status(1, "Profile updated"), "data", List.of(userJson(u)));
    }

    private Object addProfilePic(Request r) {
        User u = user(r.get("user_id"));
        if (u == null || r.files.isEmpty()) {
            return status(0, "Upload failed");
        }
        u.profile_pic = store(r.files.values().iterator().next(), "profile_" + u.id);
        return with(status(1, "Profile picture updated"), "profile_pic", u.profile_pic);
    }

    private Object changePassword(Request r) {
        User u = user(r.get("user_id"));
        if (u == null || u.password == null || !u.password.equals(r.get("oldpassword"))) {
            return with(status(0, "Old password does not match"), "msg", "Old password does not match");
        }
        u.password = r.get("newpassword");
        return with(status(1, "Password changed"), "msg", "Password changed");
    }

    private Object matchPassword(Request r) {
        User u = user(r.get("user_id"));
        boolean match = u != null && u.password != null && u.password.equals(r.get("oldpassword"));
        return with(status(match ? 1 : 0, ""), "data", match ? "Password matched" : "Wrong password");
    }

    private Object forgetPassword(Request r) {
        User u = userByEmail(r.get("email"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", u == null ? 0 : u.id);
        answer.put("message", u == null ? "Email not registered" : "Password reset link sent to your email");
        if (u != null) {
            resetMails.add(u.email);
        }
        return with(new LinkedHashMap<>(), "response", answer);
    }

    private Object checkRefId(Request r) {
        User u = user(r.get("userid"));
        if (u == null) {
            return status(0, "User not found");
        }
        if (!"1".equals(r.get("isRefID"))) {
            u.under_user_id = "0";
            return with(status(1, "Continue without referral"), "data", List.of(userJson(u)));
        }
        User sponsor = null;
        for (User s : users) {
            if (s.ref_id.equalsIgnoreCase(r.get("refID")) && s != u) {
                sponsor = s;
            }
        }
        if (sponsor == null) {
            return status(0, "Invalid referral code");
        }
        u.under_user_id = String.valueOf(sponsor.id);
        earn(String.valueOf(sponsor.id), "1", defaultPoints.get("1"), "Referral: " + r.get("fullname"), "");
        return with(status(1, "Referral code applied"), "data", List.of(userJson(u)));
    }

    private Object addEarning(Request r) {
        String userId = r.get("user_id");
        String type = r.get("earning_type");
        if (user(userId) == null || !defaultPoints.containsKey(type)) {
            return status(0, "Please try again");
        }
        if (type.equals("2") || type.equals("6") || type.equals("8")) {
            String today = LocalDateTime.now().format(TIME).substring(0, 10);
            for (Earning e : earnings) {
                if (e.user_id.equals(userId) && e.earning_type.equals(type) && e.created_at.startsWith(today)) {
                    return status(0, type.equals("2") ? "You have already checked in today"
                            : type.equals("6") ? "Today's magic reward is already collected" : "Today's challenge is already done");
                }
            }
        }
        int points;
        try {
            points = r.get("points").trim().isEmpty() ? defaultPoints.get(type) : Integer.parseInt(r.get("points").trim());
        } catch (NumberFormatException e) {
            return status(0, "Please try again");
        }
        earn(userId, type, points, particulars.get(type), r.get("spinnerTime"));
        return status(1, points + " points added");
    }

    private Object totalPoints(Request r) {
        String id = r.get("user_id");
        if (user(id) == null) {
            return with(status(0, "User not found"), "data", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totaluserpoints", amount(balance(id)));
        data.put("totalDailyCheckinPoints", amount(earned(id, "2")));
        data.put("spinnerPoints", amount(earned(id, "3")));
        data.put("videosPoint", amount(earned(id, "5")));
        data.put("totalThirtyDaysPoints", amount(earned(id, "8")));
        data.put("magicPoints", amount(earned(id, "6")));
        data.put("totalgamespoints", amount(earned(id, "7")));
        data.put("referralPoint", amount(earned(id, "1")));
        // no earning type is an app install or a level earning
        data.put("installPoint", amount(0));
        data.put("levelPoint", amount(0));
        return with(status(1, "Total points"), "data", data);
    }

    private Object history(Request r) {
        List<Earning> list = new ArrayList<>();
        for (Earning e : earnings) {
            if (e.user_id.equals(r.get("user_id")) && e.earning_type.equals(r.get("earning_type"))) {
                list.add(0, e);
            }
        }
        return with(with(status(1, "History"), "id", 1), "data", list);
    }

    private Object spinnerTime(Request r) {
        Earning last = null;
        for (Earning e : earnings) {
            if (e.user_id.equals(r.get("user_id")) && e.earning_type.equals("3")) {
                last = e;
            }
        }
        return with(status(last == null ? 0 : 1, last == null ? "No spin yet" : "Last spin"), "spinnerTime", last == null ? null : last.spinnerTime);
    }

    /** Users ranked by this month's earnings of one type (all types when type is null). */
    private Object topUsers(String type) {
        String month = LocalDateTime.now().format(TIME).substring(0, 7);
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (Earning e : earnings) {
            if (e.created_at.startsWith(month) && (type == null || type.equals(e.earning_type))) {
                sums.merge(e.user_id, Integer.parseInt(e.earing_amount), Integer::sum);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        sums.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(e -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", e.getKey());
            row.put("fullname", user(e.getKey()).fullname);
            row.put("earing_amount", String.valueOf(e.getValue()));
            list.add(row);
        });
        return with(status(1, "Top users"), "data", list);
    }

    private Object addBankDetails(Request r) {
        PayoutDetail d = detail(r.get("userId"), "0");
        if (d == null) {
            return status(0, "User not found");
        }
        d.bank_name = r.get("bankname");
        d.account_no = r.get("accountno");
        d.ifsc = r.get("ifsc");
        d.holder = r.get("holder");
        return with(status(1, "Bank details added"), "id", d.id);
    }

    private Object addPaytmDetails(Request r) {
        PayoutDetail d = detail(r.get("userid"), "1");
        if (d == null) {
            return status(0, "User not found");
        }
        d.paytmPhoneNo = r.get("paytmPhoneNo");
        return status(1, "Paytm number added");
    }

    private Object addPaypalDetails(Request r) {
        PayoutDetail d = detail(r.get("user_id"), "2");
        if (d == null) {
            return status(0, "User not found");
        }
        d.email = r.get("email");
        d.paypal_email = r.get("paypal_email");
        return status(1, "PayPal details added");
    }

    /** The user's details of one kind, newest first. */
    private Object accountDetails(Request r) {
        List<PayoutDetail> list = new ArrayList<>();
        for (PayoutDetail d : payoutDetails.getOrDefault(r.get("detail_type"), List.of())) {
            if (d.user_id.equals(r.get("user_id"))) {
                list.add(0, d);
            }
        }
        return with(status(list.isEmpty() ? 0 : 1, list.isEmpty() ? "No details added" : "Account details"), "data", list);
    }

    private Object redeemCoin(Request r) {
        String userId = r.get("user_id");
        int amount;
        try {
            amount = Integer.parseInt(r.get("amount").trim());
        } catch (NumberFormatException e) {
            return status(0, "Enter a valid amount");
        }
        if (user(userId) == null || amount <= 0) {
            return status(0, "Enter a valid amount");
        }
        if (amount > balance(userId)) {
            return status(0, "Insufficient points");
        }
        Payout p = new Payout();
        p.id = nextId++;
        p.user_id = userId;
        p.email = r.get("email");
        p.amount = String.valueOf(amount);
        p.payment_method = Map.of("0", "Bank", "1", "Paytm", "2", "PayPal/UPI").getOrDefault(r.get("payment_method"), r.get("payment_method"));
        p.sendTo = r.get("sendTo");
        p.transaction_id = "TXN" + (100000 + p.id);
        p.success_TransactionTime = LocalDateTime.now().format(TIME);
        payouts.add(p);
        return status(1, "Redeem request submitted");
    }

    private Object bankHistory(Request r) {
        List<Payout> list = new ArrayList<>();
        for (Payout p : payouts) {
            if (p.user_id.equals(r.get("user_id"))) {
                list.add(0, p);
            }
        }
        return with(status(1, "Bank history"), "data", list);
    }

    private Object addBankDocument(Request r) {
        String userId = r.get("user_id");
        if (user(userId) == null || r.files.isEmpty()) {
            return status(0, "Upload failed");
        }
        Document d = new Document();
        d.user_id = userId;
        d.document_type = r.get("document_type");
        Forms.FilePart part = r.files.values().iterator().next();
        d.file = part.filename;
        d.url = store(part, "document_" + userId + "_" + d.document_type);
        documents.computeIfAbsent(userId, k -> new ConcurrentHashMap<>()).put(d.document_type, d);
        return status(1, "Document uploaded");
    }

    private Object addNominee(Request r) {
        if (user(r.get("user_id")) == null) {
            return status(0, "User not found");
        }
        Nominee n = new Nominee();
        n.user_id = r.get("user_id");
        n.email = r.get("email");
        n.nominee_name = r.get("nominee_name");
        n.nominee_contact = r.get("nominee_contact");
        n.nominee_relation = r.get("nominee_relation");
        nominees.add(n);
        return status(1, "Nominee details added");
    }

    private Object createTicket(Request r) {
        Ticket t = new Ticket();
        t.id = nextId++;
        t.user_id = r.get("user_id");
        t.email = r.get("email");
        t.issue = r.get("issue");
        t.additionalInfo = r.get("additionalInfo");
        tickets.add(t);
        return with(status(1, "Ticket created"), "id", t.id);
    }

    private Object feedback(Request r) {
        Feedback f = new Feedback();
        f.email = r.get("email");
        f.feedBack = r.get("feedBack");
        feedbacks.add(f);
        return status(1, "Feedback received");
    }

    /** The shared api.php URL: the action field picks the handler. */
    private Object apiPhp(Request r) {
        switch (r.get("action")) {
            case "getAppList":
                return list("apps");
            case "getNotification":
                return list("notifications");
            case "rateUs":
                Rating rating = new Rating();
                rating.userid = r.get("userid");
                rating.email = r.get("email");
                rating.rating = r.get("rating");
                ratings.add(rating);
                return status(1, "Thanks for rating us");
            default:
                return status(0, "Unknown action");
        }
    }

    // ---- helpers ----

    private void addUser(User u) {
        u.id = nextId++;
        u.ref_id = "ES" + (1000 + u.id);
        if (u.verify_status == null) {
            u.verify_status = "1";
        }
        u.created_at = LocalDateTime.now().format(TIME);
        users.add(u);
    }

    private void earn(String userId, String type, int points, String particular, String spinnerTime) {
        Earning e = new Earning();
        e.id = nextId++;
        e.user_id = userId;
        e.earning_type = type;
        e.earing_amount = String.valueOf(points);
        e.particular = particular;
        e.spinnerTime = spinnerTime;
        e.created_at = LocalDateTime.now().format(TIME);
        earnings.add(e);
    }

    private PayoutDetail detail(String userId, String type) {
        if (user(userId) == null) {
            return null;
        }
        PayoutDetail d = new PayoutDetail();
        d.id = nextId++;
        d.user_id = userId;
        d.detail_type = type;
        payoutDetails.computeIfAbsent(type, k -> new CopyOnWriteArrayList<>()).add(d);
        return d;
    }

    private Map<String, Object> userJson(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("fullname", u.fullname);
        m.put("email", u.email);
        m.put("contact", u.contact);
        m.put("phone_no", u.contact);
        m.put("ref_id", u.ref_id);
        m.put("invite_code", u.ref_id);
        m.put("under_user_id", u.under_user_id);
        m.put("profile_pic", u.profile_pic);
        m.put("verify_status", u.verify_status);
        m.put("loginType", u.loginType);
        m.put("dob", u.dob);
        m.put("gender", u.gender);
        m.put("whatsapp_no", u.whatsapp_no);
        m.put("country", u.country);
        m.put("state", u.state);
        m.put("city", u.city);
        m.put("houseNo", u.houseNo);
        m.put("phone_privacy", u.phone_privacy);
        return m;
    }

    private static List<Map<String, Object>> amount(int points) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("earing_amount", String.valueOf(points));
        return List.of(m);
    }

    private static Map<String, Object> status(int status, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        return m;
    }

    private static Map<String, Object> with(Map<String, Object> m, String key, Object value) {
        m.put(key, value);
        return m;
    }

    private Map<String, Object> list(String key) {
        JsonArray items = content.getAsJsonArray(key);
        // an empty list is still a successful answer: the notification screen shows its empty text on status 1
        return with(status(1, items.size() > 0 ? "Success" : "No data found"), "data", items);
    }

    /** Keeps an uploaded file and answers the URL it is served at. */
    private String store(Forms.FilePart part, String stem) {
        String name = stem + "_" + (nextId++) + part.filename.substring(Math.max(0, part.filename.lastIndexOf('.')));
        files.put(name, upload(name, part.contentType, part.bytes));
        return baseUrl() + "files/" + name;
    }

    private static UploadedFile upload(String name, String contentType, byte[] bytes) {
        UploadedFile f = new UploadedFile();
        f.name = name;
        f.contentType = contentType;
        f.bytes = bytes;
        return f;
    }

    private static byte[] placeholderPng() throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new Color(0x3F51B5));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- HTTP ----

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/earnSmartly/api/".length());
        if (path.startsWith("files/")) {
            UploadedFile f = files.get(path.substring(6));
            if (f == null) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, f.contentType, f.bytes);
            }
            return;
        }
        Function<Request, Object> endpoint = endpoints.get(path);
        if (endpoint == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Request request = new Request();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Forms.multipart(body, type, request.fields, request.files);
        } else {
            Forms.urlEncoded(new String(body, StandardCharsets.UTF_8), request.fields);
        }
        Object answer;
        try {
            synchronized (this) {
                answer = endpoint.apply(request);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        sendJson(exchange, answer);
    }

    /** GET top-headlines: the articles of seed.json, as a news API answers. */
    private void news(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().endsWith("/top-headlines")) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonArray articles = content.getAsJsonArray("news");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "ok");
        answer.put("totalResults", articles.size());
        answer.put("articles", articles);
        sendJson(exchange, answer);
    }

    /** Records each call: action=servernotify posted as a form, action=postinstall in the query. */
    private void tracker(HttpExchange exchange) throws IOException {
        Map<String, String> params = Forms.query(exchange.getRequestURI().getRawQuery());
        Forms.urlEncoded(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        TrackerHit hit = new TrackerHit();
        hit.method = exchange.getRequestMethod();
        hit.action = params.get("action");
        hit.params = params;
        trackerHits.add(hit);
        send(exchange, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
    }

    private void sendJson(HttpExchange exchange, Object answer) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
