/** Stand-in for the maker's library class (not served by any registry): server addresses, all pointing at the stand-in server on this machine (system property standin.port, default 18080). */
package com.green.mainlibrary.config;

public class HttpConfig {

    public static String base_url = host();
    public static String bussi_url = host();
    public static String chengdu_url = host();

    public static String host() {
        return "http://127.0.0.1:" + System.getProperty("standin.port", "18080");
    }
}
