// Stand-in for OkGo's CacheMode (see com.lzy.okgo.OkGo): the app asks for no cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
