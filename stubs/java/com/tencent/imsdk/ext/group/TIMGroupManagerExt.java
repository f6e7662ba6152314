/*
 * Stand-in for the Tencent IM SDK (see ImCloud): a group's introduction, kept by the cloud.
 */
package com.tencent.imsdk.ext.group;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.ImCloud;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt INSTANCE = new TIMGroupManagerExt();

    public static TIMGroupManagerExt getInstance() {
        return INSTANCE;
    }

    public static class ModifyGroupInfoParam {
        final String groupId;
        String introduction;

        public ModifyGroupInfoParam(String groupId) {
            this.groupId = groupId;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }
    }

    public void modifyGroupInfo(ModifyGroupInfoParam param, final TIMCallBack callBack) {
        JsonObject body = new JsonObject();
        body.addProperty("groupId", param.groupId);
        body.addProperty("introduction", param.introduction);
        ImCloud.call("group/modify", body, new ImCloud.Result() {
            @Override
            public void done(JsonObject reply, String error) {
                if (error != null) callBack.onError(10007, error);
                else callBack.onSuccess();
            }
        });
    }

    public void getGroupDetailInfo(List<String> groupIds, final TIMValueCallBack<List<TIMGroupDetailInfo>> callBack) {
        JsonObject body = new JsonObject();
        JsonArray ids = new JsonArray();
        for (String id : groupIds) ids.add(id);
        body.add("groupIds", ids);
        ImCloud.call("group/info", body, new ImCloud.Result() {
            @Override
            public void done(JsonObject reply, String error) {
                if (error != null) {
                    callBack.onError(10007, error);
                    return;
                }
                List<TIMGroupDetailInfo> list = new ArrayList<>();
                for (JsonElement e : reply.getAsJsonArray("groups")) {
                    JsonObject g = e.getAsJsonObject();
                    JsonElement intro = g.get("introduction");
                    list.add(new TIMGroupDetailInfo(g.get("groupId").getAsString(),
                            intro == null || intro.isJsonNull() ? "" : intro.getAsString()));
                }
                callBack.onSuccess(list);
            }
        });
    }
}
