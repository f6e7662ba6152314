/*
 * Holds one shipping address (id, name, phone and address text) as strings. It implements
 * Serializable and every field is a String, so the whole object can be written with Java
 * serialization.
 */
package com.gallevex.beans;

import java.io.Serializable;

/**
 * 收货地址，作为 extra "detail" 传递
 */
public class PostBean implements Serializable {

    private String id;
    private String postName;
    private String postPhone;
    private String postAddr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getPostPhone() {
        return postPhone;
    }

    public void setPostPhone(String postPhone) {
        this.postPhone = postPhone;
    }

    public String getPostAddr() {
        return postAddr;
    }

    public void setPostAddr(String postAddr) {
        this.postAddr = postAddr;
    }
}
