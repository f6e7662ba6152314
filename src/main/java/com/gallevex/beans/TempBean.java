/*
 * Pairs an id and a name with a selection flag. It offers a no-arg constructor and one that sets
 * id and name, leaving selected false.
 */
package com.gallevex.beans;

import java.io.Serializable;

/**
 * 学校、学院、专业、地区等的 id 与名称；id 为 "-1" 表示"全部"。selected 只在客户端记录是否选中
 */
public class TempBean implements Serializable {

    private String id;
    private String name;
    private boolean selected;

    public TempBean() {
    }

    public TempBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The flag is read through getSelect, which returns the value stored by setSelected and is
     * false by default.
     */
    public boolean getSelect() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
