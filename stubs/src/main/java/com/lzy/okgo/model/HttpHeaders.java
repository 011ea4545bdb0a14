/*
 * Stand-in for OkGo 3.x's HttpHeaders (com.lzy.okgo.model): headers sent with every request.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders extends LinkedHashMap<String, String> {
}
