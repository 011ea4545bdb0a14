package com.vellelin.hqc.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The result string of an Alipay payment, e.g. {@code resultStatus={9000};memo={};result={...}},
 * split into its parts. A part that is missing reads as null.
 */
public class PayResult {

    /**
     * Where a value ends: the brace that closes it just before the next "key={".
     */
    private static final Pattern NEXT_KEY = Pattern.compile("\\};\\w+=\\{");

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = valueOf(rawResult, "resultStatus");
        result = valueOf(rawResult, "result");
    }

    /**
     * The text between the braces after "key=". A value may itself hold ';' or braces, so it
     * ends only where another "key={" follows, or at the last closing brace.
     */
    private static String valueOf(String raw, String key) {
        String head = key + "={";
        int start;
        // A key at the very start has no ';' before it. For "resultStatus={9000};memo={}", start
        // is 14 and the value runs to the "};memo={" at 18, giving "9000".
        if (raw.startsWith(head)) {
            start = head.length();
        } else {
            start = raw.indexOf(";" + head);
            if (start < 0) {
                return null;
            }
            // Skips the ';' and "key={" so start points at the first character of the value.
            start += head.length() + 1;
        }
        Matcher next = NEXT_KEY.matcher(raw);
        int end = next.find(start) ? next.start() : raw.lastIndexOf('}');
        // With no closing brace after start, the rest of the string is the value.
        return end < start ? raw.substring(start) : raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
