// Stand-in for the app's backend: the endpoints. Each answer is computed from the in-memory State and
// the request's parameters; the payload field names are those of the app's VO classes.
package com.vellelin.hqc.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Backend {

    /** The reply every endpoint gives: BaseResponse's fields. */
    static final class Reply {
        boolean success;
        String message;
        Object content;
        int code;
        String status;
    }

    private static final int PAGE_SIZE = 10;
    private static final String ISO = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final long PAY_WINDOW_MS = 30 * 60 * 1000L;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final State state = State.load();
    private final Map<String, String> codes = new HashMap<>();   // mobile -> SMS code not yet used
    private final Map<String, String> sent = new HashMap<>();    // mobile -> last SMS code sent
    private final Map<String, String> tokens = new HashMap<>();  // appToken -> user id
    private final SecureRandom random = new SecureRandom();

    /** The user acting in the current call (from appToken), or null. */
    private State.User me;

    // ------------------------------------------------------------------ dispatch

    /** Answers the endpoint named by the path's last segment (without ".do"); null = no such endpoint. */
    synchronized Reply call(String name, Map<String, String> p) {
        me = null;
        switch (name) {
            case "appVersion": return appVersion(p);
            case "refreshUserToken": return refreshUserToken(p);
            case "cancelUserToken": return cancelUserToken(p);
            case "toSendCode": return toSendCode(p);
            case "toLoginByMobile": return toLoginByMobile(p);
            case "appToWechatLogin": return appToWechatLogin(p);
            case "projectClasslist": return ok(projectClasslist());
            case "pageProjectDistance": return ok(pageProjectDistance(p));
            case "routeInfoTop": return ok(m("list", topProjects("ROUTE")));
            case "scenicTop": return ok(m("list", topProjects("PLACE")));
            case "userPostingTop": return ok(postPage(state.posts, "1", 5));
            case "productTop": return ok(productTop(p));
            case "activityPics": return ok(activityPics());
            case "projectDetail": return projectDetail(p);
            case "projectAppraisesPage": return ok(appraisePage("PROJECT", p.get("projectId"), p));
            case "pdtClassPage": return ok(productClasses());
            case "pdtPage": return ok(pdtPage(p));
            case "pdtDetail": return pdtDetail(p);
            case "pdtAppraisesPage": return ok(appraisePage("PRODUCT", p.get("pdtId"), p));
            case "pdtDailyPrice": return pdtDailyPrice(p);
            case "userPostingPage": return ok(postPage(filterPosts(p.get("title")), p.get("page"), PAGE_SIZE));
            case "userPostingDetail": return userPostingDetail(p);
            default: break;
        }
        // the endpoints below act for the user of appToken
        if (!USER_ENDPOINTS.contains(name)) return null;
        Reply refused = signedIn(p);
        if (refused != null) return refused;
        switch (name) {
            case "appToBindMobile": return appToBindMobile(p);
            case "doOptMyInfomation": return doOptMyInfomation(p);
            case "doAddProjectAppraise": return doAddProjectAppraise(p);
            case "doAddOrder": return doAddOrder(p);
            case "doAddPdtQus": return doAddPdtQus(p);
            case "doCancelOrder": return doCancelOrder(p);
            case "doCommentOrder": return doCommentOrder(p);
            case "doPayOrder": return doPayOrder(p);
            case "orderNotify": return orderNotify(p);
            case "orderPage": return ok(orderPage(p));
            case "orderDetail": return orderDetail(p);
            case "doAddUserPosting": return doAddUserPosting(p);
            case "doAddUserPostingReply": return doAddUserPostingReply(p);
            case "doCancelMyPosting": return doCancelMyPosting(p);
            case "doOptMyCollection": return doOptMyCollection(p);
            case "myCollectionPage": return ok(myCollectionPage(p));
            case "myPostingPage": return ok(myPostingPage(p));
            case "myProductQusPage": return ok(myProductQusPage(p));
            default: return null;
        }
    }

    private static final java.util.Set<String> USER_ENDPOINTS = new java.util.HashSet<>(java.util.Arrays.asList(
            "appToBindMobile", "doOptMyInfomation", "doAddProjectAppraise", "doAddOrder", "doAddPdtQus", "doCancelOrder",
            "doCommentOrder", "doPayOrder", "orderNotify", "orderPage", "orderDetail", "doAddUserPosting",
            "doAddUserPostingReply", "doCancelMyPosting", "doOptMyCollection", "myCollectionPage", "myPostingPage",
            "myProductQusPage"));

    /** Sets {@link #me} from appToken; a refusal when the token is missing or unknown. */
    private Reply signedIn(Map<String, String> p) {
        String token = p.get("appToken");
        if (empty(token)) return fail(401, "请先登录");
        String userId = tokens.get(token);
        if (userId == null) return fail(401, "登录已失效，请重新登录");
        me = state.user(userId);
        return null;
    }

    // ------------------------------------------------------------------ test hooks (through StandInServer)

    synchronized String lastCode(String mobile) {
        return sent.get(mobile);
    }

    synchronized void setAppVersion(String versionNo, String remark, String downUrl) {
        state.version.versionNo = versionNo;
        state.version.remark = remark;
        state.version.downUrl = downUrl;
    }

    // ------------------------------------------------------------------ start and account

    private Reply appVersion(Map<String, String> p) {
        State.Version v = state.version;
        if (v == null || !v.type.equalsIgnoreCase(or(p.get("type"), v.type))) return ok(null);
        return ok(m("versionNo", v.versionNo, "remark", v.remark, "downUrl", v.downUrl));
    }

    private Reply toSendCode(Map<String, String> p) {
        String mobile = or(p.get("mobile"), "");
        if (!mobile.matches("1\\d{10}")) return fail(400, "请输入正确的手机号码");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        sent.put(mobile, code);
        // This stub only prints the code and keeps it for lastCode, so no text message is sent,
        // where an SMS endpoint would deliver the code to the phone.
        System.out.println("SMS code for " + mobile + ": " + code);
        return ok(null);
    }

    /** Checks and uses up the SMS code of the mobile; a refusal when it does not match. */
    private Reply checkCode(String mobile, String code) {
        String sent = codes.get(or(mobile, ""));
        if (sent == null) return fail(400, "请先获取验证码");
        if (!sent.equals(code)) return fail(400, "验证码错误");
        codes.remove(mobile);
        return null;
    }

    private Reply toLoginByMobile(Map<String, String> p) {
        String mobile = p.get("mobile");
        Reply refused = checkCode(mobile, p.get("checkCode"));
        if (refused != null) return refused;
        State.User user = null;
        for (State.User u : state.users) if (mobile.equals(u.mobile)) user = u;
        if (user == null) {
            user = new State.User();
            user.id = state.newId("u");
            user.mobile = mobile;
            state.users.add(user);
        }
        return ok(login(user, issueToken(user)));
    }

    /** WeChat sign-in stand-in: any auth code is accepted; the code names the WeChat account. */
    private Reply appToWechatLogin(Map<String, String> p) {
        String code = p.get("code");
        if (empty(code)) return fail(400, "微信授权失败");
        // WeChat itself turns a one-time code into an openid through its OAuth call. Here the code
        // maps straight to an openid, so reusing a code signs into the same account.
        String openId = "wx-" + code;
        State.User user = null;
        for (State.User u : state.users) if (openId.equals(u.openId)) user = u;
        if (user == null) {
            user = new State.User();
            user.id = state.newId("u");
            user.openId = openId;
            user.nickName = "微信用户" + code.substring(0, Math.min(4, code.length()));
            state.users.add(user);
        }
        return ok(login(user, issueToken(user)));
    }

    private Reply appToBindMobile(Map<String, String> p) {
        String mobile = p.get("mobile");
        Reply refused = checkCode(mobile, p.get("code"));
        if (refused != null) return refused;
        for (State.User u : state.users) {
            if (u != me && mobile.equals(u.mobile)) return fail(400, "该手机号已绑定其他账号");
        }
        me.mobile = mobile;
        return ok(login(me, p.get("appToken")));
    }

    private Reply refreshUserToken(Map<String, String> p) {
        String userId = tokens.remove(or(p.get("oldToken"), ""));
        if (userId == null) return fail(401, "登录已失效，请重新登录");
        State.User user = state.user(userId);
        return ok(login(user, issueToken(user)));
    }

    private Reply cancelUserToken(Map<String, String> p) {
        if (tokens.remove(or(p.get("oldToken"), "")) == null) return fail(401, "登录已失效");
        return ok(null);
    }

    private Reply doOptMyInfomation(Map<String, String> p) {
        if (p.containsKey("headImg")) me.headImg = p.get("headImg");
        if (p.containsKey("nickName")) me.nickName = p.get("nickName");
        if (p.containsKey("sex")) me.sex = p.get("sex");
        if (p.containsKey("birthStringDay")) {
            String day = p.get("birthStringDay");
            if (!empty(day) && parseDay(day) == null) return fail(400, "生日格式不正确");
            me.birthDay = day;
        }
        return ok(null);
    }

    private String issueToken(State.User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return token;
    }

    private Map<String, Object> login(State.User u, String token) {
        return m("appToken", token, "mobile", or(u.mobile, ""), "userName", userName(u), "nickName", or(u.nickName, ""),
                "headImg", or(u.headImg, ""), "sex", or(u.sex, ""), "birthDay", empty(u.birthDay) ? "" : iso(parseDay(u.birthDay)));
    }

    private static String userName(State.User u) {
        if (u == null) return "";
        return !empty(u.nickName) ? u.nickName : or(u.mobile, "");
    }

    // ------------------------------------------------------------------ home, routes and places

    private List<Map<String, Object>> projectClasslist() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.ProjectClass c : state.projectClasses) list.add(m("type", c.type, "name", c.name, "iconUrl", c.iconUrl));
        return list;
    }

    private Map<String, Object> pageProjectDistance(Map<String, String> p) {
        Double lat = number(p.get("startLat")), lon = number(p.get("startLong")), max = number(p.get("distance"));
        String type = p.get("type"), keyWord = p.get("keyWord");
        List<State.Project> found = new ArrayList<>();
        Map<State.Project, Double> meters = new HashMap<>();
        for (State.Project pr : state.projects) {
            if (!empty(type) && !type.equals(pr.type)) continue;
            if (!empty(keyWord) && !(contains(pr.proName, keyWord) || contains(pr.context, keyWord)
                    || contains(pr.tag, keyWord) || pr.tags.contains(keyWord))) continue;
            if (lat != null && lon != null) {
                double d = meters(lat, lon, pr.latitude, pr.longitude);
                if (max != null && d > max) continue;
                meters.put(pr, d);
            }
            found.add(pr);
        }
        if (!meters.isEmpty()) found.sort(Comparator.comparingDouble(meters::get));
        return page(found, p.get("page"), PAGE_SIZE, pr -> m("id", pr.id, "type", pr.type, "proName", pr.proName,
                "context", pr.context, "tags", pr.tags, "posterImg", pr.posterImg,
                "latitude", pr.latitude, "longitude", pr.longitude));
    }

    /** routeInfoTop / scenicTop: the projects of the type marked top, in their sort order. */
    private List<Map<String, Object>> topProjects(String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<State.Project> top = new ArrayList<>();
        for (State.Project pr : state.projects) if (type.equals(pr.type) && "1".equals(pr.topFlag)) top.add(pr);
        top.sort(Comparator.comparingInt(pr -> Integer.parseInt(pr.sortNo)));
        for (State.Project pr : top) {
            list.add(m("id", pr.id, "type", pr.type, "proName", pr.proName, "context", pr.context, "tag", pr.tag,
                    "posterImg", pr.posterImg, "proVideo", pr.proVideo, "videoNum", pr.videoNum,
                    "sayNum", String.valueOf(appraises("PROJECT", pr.id).size())));
        }
        return list;
    }

    private List<Map<String, Object>> activityPics() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.CustomMap c : state.activityPics) {
            list.add(m("latitude", c.latitude, "longitude", c.longitude, "icon", c.icon, "pdtId", c.pdtId));
        }
        return list;
    }

    private Reply projectDetail(Map<String, String> p) {
        State.Project pr = state.project(or(p.get("projectId"), ""));
        if (pr == null) return fail(404, "该线路或景点不存在");
        List<Map<String, Object>> details = new ArrayList<>();
        for (State.Detail d : pr.details) details.add(m("type", d.type, "conUrl", d.conUrl, "videoUrl", or(d.videoUrl, "")));
        List<Map<String, Object>> steps = new ArrayList<>();
        for (State.Step s : pr.steps) {
            State.Project at = state.project(s.linkId);
            steps.add(m("stepName", s.stepName, "stepNum", steps.size() + 1, "latitude", at.latitude, "longitude", at.longitude,
                    "imgUrl", at.posterImg, "title", at.proName, "tag", at.tag, "linkId", at.id));
        }
        return ok(m("platfromProject", m("proName", pr.proName, "sayNum", String.valueOf(appraises("PROJECT", pr.id).size())),
                "projectDetailList", details, "routeInfoList", steps));
    }

    private Reply doAddProjectAppraise(Map<String, String> p) {
        String id = or(p.get("pdtId"), p.get("projectId"));
        if (state.project(or(id, "")) == null) return fail(404, "该线路或景点不存在");
        return addAppraise("PROJECT", id, p.get("content"));
    }

    // ------------------------------------------------------------------ comments

    private List<State.Appraise> appraises(String targetType, String targetId) {
        List<State.Appraise> list = new ArrayList<>();
        for (State.Appraise a : state.appraises) {
            if (a.targetType.equals(targetType) && a.targetId.equals(targetId)) list.add(0, a);   // newest first
        }
        return list;
    }

    private Map<String, Object> appraisePage(String targetType, String targetId, Map<String, String> p) {
        return page(appraises(targetType, or(targetId, "")), p.get("page"), PAGE_SIZE, a -> {
            State.User u = state.user(a.userId);
            return m("userName", userName(u), "headImg", u == null ? "" : or(u.headImg, ""), "createTime", a.createTime,
                    "content", a.content);
        });
    }

    private Reply addAppraise(String targetType, String targetId, String content) {
        if (empty(content) || content.trim().isEmpty()) return fail(400, "请输入评论信息");
        State.Appraise a = new State.Appraise();
        a.targetType = targetType;
        a.targetId = targetId;
        a.userId = me.id;
        a.content = content.trim();
        a.createTime = iso(new Date());
        state.appraises.add(a);
        return ok(null);
    }

    // ------------------------------------------------------------------ products

    private List<Map<String, Object>> productClasses() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.ProductClass c : state.productClasses) list.add(m("classCode", c.classCode, "className", c.className));
        return list;
    }

    private Map<String, Object> productRow(State.Product d) {
        return m("id", d.id, "pdtName", d.pdtName, "pdtImg", d.pdtImg, "basePlace", d.basePlace, "tags", d.tags,
                "price", fromPrice(d));
    }

    private Map<String, Object> productTop(Map<String, String> p) {
        List<State.Product> top = new ArrayList<>();
        for (State.Product d : state.products) if ("1".equals(d.topFlag)) top.add(d);
        top.sort(Comparator.comparingInt(d -> Integer.parseInt(d.sortNum)));
        return page(top, p.get("page"), PAGE_SIZE, this::productRow);
    }

    private Map<String, Object> pdtPage(Map<String, String> p) {
        String classCode = p.get("classCode");
        List<State.Product> list = new ArrayList<>();
        for (State.Product d : state.products) if (empty(classCode) || classCode.equals(d.pdtClass)) list.add(d);
        return page(list, p.get("page"), PAGE_SIZE, this::productRow);
    }

    private Reply pdtDetail(Map<String, String> p) {
        State.Product d = state.product(or(p.get("id"), ""));
        if (d == null) return fail(404, "该产品不存在或已下架");
        List<Map<String, Object>> pics = new ArrayList<>(), details = new ArrayList<>(), trips = new ArrayList<>(),
                packages = new ArrayList<>();
        for (State.Pic x : d.pics) pics.add(m("type", x.type, "url", x.url));
        for (State.Detail x : d.details) {
            details.add(m("topCode", x.topCode, "type", x.type, "conUrl", x.conUrl, "videoUrl", or(x.videoUrl, "")));
        }
        for (State.Trip t : d.trips) {
            trips.add(m("days", t.days, "startPlace", t.startPlace, "endPlace", t.endPlace, "traffic", t.traffic,
                    "trafficContext", t.trafficContext, "scenic", t.scenic, "scenicContext", t.scenicContext,
                    "scenicPics", t.scenicPics, "lunch", t.lunch, "hotel", t.hotel));
        }
        for (State.Package k : d.packages) packages.add(m("id", k.id, "pdtName", k.pdtName));
        Calendar week = today();
        week.add(Calendar.DATE, 6);
        return ok(m("id", d.id, "pdtName", d.pdtName, "tags", d.tags, "salePrice", fromPrice(d), "basePlace", d.basePlace,
                "productPicList", pics, "productDetailList", details, "productTripList", trips, "productProList", packages,
                "productDailyPriceList", dailyPrices(d.packages.get(0), today().getTime(), week.getTime())));
    }

    /** The lowest adult price of the product's packages on the days sold. */
    private static String fromPrice(State.Product d) {
        double min = Double.MAX_VALUE;
        for (State.Package k : d.packages) min = Math.min(min, Double.parseDouble(k.adultPrice));
        return money(min);
    }

    private Reply pdtDailyPrice(Map<String, String> p) {
        State.Product d = state.product(or(p.get("id"), ""));
        State.Package k = d == null ? null : pkg(d, p.get("proId"));
        if (k == null) return fail(404, "该产品套餐不存在");
        Date begin = parseDay(p.get("beginDate")), end = parseDay(p.get("endDate"));
        if (begin == null || end == null) return fail(400, "日期格式不正确");
        return ok(dailyPrices(k, begin, end));
    }

    private static State.Package pkg(State.Product d, String proId) {
        for (State.Package k : d.packages) if (k.id.equals(proId)) return k;
        return null;
    }

    /** Day prices of a package from begin to end (both days included), within the 8 weeks sold from today. */
    private List<Map<String, Object>> dailyPrices(State.Package k, Date begin, Date end) {
        List<Map<String, Object>> list = new ArrayList<>();
        Calendar day = today(), last = today();
        last.add(Calendar.DATE, 55);
        for (; !day.after(last); day.add(Calendar.DATE, 1)) {
            if (day.getTime().before(dayStart(begin)) || day.getTime().after(end)) continue;
            Map<String, String> price = priceOn(k, day);
            list.add(m("saleDate", iso(day.getTime()), "adultPrice", price.get("adult"), "childPrice", price.get("child")));
        }
        return list;
    }

    /** A package's prices on a day: weekends cost weekendAdd more for adults. */
    private static Map<String, String> priceOn(State.Package k, Calendar day) {
        int dow = day.get(Calendar.DAY_OF_WEEK);
        boolean weekend = dow == Calendar.SATURDAY || dow == Calendar.SUNDAY;
        double adult = Double.parseDouble(k.adultPrice) + (weekend ? Double.parseDouble(k.weekendAdd) : 0);
        double child = Double.parseDouble(k.childPrice);
        Map<String, String> price = new HashMap<>();
        price.put("adult", money(adult));
        price.put("child", child > 0 ? money(child) : "");
        return price;
    }

    private Reply doAddPdtQus(Map<String, String> p) {
        String content = p.get("remark");
        if (state.product(or(p.get("pdtId"), "")) == null) return fail(404, "该产品不存在或已下架");
        if (empty(content) || content.trim().isEmpty()) return fail(400, "请输入咨询内容");
        State.Question q = new State.Question();
        q.id = state.newId("q");
        q.userId = me.id;
        q.pdtId = p.get("pdtId");
        q.content = content.trim();
        q.createTime = iso(new Date());
        state.questions.add(q);
        return ok(null);
    }

    // ------------------------------------------------------------------ orders

    private Reply doAddOrder(Map<String, String> p) {
        State.Product d = state.product(or(p.get("pdtId"), ""));
        State.Package k = d == null ? null : pkg(d, p.get("proId"));
        if (k == null) return fail(404, "该产品套餐不存在");
        Date travel = parseDay(p.get("travelDate"));
        if (travel == null) return fail(400, "请选择出行日期");
        List<Map<String, Object>> day = dailyPrices(k, travel, travel);
        if (day.isEmpty()) return fail(400, "所选日期不可预订");
        int adults = (int) or(number(p.get("adultNum")), 0.0).doubleValue();
        int children = (int) or(number(p.get("childNum")), 0.0).doubleValue();
        String childPrice = (String) day.get(0).get("childPrice");
        if (adults < 0 || children < 0 || adults + children == 0) return fail(400, "请选择出行人数");
        if (children > 0 && childPrice.isEmpty()) return fail(400, "该套餐不售儿童票");
        if (empty(p.get("linkName"))) return fail(400, "请输入联系人姓名");
        if (!or(p.get("mobile"), "").matches("1\\d{10}")) return fail(400, "请输入正确的联系人电话");
        String email = or(p.get("email"), "");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail(400, "请输入正确的邮箱地址");
        State.Order o = new State.Order();
        o.orderNo = "HQC" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", random.nextInt(10000));
        o.userId = me.id;
        o.pdtId = d.id;
        o.proId = k.id;
        o.playDate = new SimpleDateFormat("yyyy-MM-dd").format(travel);
        o.adultNum = adults;
        o.childNum = children;
        double amount = adults * Double.parseDouble((String) day.get(0).get("adultPrice"))
                + (children > 0 ? children * Double.parseDouble(childPrice) : 0);
        o.amountAll = money(amount);
        o.linkName = p.get("linkName");
        o.linkTel = p.get("mobile");
        o.email = email;
        o.remark = or(p.get("remark"), "");
        o.payType = "";
        o.orderStatus = "NEW";
        o.payStatus = "UNPAY";
        o.createTime = iso(new Date());
        state.orders.add(o);
        return ok(orderVo(o));
    }

    /** The order's status now: an unpaid order past its pay window is closed; a paid one whose day has passed is finished. */
    private String status(State.Order o) {
        if ("NEW".equals(o.orderStatus) && System.currentTimeMillis() > payOverTime(o)) o.orderStatus = "FAILED";
        if ("SUCCESS".equals(o.orderStatus) && parseDay(o.playDate).before(today().getTime())) o.orderStatus = "FINISH";
        return o.orderStatus;
    }

    private long payOverTime(State.Order o) {
        try {
            return new SimpleDateFormat(ISO).parse(o.createTime).getTime() + PAY_WINDOW_MS;
        } catch (ParseException e) {
            return 0;
        }
    }

    private Map<String, Object> orderVo(State.Order o) {
        State.Product d = state.product(o.pdtId);
        State.Package k = pkg(d, o.proId);
        return m("orderNo", o.orderNo, "orderStatus", status(o), "payStatus", o.payStatus, "pdtName", d.pdtName,
                "proName", k.pdtName, "pdtImg", d.pdtImg, "amountAll", o.amountAll, "payType", o.payType,
                "createTime", o.createTime, "payOverTime", iso(new Date(payOverTime(o))), "remark", o.remark,
                "playDate", iso(parseDay(o.playDate)), "linkName", o.linkName, "linkTel", o.linkTel, "email", o.email,
                "amountAdult", o.adultNum, "amountChildren", o.childNum);
    }

    /** The signed-in user's order, or null. */
    private State.Order myOrder(Map<String, String> p) {
        State.Order o = state.order(or(p.get("orderNo"), ""));
        return o != null && o.userId.equals(me.id) ? o : null;
    }

    private Map<String, Object> orderPage(Map<String, String> p) {
        String orderStatus = p.get("orderStatus"), payStatus = p.get("payStatus");
        List<State.Order> list = new ArrayList<>();
        for (State.Order o : state.orders) {
            if (!o.userId.equals(me.id)) continue;
            if (!empty(orderStatus) && !orderStatus.equals(status(o))) continue;
            if (!empty(payStatus) && !payStatus.equals(o.payStatus)) continue;
            list.add(0, o);   // newest first
        }
        return page(list, p.get("page"), PAGE_SIZE, this::orderVo);
    }

    private Reply orderDetail(Map<String, String> p) {
        State.Order o = myOrder(p);
        return o == null ? fail(404, "订单不存在") : ok(orderVo(o));
    }

    /** Cancels an unpaid order, or asks the refund of a paid one not yet travelled. */
    private Reply doCancelOrder(Map<String, String> p) {
        State.Order o = myOrder(p);
        if (o == null) return fail(404, "订单不存在");
        switch (status(o)) {
            case "NEW": o.orderStatus = "FAILED"; return ok(null);
            case "SUCCESS": o.orderStatus = "REFUNDING"; return ok(null);
            default: return fail(400, "当前订单状态不可取消");
        }
    }

    private Reply doCommentOrder(Map<String, String> p) {
        State.Order o = myOrder(p);
        if (o == null) return fail(404, "订单不存在");
        if (!"FINISH".equals(status(o))) return fail(400, "出行结束后才能评价");
        Reply r = addAppraise("PRODUCT", o.pdtId, p.get("remark"));
        if (r.success) o.orderStatus = "APPRAISED";
        return r;
    }

    /** The pay parameters for the payment SDK: Alipay's order string, or WeChat's request as JSON text. */
    private Reply doPayOrder(Map<String, String> p) {
        State.Order o = myOrder(p);
        if (o == null) return fail(404, "订单不存在");
        if (!"NEW".equals(status(o))) return fail(400, "订单已关闭或已支付");
        State.Pay pay = state.pay;
        String subject = state.product(o.pdtId).pdtName;
        if ("ALIPAY".equals(p.get("payType"))) {
            TreeMap<String, String> a = new TreeMap<>();
            a.put("app_id", pay.alipayAppId);
            a.put("method", "alipay.trade.app.pay");
            a.put("charset", "utf-8");
            // Alipay takes RSA2 or RSA here, signed with the merchant's private key. This stub
            // signs with HMAC-SHA256 over a shared secret, which Alipay would not verify.
            a.put("sign_type", "HMAC-SHA256");
            a.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            a.put("version", "1.0");
            a.put("biz_content", GSON.toJson(m("out_trade_no", o.orderNo, "total_amount", o.amountAll,
                    "subject", subject, "product_code", "QUICK_MSECURITY_PAY")));
            StringBuilder s = new StringBuilder();
            for (Map.Entry<String, String> e : a.entrySet()) s.append(s.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(encode(e.getValue()));
            return ok(s + "&sign=" + encode(sign(s.toString())));
        }
        if ("WECHAT".equals(p.get("payType"))) {
            TreeMap<String, String> w = new TreeMap<>();
            w.put("appid", pay.wxAppId);
            w.put("partnerid", pay.wxPartnerId);
            // WeChat Pay issues prepayid from its unified order call. In this stub it is a random
            // value.
            w.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
            w.put("noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            w.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            w.put("package", "Sign=WXPay");
            StringBuilder s = new StringBuilder();
            for (Map.Entry<String, String> e : w.entrySet()) s.append(s.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            w.put("sign", sign(s.toString()).toUpperCase());
            return ok(GSON.toJson(w));
        }
        return fail(400, "请选择支付方式");
    }

    /** The app reports a payment the SDK confirmed: the order becomes paid. */
    private Reply orderNotify(Map<String, String> p) {
        State.Order o = myOrder(p);
        if (o == null) return fail(404, "订单不存在");
        if ("PAYED".equals(o.payStatus)) return ok(null);
        if (!"NEW".equals(status(o))) return fail(400, "订单已关闭");
        o.payStatus = "PAYED";
        o.orderStatus = "SUCCESS";
        o.payType = or(p.get("payType"), "");
        return ok(null);
    }

    // ------------------------------------------------------------------ community

    private List<State.Post> filterPosts(String title) {
        List<State.Post> list = new ArrayList<>();
        for (State.Post post : state.posts) if (empty(title) || contains(post.title, title)) list.add(post);
        return list;
    }

    /** CommunityListVo / MyCommunityListVo: newest posts first. */
    private Map<String, Object> postPage(List<State.Post> posts, String page, int size) {
        List<State.Post> list = new ArrayList<>(posts);
        list.sort(Comparator.comparing((State.Post x) -> x.createTime).reversed());
        return page(list, page, size, post -> {
            State.User u = state.user(post.userId);
            return m("id", post.id, "title", post.title, "content", post.content, "userName", userName(u),
                    "userHead", u == null ? "" : or(u.headImg, ""), "createTime", shown(post.createTime),
                    "viewNum", String.valueOf(post.viewNum), "sayNum", String.valueOf(post.replies.size()));
        });
    }

    private Reply userPostingDetail(Map<String, String> p) {
        State.Post post = state.post(or(or(p.get("id"), p.get("pdtId")), ""));
        if (post == null) return fail(404, "该帖子不存在或已删除");
        post.viewNum++;
        State.User u = state.user(post.userId);
        List<Map<String, Object>> imgs = new ArrayList<>(), replies = new ArrayList<>();
        for (String img : post.imgList) imgs.add(m("imgUrl", img));
        for (State.Reply r : post.replies) {
            State.User ru = state.user(r.userId);
            replies.add(m("userName", userName(ru), "userHead", ru == null ? "" : or(ru.headImg, ""),
                    "createTime", r.createTime, "content", r.content));
        }
        return ok(m("id", post.id, "title", post.title, "content", post.content, "userName", userName(u),
                "userHead", u == null ? "" : or(u.headImg, ""), "createTime", post.createTime,
                "viewNum", String.valueOf(post.viewNum), "sayNum", String.valueOf(post.replies.size()),
                "imgList", imgs, "replyList", replies));
    }

    private Reply doAddUserPosting(Map<String, String> p) {
        String title = or(p.get("title"), "").trim();
        if (title.isEmpty()) return fail(400, "请输入标题");
        State.Post post = new State.Post();
        post.id = state.newId("p");
        post.userId = me.id;
        post.title = title;
        post.content = or(p.get("content"), "");
        for (String img : or(p.get("imgList"), "").split(",")) if (!img.trim().isEmpty()) post.imgList.add(img.trim());
        post.createTime = iso(new Date());
        state.posts.add(post);
        return ok(null);
    }

    private Reply doAddUserPostingReply(Map<String, String> p) {
        State.Post post = state.post(or(or(p.get("id"), p.get("pdtId")), ""));
        if (post == null) return fail(404, "该帖子不存在或已删除");
        String content = or(p.get("content"), "").trim();
        if (content.isEmpty()) return fail(400, "请输入评论信息");
        State.Reply r = new State.Reply();
        r.userId = me.id;
        r.content = content;
        r.createTime = iso(new Date());
        post.replies.add(r);
        return ok(null);
    }

    // ------------------------------------------------------------------ personal centre

    private Map<String, Object> myPostingPage(Map<String, String> p) {
        List<State.Post> mine = new ArrayList<>();
        for (State.Post post : state.posts) if (post.userId.equals(me.id)) mine.add(post);
        return postPage(mine, p.get("page"), PAGE_SIZE);
    }

    /** Deletes the user's own post, or own consultation, of the id (the app sends both through this endpoint). */
    private Reply doCancelMyPosting(Map<String, String> p) {
        String id = or(p.get("pdtId"), "");
        if (state.posts.removeIf(x -> x.id.equals(id) && x.userId.equals(me.id))) return ok(null);
        if (state.questions.removeIf(x -> x.id.equals(id) && x.userId.equals(me.id))) return ok(null);
        return fail(404, "内容不存在或已删除");
    }

    private Map<String, Object> myProductQusPage(Map<String, String> p) {
        List<State.Question> mine = new ArrayList<>();
        for (State.Question q : state.questions) if (q.userId.equals(me.id)) mine.add(0, q);
        return page(mine, p.get("page"), PAGE_SIZE, q -> {
            State.Product d = state.product(q.pdtId);
            return m("id", q.id, "pdtId", q.pdtId, "pdtName", d == null ? "" : d.pdtName, "userName", userName(me),
                    "createTime", q.createTime, "content", q.content, "reName", or(q.reName, ""),
                    "reTime", or(q.reTime, ""), "reContent", or(q.reContent, ""));
        });
    }

    /** COL adds the item (colType, pdtId) to the user's favourites; NOCOL removes the favourite colId. */
    private Reply doOptMyCollection(Map<String, String> p) {
        String type = p.get("type");
        if ("NOCOL".equals(type)) {
            String colId = or(p.get("colId"), "");
            if (!state.collections.removeIf(c -> c.id.equals(colId) && c.userId.equals(me.id))) return fail(404, "收藏不存在");
            return ok(null);
        }
        if (!"COL".equals(type)) return fail(400, "操作类型错误");
        String colType = or(p.get("colType"), ""), pdtId = or(p.get("pdtId"), "");
        State.Project pr = state.project(pdtId);   // ROUTE: a route; PLACE: any other project
        boolean exists = "PRODUCT".equals(colType) ? state.product(pdtId) != null
                : "ROUTE".equals(colType) ? pr != null && "ROUTE".equals(pr.type)
                : "PLACE".equals(colType) && pr != null && !"ROUTE".equals(pr.type);
        if (!exists) return fail(404, "收藏的内容不存在");
        for (State.Collection c : state.collections) {
            if (c.userId.equals(me.id) && c.colType.equals(colType) && c.pdtId.equals(pdtId)) return ok(null);
        }
        State.Collection c = new State.Collection();
        c.id = state.newId("c");
        c.userId = me.id;
        c.colType = colType;
        c.pdtId = pdtId;
        state.collections.add(c);
        return ok(null);
    }

    private Map<String, Object> myCollectionPage(Map<String, String> p) {
        String type = p.get("type");
        List<State.Collection> mine = new ArrayList<>();
        for (State.Collection c : state.collections) {
            if (c.userId.equals(me.id) && (empty(type) || type.equals(c.colType))) mine.add(0, c);
        }
        return page(mine, p.get("page"), PAGE_SIZE, c -> {
            if ("PRODUCT".equals(c.colType)) {
                State.Product d = state.product(c.pdtId);
                return m("id", c.id, "pdtId", d.id, "pdtName", d.pdtName, "pdtImg", d.pdtImg, "tags", d.tags,
                        "pdtDesc", d.basePlace + "出发");
            }
            State.Project pr = state.project(c.pdtId);
            return m("id", c.id, "pdtId", pr.id, "pdtName", pr.proName, "pdtImg", pr.posterImg,
                    "tags", String.join(",", pr.tags), "pdtDesc", pr.context);
        });
    }

    // ------------------------------------------------------------------ helpers

    /** A page of the list: {list, pages, total}; page is 1-based (missing = 1). */
    private static <T> Map<String, Object> page(List<T> all, String page, int size, Function<T, Map<String, Object>> row) {
        int n = Math.max(1, (int) or(number(page), 1.0).doubleValue());
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (n - 1) * size; i < Math.min(all.size(), n * size); i++) list.add(row.apply(all.get(i)));
        return m("list", list, "pages", (all.size() + size - 1) / size, "total", all.size());
    }

    private static Reply ok(Object content) {
        Reply r = new Reply();
        r.success = true;
        r.message = "";
        r.content = content;
        r.code = 200;
        r.status = "OK";
        return r;
    }

    private static Reply fail(int code, String message) {
        Reply r = new Reply();
        r.success = false;
        r.message = message;
        r.code = code;
        r.status = "FAIL";
        return r;
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static <T> T or(T value, T fallback) {
        return value == null ? fallback : value;
    }

    private static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }

    private static Double number(String s) {
        try {
            return empty(s) ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }

    private static String iso(Date date) {
        return new SimpleDateFormat(ISO).format(date);
    }

    /** A date as the post lists show it (they show the text as it comes), in the data's own zone. */
    private static String shown(String isoTime) {
        return isoTime.matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}.*") ? isoTime.substring(0, 10) + " " + isoTime.substring(11, 16) : isoTime;
    }

    /** The day of "yyyy-MM-dd" (a longer text like an ISO time counts by its first 10 characters); null if unreadable. */
    private static Date parseDay(String s) {
        if (s == null || s.length() < 10) return null;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            return f.parse(s.substring(0, 10));
        } catch (ParseException e) {
            return null;
        }
    }

    private static Date dayStart(Date d) {
        return parseDay(new SimpleDateFormat("yyyy-MM-dd").format(d));
    }

    private static Calendar today() {
        Calendar c = Calendar.getInstance();
        c.setTime(dayStart(new Date()));
        return c;
    }

    /** Great-circle distance in metres. */
    private static double meters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(state.pay.secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
