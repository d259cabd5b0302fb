/*
 * Tracks which APK URLs are being downloaded and reacts to download status messages on the main
 * thread. Download code posts a status code with its arguments through sendMessage, and the
 * handler logs start and progress. On error or completion the handler drops the URL from the list,
 * and on completion it also installs the file and reports a downloadComplete event using the map
 * given to setReportArgs. The singleton, context, handler and report map are static and shared,
 * and addUrl lets callers skip a URL that is already being downloaded.
 */
package com.dalnetra.interactionlib.manager;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dalnetra.interactionlib.tools.ReportUtil;
import com.dalnetra.interactionlib.tools.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadManager {

    public  static final String TAG =DownloadManager.class.getSimpleName();

    /**
     * Status codes carried in Message.what; each expects its own layout of arguments in the
     * Object[] payload, as read by the handler below.
     */
    public static final int DOWN_START = 100;//开始
    public static final int DOWN_LOADING = 101;//下载中
    public static final int DOWN_ERROR = 102;//失败
    public static final int DOWN_COMPLETE = 103;//成功

    private static DownloadManager instance;

    private static Context mContext;

    /**
     * Bound to the main looper, so handling runs on the UI thread whatever thread sent the
     * message. Payloads are DOWN_START [url, size], DOWN_LOADING [progress], DOWN_ERROR [url] and
     * DOWN_COMPLETE [file, url], and the casts need the exact boxed types: a progress of Integer
     * 50 instead of Double 50.0 throws ClassCastException.
     */
    private static Handler mDownHandler = new Handler(Looper.getMainLooper()) {//主线程handler
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final Object[] params = (Object[]) msg.obj;
            String url;
            switch (msg.what) {
                case DOWN_START:
                    url = (String) params[0];
                    int size = (int) params[1];
                    Log.d(TAG, "开始下载" + url + " apk 大小：" + size);
                    break;
                case DOWN_LOADING:
                    double progress = (double) params[0];
                    Log.d(TAG, "下载进度=====" + progress + "%");
                    break;
                case DOWN_ERROR:
                    url = (String) params[0];
                    Log.d(TAG, "下载失败" + url);
                    if (url != null) {
                        // Removing the URL lets addUrl accept the same link again for a retry.
                        DownloadManager.getInstance(mContext).removeUrl(url);
                    }
                    break;
                case DOWN_COMPLETE:
                    File file = (File) params[0];
                    url = (String) params[1];
                    Log.d(TAG, "下载成功" + url);

                    // API 24 (N) and above goes through installApkAbove7; older devices use
                    // installApk.
                    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                        Tools.installApkAbove7(mContext, file);
                    }else{
                        Tools.installApk(mContext, file);
                    }

                    //下载完成
                    if (url != null) {
                        // reportParams must already have been set through setReportArgs; the event
                        // key is written into that same map object, so the caller's map changes
                        // too.
                        reportParams.put("event", "downloadComplete");
                        ReportUtil.getInstance().reportAct(reportParams);
                        // Done after the report, so the URL can be queued again by addUrl once the
                        // install is under way.
                        DownloadManager.getInstance(mContext).removeUrl(url);
                    }
                    break;
            }
        }
    };

    /**
     * The varargs array becomes msg.obj, which the handler casts back to Object[]; since the
     * message is posted to the main looper, this can be called from any thread.
     */
    public void sendMessage(int what, Object... params) {
        Message downMessage = mDownHandler.obtainMessage(what, params);
        mDownHandler.sendMessage(downMessage);
    }

    /**
     * One map shared by every download, replaced as a whole each time setReportArgs is called.
     */
    private static Map<String, Object> reportParams;

    /**
     * Created lazily by getDownUrlList; holds the URLs currently downloading, without duplicates
     * because addUrl checks first.
     */
    private List<String> downUrlList;

    private DownloadManager(Context ctx) {
        // Stored in the static field the handler uses for installs and for reaching the singleton.
        mContext=ctx;
    }

    /*
     * 返回一个单例的对象
     */
    public static DownloadManager getInstance(Context ctx) {
        // Double-checked locking: only the first caller's context is kept, and a context passed on
        // later calls is ignored.
        if (instance == null) {//判断是否实例化
            synchronized (DownloadManager.class) {
                if (instance == null)//双重验证，类锁住
                    instance = new DownloadManager(ctx);
            }
        }
        return instance;
    }

    public List<String> getDownUrlList(){
        if(downUrlList==null){
            downUrlList=new ArrayList<>();
        }
        return downUrlList;
    }

    /**
     * Returns false and adds nothing when the URL is already tracked; for example, adding "a"
     * gives true, and adding it again gives false until removeUrl("a") runs.
     */
    public boolean addUrl(String url){
        if(getDownUrlList().contains(url)){
            return false;
        }
        // The contains check above went through getDownUrlList, so the list is non-null here.
        downUrlList.add(url);
        return true;
    }

    /**
     * Called only from the handler on error or completion; a URL not in the list is ignored.
     */
    private void removeUrl(String url){
        downUrlList=getDownUrlList();
        if(downUrlList!=null && downUrlList.contains(url)){
            downUrlList.remove(url);
            Log.d(TAG, "移除下载链接");
        }
    }

    //设置本次展示广告上报参数
    public static void setReportArgs(Map<String, Object> params) {
        // Keeps the caller's map object itself, which the completion branch later writes into.
        reportParams = params;
    }
}
