/*
 * Stand-in for OkGo 3.x's CacheMode (com.lzy.okgo.cache): the app asks for no cache.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
