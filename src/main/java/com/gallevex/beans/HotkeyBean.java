/*
 * Holds one word with a plain getter and setter.
 */
package com.gallevex.beans;

/**
 * 热门搜索词
 */
public class HotkeyBean {

    private String word;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
