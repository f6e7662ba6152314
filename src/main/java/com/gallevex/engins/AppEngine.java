/*
 * Keeps the logged-in User in an in-memory global map and in a disk-backed Cache, both under the
 * key "user", and derives login state and the token from it. Lookup tries memory, then the cache,
 * then falls back to an empty User. Logout and fromWhere route to MainActivity or LoginActivity,
 * and the IM values live separately in preferences under four fixed keys.
 */
package com.gallevex.engins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dornenia.framework.app.QSTAppManager;
import com.dornenia.framework.cache.Cache;
import com.dornenia.framework.utils.NetWorkUtils;
import com.dornenia.framework.utils.PreferencesUtils;
import com.dornenia.framework.utils.StringUtils;
import com.dornenia.framework.utils.okHttp.OkHttpUtils;
import com.gallevex.activity.LoginActivity;
import com.gallevex.activity.MainActivity;
import com.gallevex.application.KYApplication;
import com.gallevex.beans.User;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class AppEngine {
    /**
     * 检测网络是否可用
     */
    public static boolean isNetworkAvailable() {
        KYApplication context = KYApplication.getInstance();
        if (context == null)
            return false;
        return NetWorkUtils.isNetworkAvailable(context);
    }

    public static void saveOrUpDateUserCertificate(User user) {
        // A null user is ignored, so this method never replaces a stored credential with null.
        if (user == null)
            return;
        QSTAppManager.globalObjManager.put("user", user);
        Cache.get(KYApplication.getInstance()).put("user", user);
    }

    public static User findUserCertificate() {
        User user = null;
        if (QSTAppManager.globalObjManager.containsKey("user")) {
            user = (User) QSTAppManager.globalObjManager.get("user");
        }
        // This fallback does not copy the user back into the memory map, so later lookups keep
        // reading the cache.
        if (user == null) {
            user = (User) Cache.get(KYApplication.getInstance()).getObject("user");
        }
        if(user!=null){
            return user;
        }
        // No stored user: cancel pending requests and hand back an empty user
        OkHttpClient httpClient = OkHttpUtils.getInstance().getOkHttpClient();
        if (httpClient != null) {
            // Only calls still waiting in the dispatcher queue are cancelled; calls already
            // running are left alone.
            for (Call c : httpClient.dispatcher().queuedCalls()) {
                c.cancel();
            }
        }
        return new User();
    }

    /**
     * 用户是否登录
     */
    public static boolean isUserLogin() {
        User user = findUserCertificate();
        // Because findUserCertificate never returns null, login depends on the id: the empty
        // fallback User, or any user with an empty id, counts as logged out.
        return user != null && StringUtils.isNotEmpty(user.getId());
    }

    public static String getToken() {
        // The user id serves as the token; with nothing stored, this reads the id of the empty
        // fallback User.
        return findUserCertificate().getId();
    }

    /**
     * 注销时清空内置的用户凭证
     */
    public static void clearUserEvidenceInfo() {
        // When the key is present, the whole global map is cleared, not only the user entry. The
        // disk cache is emptied entirely in either case.
        if (QSTAppManager.globalObjManager.containsKey("user")) {
            QSTAppManager.globalObjManager.clear();
        }
        Cache.get(KYApplication.getInstance()).clear();
    }

    public static void saveOrUpdateUserCertificate(User user) {
        saveOrUpDateUserCertificate(user);
    }

    /**
     * 登出
     * @param activity
     * @param name
     */
    public static void loginout(Activity activity, String name) {
        // From MainActivity the login screen opens on top. From any other screen, every tracked
        // activity is popped first and MainActivity is started fresh. Credentials are cleared
        // after startActivity in both branches.
        if(activity instanceof MainActivity){
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            clearUserEvidenceInfo();
        }else{
            QSTAppManager.popAllAct();
            Intent intent2 = new Intent(activity, MainActivity.class);
            activity.startActivity(intent2);
            clearUserEvidenceInfo();
        }
    }

    /**
     * Passes whereCode to MainActivity as the "fromWhere" extra and finishes the caller; the
     * Context overload below sends the same extra but leaves the caller open.
     */
    public static void fromWhere(Activity activity, int whereCode){
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("fromWhere", whereCode);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 存储imsdk id
     *
     * @param context
     */
    public static void saveImInfo(Context context, String userID, String userSig, String sdkAppID, String accountType) {
        // The account type is stored under "accType"; clearImInfo must remove these same four
        // keys.
        PreferencesUtils.putString(context, "userID", userID);
        PreferencesUtils.putString(context, "userSig", userSig);
        PreferencesUtils.putString(context, "sdkAppID", sdkAppID);
        PreferencesUtils.putString(context, "accType", accountType);
    }

    /**
     * 移除imsdk id
     *
     * @param context
     */
    public static void clearImInfo(Context context) {
        PreferencesUtils.removeString(context, "userID");
        PreferencesUtils.removeString(context, "userSig");
        PreferencesUtils.removeString(context, "sdkAppID");
        PreferencesUtils.removeString(context, "accType");
    }
    public static void fromWhere(Context context, int whereCode){
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("fromWhere", whereCode);
        context.startActivity(intent);
    }
}
