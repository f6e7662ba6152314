/*
 * Checks the server for a newer build and, if one exists, downloads, verifies and installs it. The
 * enqueued checkUpdate callback compares the server version with the installed versionCode as
 * doubles and shows a dialog when the server's is higher. Confirming starts a worker thread that
 * streams the APK into internal storage under a progress dialog, keeps it only if its package name
 * and signatures match the installed app, then opens the system installer through a FileProvider
 * URI; declining ends the process. getLatestVersion must set the singleton's mContext1 before
 * downloadFile reads it.
 */
package com.gallevex.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.StringUtils;
import com.gallevex.R;
import com.gallevex.beans.CheckUpdateBean;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;
import com.gallevex.utils.DialogUtils;
import com.gallevex.utils.NumberUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 检查app的版本是否需要更新，若需要更新，则弹出更新对话框
 */

public class VersionChecker {

    private static final String TAG = VersionChecker.class.getSimpleName(); // 获取类名

    /**
     * Single instance behind the static entry point, so every check shares its mContext1 field.
     */
    private static VersionChecker mChecker = new VersionChecker();  //创建版本检查器类，创建其对象
    private static final String savePath = "/sdcard/updateAPK/";    //保存路径
    /**
     * Written by each getLatestVersion call and read by downloadFile on the worker thread; a newer
     * check replaces the context an earlier download uses.
     */
    private Context mContext1;  //上下文对象

    public static final String APK_URL = "apkURL";   //apk下载路径
    public static final String SERVER_VERSION = "version";   //版本号
    public static final String CHANGE_LOG = "changeLog";

    /*检测当前应用的版本*/
    public static void requestCheck(Context mContext, String url) {
        mChecker.getLatestVersion(mContext, url);
    }

    /*联网获取最新版本并与本地版本比较*/
    private JSONObject getLatestVersion(Context mContext, String url) {
        mContext1 = mContext;
        MainService mainService = QST_RetrofitApi.getDefault().create(MainService.class);
        Call<BaseResBean<CheckUpdateBean>> call = mainService.checkUpdate();
        call.enqueue(new Callback<BaseResBean<CheckUpdateBean>>() {
            @Override
            public void onResponse(Call<BaseResBean<CheckUpdateBean>> call, Response<BaseResBean<CheckUpdateBean>> response) {
                // body() is null for non-2xx replies; judgeResponse turns null into the
                // network-error text, so the success branch below always has a non-null body.
                BaseResBean<CheckUpdateBean> body = response.body();
                String judgeResponse = QST_RetrofitApi.judgeResponse(body);
                if (QST_RetrofitApi.RESPONSE_SUCCESS.equals(judgeResponse)) {
                    //获得本地APP的版本
                    double localVersion = getLocalVersion(mContext);
                    //获得服务器保存APP的版本
                    double serVersion = NumberUtils.stod(body.getOut_data().getVersion());
                    Log.d("kk", "检测版本更新: " + serVersion + "本地版本" + localVersion);
                    /*对比本地版本与服务器保存版本，如果服务器版本高，进行更新，否则保持原来状态*/
                    if (localVersion >= serVersion) {
                        // 已是最新版本，不做提示
                        Log.d("kk", "onResponse: 已是最新版本");
                    } else {
                        //创建更新提示框，选择升级还是退出
                        final DialogUtils dialog = new DialogUtils(mContext);
                        View s = dialog.setDialog(false, R.layout.dialog_check_update, Gravity.CENTER, 23, 0, 23, 0);
                        TextView mCommit = (TextView) s.findViewById(R.id.submit);//提交
                        TextView mCancle = (TextView) s.findViewById(R.id.cancel);//取消
                        mCommit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {  //实现一个点击事件
                                dialog.dismiss();
                                /*去下载*/
                                try {
                                    // Read from the body captured by this callback; an empty or
                                    // null URL leaves the dialog dismissed with no download
                                    // started.
                                    String apkURL = body.getOut_data().getDownloadUrl();
                                    if (StringUtils.isNotEmpty(apkURL)) {
                                        //下载,在子线程中执行
                                        downLoadApk(mContext, apkURL);
                                        Log.d("kk", "检测版本更新: 下载地址" + apkURL);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        mCancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Declining the update terminates the whole process rather than
                                // returning to the app.
                                System.exit(0);//退出
                            }
                        });
                        dialog.showDialog(s);
                    }
                } else {
                    // Any non-success result from judgeResponse, such as a server message or the
                    // network-error text, is shown as a toast.
                    ToastUtils.show(judgeResponse);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<CheckUpdateBean>> call, Throwable t) {
                ToastUtils.show(t.getMessage());
            }
        });
        return null;
    }

    /*从网络上下载APK并安装，耗时的操作放在子线程中进行*/
    private void downLoadApk(Context mContext, final String
            downURL /* 下载地址 */) {
        //创建一个进度条对话框
        final ProgressDialog pd;
        pd = new ProgressDialog(mContext);  //创建它的一个对象
        pd.setCancelable(false);    //点击空白处不能退出
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);  //该对话框是一个水平的样式
        pd.setMessage("正在下载");
        pd.show();  //弹出对话框
        /*开启一个子线程*/
        new Thread() {
            public void run() {
                // Steps run in the order download, signature check, pause, install, dismiss; an
                // exception at any step skips the rest, dismisses the dialog and logs the message.
                try {
                    File file = downloadFile(downURL ,pd);
                    // A file that fails the check is deleted before the IOException is raised, so
                    // a rejected package never reaches installApk.
                    if (!isSignedLikeInstalledApp(mContext, file)) {
                        file.delete();
                        throw new IOException("安装包签名校验失败");
                    }
                    sleep(3000);
                    installApk(mContext, file);
                    pd.dismiss(); //结束掉进度条对话框
                } catch (Exception e) {
                    pd.dismiss(); //结束掉进度条对话框
                    Log.e(TAG, "下载新版本失败，原因：" + e.getMessage());
                }
            }
        }.start();
    }

    /*下载文件，保存到本地并返回该文件，下载过程中更新进度条*/
    private File downloadFile(String apkPath, ProgressDialog pd) throws Exception{
        // 文件保存在应用内部存储目录，只要该目录可用即可下载
        if (mContext1.getFilesDir() != null) {
            // The file is written under internal app storage, so external storage is not required.
            URL url = new URL(apkPath); //服务器绝对路径，在调用的方法那里以参数形式传入
            /*打开一个连接*/
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            InputStream is = null;
            FileOutputStream fos = null;
            BufferedInputStream bis = null;
            try {
                conn.setConnectTimeout(5000);

                // getContentLength returns -1 when the server sends no length. For a
                // 3,145,728-byte APK the maximum is 3,145,728 and the loop below reaches it after
                // the last chunk.
                pd.setMax(conn.getContentLength());    //设置进度条最大值为内容总长度,显示内容总长度
                is = conn.getInputStream(); //拿到文件流

                // Always the same kylive.apk path, and FileOutputStream truncates an existing
                // file, so each download replaces the previous one.
                String path = mContext1.getFilesDir().getPath() + File.separator + "kylive.apk";
                File file = new File(path);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                //FileOutputStream 是文件输出流用于写出到文件的输出流
                fos = new FileOutputStream(file);
                bis = new BufferedInputStream(is);
                byte[] buffer = new byte[1024];
                //读取到的文件长度
                int len;
                //进度条进度
                int processed = 0;
                // read returns at most 1024 bytes, or -1 at end of stream; only len bytes are
                // written, so a 3,000-byte file is written as 1024, 1024 and 952.
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    processed += len;
                    /*获取进度显示在进度对象中*/
                    pd.setProgress(processed);
                }
                // Closed before returning so the file is complete when it is verified; the finally
                // block closes them again, which closeQuietly tolerates.
                fos.close();
                bis.close();
                is.close();
                return file;
            } finally {
                closeQuietly(fos);
                closeQuietly(bis);
                closeQuietly(is);
                conn.disconnect();
            }
        } else {
            // Reached only when getFilesDir() returns null; the exception goes to downLoadApk's
            // catch, which logs it.
            throw new IOException("未发现有SD卡");  //直接抛出异常
        }
    }

    /**
     * Null-safe close that discards IOException, so cleanup in a finally block cannot replace the
     * exception or return value already in flight.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /*校验下载的安装包与当前应用的包名和签名是否一致*/
    private static boolean isSignedLikeInstalledApp(Context mContext, File file) {
        PackageManager pkgManager = mContext.getPackageManager();
        // Null when the file cannot be parsed as a package; that case and a package name different
        // from this app's are both rejected.
        PackageInfo archiveInfo = pkgManager.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !mContext.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pkgManager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same number of signatures in the same order; a null or empty
            // signature list from the archive is rejected.
            return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The authority packageName + ".fileprovider" must match a FileProvider declared for this app,
     * or getUriForFile throws IllegalArgumentException; the read grant lets the installer open the
     * content URI, and FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    private void installApk(Context mContext, File file) {
        // The file lies in private storage, so the installer gets it through the app's FileProvider.
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
        //Intent:简化了应用程序之间的交互，只需简单设置,可以让程序调用相机，播放MP3等操作
        Intent intent = new Intent();//创建一个意图对象
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }

    /*  ------------------------------版本检测----------------       */
    /**
     * 获取本地应用程序版本
     * getLocalVersion功能：获得本地应用程序版本
     *
     * @param mContext 上下文
     * @return 返回对应的版本号，获取失败时返回0.0
     */
    private static double getLocalVersion(Context mContext) {
        PackageInfo pkgInfo = null; //PackageInfo读取所安装的app程序信息
        PackageManager pkgManager = mContext.getPackageManager();//获取包（程序）的管理者
        try {
            //根据本应用的包名获取包信息
            pkgInfo = pkgManager.getPackageInfo(mContext.getPackageName(), 0);
            // versionCode is an int widened to double, so 12 becomes 12.0 for the comparison with
            // the server value.
            double version = pkgInfo.versionCode;   //根据android系统拿出版本号
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "获取应用程序版本失败，原因：" + e.getMessage());
            // 0.0 makes any server version above zero open the update dialog.
            return 0.0;
        }
    }
}
