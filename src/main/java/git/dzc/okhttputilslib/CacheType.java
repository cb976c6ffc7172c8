/*
 * Integer constants that choose whether data comes from the network, the cache, or one falling
 * back to the other.
 */
package git.dzc.okhttputilslib;

public @interface CacheType {
    /** 在取得网络成功时,使用网络数据 */
    int ONLY_NETWORK = 0;
    /** 仅使用缓存 */
    int ONLY_CACHED = 1;
    /** 优先使用缓存,没有则使用网络数据 */
    int CACHED_ELSE_NETWORK = 2;
    /** 优先使用网络数据,没有则使用缓存 */
    int NETWORK_ELSE_CACHED = 3;
}
