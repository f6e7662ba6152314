/*
 * Wraps one list of PostBean entries; the getter returns the stored list, which stays null until
 * it is set.
 */
package com.gallevex.beans;

import java.io.Serializable;
import java.util.List;

public class PostNetBean implements Serializable {

    private List<PostBean> userPostDTOList;

    public List<PostBean> getUserPostDTOList() {
        return userPostDTOList;
    }

    public void setUserPostDTOList(List<PostBean> userPostDTOList) {
        this.userPostDTOList = userPostDTOList;
    }

}
