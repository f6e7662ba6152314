/*
 * Pairs a list of PayHistoryBean entries with an int count. The count is set separately and is
 * never derived from the list size or checked against it, so the two can differ.
 */
package com.gallevex.beans;

import java.io.Serializable;
import java.util.List;

public class PayHistoryListBean implements Serializable {
    private List<PayHistoryBean> consumptionList; //列表
    private int count;

    public List<PayHistoryBean> getConsumptionList() {
        return consumptionList;
    }

    public void setConsumptionList(List<PayHistoryBean> consumptionList) {
        this.consumptionList = consumptionList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
