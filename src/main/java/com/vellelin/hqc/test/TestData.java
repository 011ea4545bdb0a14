package com.vellelin.hqc.test;

import java.util.ArrayList;
import java.util.List;

/**
 * Sample rows for screens that have no server data yet.
 */
public class TestData {

    public static List<TestDto> getComments(int size) {
        List<TestDto> list = new ArrayList<>();
        // A size of 0 or less gives an empty list; numbering starts at 1, e.g. "评论1".
        for (int i = 1; i <= size; i++) {
            list.add(new TestDto("评论" + i, "2019-01-01", "这是第" + i + "条评论", null));
        }
        return list;
    }
}
