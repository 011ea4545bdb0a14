/*
 * Stand-in for OkGo 3.x's HttpParams (com.lzy.okgo.model): parameters sent with every request.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams extends LinkedHashMap<String, String> {
}
