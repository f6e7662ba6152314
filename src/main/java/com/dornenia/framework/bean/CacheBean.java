/*
 * A cache record mapped to the "cache" table by the framework's annotations, with cacheKey as the
 * field marked @Id and the other five fields as columns. It stores the cached string data
 * alongside two long timestamps, extra data and a type string. equals and hashCode compare all six
 * fields, treating the String fields other than the key as nullable.
 */
package com.dornenia.framework.bean;

import com.dornenia.framework.db.annotation.Column;
import com.dornenia.framework.db.annotation.Id;
import com.dornenia.framework.db.annotation.Table;

@Table(name = "cache")
public class CacheBean {

    /**
     * The key is dereferenced in equals and hashCode without a null check, so it must be set
     * before either is used.
     */
    @Id()
    private String cacheKey;
    @Column
    private String cacheData;
    @Column
    private long updateTime;
    @Column
    private String extendData;
    @Column
    private String cacheType;
    @Column
    private long reserveTime;

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getCacheData() {
        return cacheData;
    }

    public void setCacheData(String cacheData) {
        this.cacheData = cacheData;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getExtendData() {
        return extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    public String getCacheType() {
        return cacheType;
    }

    public void setCacheType(String cacheType) {
        this.cacheType = cacheType;
    }

    public long getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(long reserveTime) {
        this.reserveTime = reserveTime;
    }

    @Override
    public String toString() {
        return "CacheBean{" +
                "cacheKey='" + cacheKey + '\'' +
                ", cacheData='" + cacheData + '\'' +
                ", updateTime=" + updateTime +
                ", extendData='" + extendData + '\'' +
                ", cacheType='" + cacheType + '\'' +
                ", reserveTime=" + reserveTime +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of a subclass never equals a plain
        // CacheBean.
        if (o == null || getClass() != o.getClass()) return false;

        CacheBean cacheBean = (CacheBean) o;

        if (updateTime != cacheBean.updateTime) return false;
        if (reserveTime != cacheBean.reserveTime) return false;
        // Throws NullPointerException if this bean's cacheKey is null.
        if (!cacheKey.equals(cacheBean.cacheKey)) return false;
        if (cacheData != null ? !cacheData.equals(cacheBean.cacheData) : cacheBean.cacheData != null)
            return false;
        if (extendData != null ? !extendData.equals(cacheBean.extendData) : cacheBean.extendData != null)
            return false;
        return cacheType != null ? cacheType.equals(cacheBean.cacheType) : cacheBean.cacheType == null;

    }

    @Override
    public int hashCode() {
        int result = cacheKey.hashCode();
        result = 31 * result + (cacheData != null ? cacheData.hashCode() : 0);
        // Folds the long into an int by XORing its high and low halves. For example, updateTime =
        // 1L << 32 gives 0x100000001, and the int cast leaves 1.
        result = 31 * result + (int) (updateTime ^ (updateTime >>> 32));
        result = 31 * result + (extendData != null ? extendData.hashCode() : 0);
        result = 31 * result + (cacheType != null ? cacheType.hashCode() : 0);
        // Folded the same way as updateTime, so beans that are equal under equals get the same
        // hash.
        result = 31 * result + (int) (reserveTime ^ (reserveTime >>> 32));
        return result;
    }
}
