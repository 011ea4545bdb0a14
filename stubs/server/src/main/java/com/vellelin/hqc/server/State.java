// Stand-in for the app's backend: its in-memory state, seeded at start from seed.json.
package com.vellelin.hqc.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class State {

    static final class Version { String type, chanel, versionNo, remark, downUrl; }

    static final class Pay { String wxAppId, wxPartnerId, alipayAppId, secret; }

    static final class User { String id, mobile, nickName, headImg, sex, birthDay, openId; }

    static final class ProjectClass { String type, name, iconUrl; }

    static final class Detail { String topCode, type, conUrl, videoUrl; }

    static final class Step { String stepName, linkId; }

    static final class Project {
        String id, type, proName, context, tag, posterImg, proImg, proVideo, videoNum, topFlag, sortNo, proAddress;
        List<String> tags = new ArrayList<>();
        double latitude, longitude;
        List<Detail> details = new ArrayList<>();
        List<Step> steps = new ArrayList<>();
    }

    static final class CustomMap { double latitude, longitude; String icon, pdtId; }

    static final class ProductClass { String classCode, className; }

    static final class Pic { String type, url; }

    static final class Trip { String days, startPlace, endPlace, traffic, trafficContext, scenicContext, scenicPics, scenic, lunch, hotel; }

    static final class Package { String id, pdtName, adultPrice, childPrice, weekendAdd; }

    static final class Product {
        String id, pdtClass, pdtName, pdtImg, basePlace, tags, topFlag, sortNum;
        List<Pic> pics = new ArrayList<>();
        List<Detail> details = new ArrayList<>();
        List<Trip> trips = new ArrayList<>();
        List<Package> packages = new ArrayList<>();
    }

    static final class Reply { String userId, content, createTime; }

    static final class Post {
        String id, userId, title, content, createTime;
        int viewNum;
        List<String> imgList = new ArrayList<>();
        List<Reply> replies = new ArrayList<>();
    }

    static final class Appraise { String targetType, targetId, userId, content, createTime; }

    static final class Order {
        String orderNo, userId, pdtId, proId, playDate, amountAll, linkName, linkTel, email, remark, payType,
                orderStatus, payStatus, createTime;
        int adultNum, childNum;
    }

    static final class Collection { String id, userId, colType, pdtId; }

    static final class Question { String id, userId, pdtId, content, createTime, reName, reContent, reTime; }

    Version version;
    Pay pay;
    List<User> users = new ArrayList<>();
    List<ProjectClass> projectClasses = new ArrayList<>();
    List<Project> projects = new ArrayList<>();
    List<CustomMap> activityPics = new ArrayList<>();
    List<ProductClass> productClasses = new ArrayList<>();
    List<Product> products = new ArrayList<>();
    List<Post> posts = new ArrayList<>();
    List<Appraise> appraises = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Collection> collections = new ArrayList<>();
    List<Question> questions = new ArrayList<>();

    private int nextId = 1;

    /** A new id for a record that the requests create (the seed's ids have no leading "n"). */
    String newId(String prefix) {
        return prefix + "n" + (nextId++);
    }

    static State load() {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            State s = new Gson().fromJson(in, State.class);
            for (Collection c : s.collections) if (c.id == null) c.id = s.newId("c");
            for (Question q : s.questions) if (q.id == null) q.id = s.newId("q");
            return s;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
    }

    User user(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    Project project(String id) {
        for (Project p : projects) if (p.id.equals(id)) return p;
        return null;
    }

    Product product(String id) {
        for (Product p : products) if (p.id.equals(id)) return p;
        return null;
    }

    Post post(String id) {
        for (Post p : posts) if (p.id.equals(id)) return p;
        return null;
    }

    Order order(String orderNo) {
        for (Order o : orders) if (o.orderNo.equals(orderNo)) return o;
        return null;
    }
}
