/*
 * Holds one server base address, read from a system property once when the class is first loaded.
 */
package com.gallevex.constants;

/**
 * 服务器地址
 * <p>
 * 取自系统属性 gallevex.server，没有设置时指向本机（http://127.0.0.1:8080/）。
 */
public class HttpConstants {

    public static String SERVER_ADDRESS = System.getProperty("gallevex.server", "http://127.0.0.1:8080/");
}
