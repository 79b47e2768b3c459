/*
 * Connects a Cocos2d-x JavaScript game to an Android ad SDK (MimoSdk). The game calls static
 * methods here to show and hide banner, feed, interstitial and rewarded-video ads, and replies go
 * back to the game as JavaScript run on the GL thread. All state lives in static fields, and
 * setContext must run before the other methods because most of them use the stored Activity.
 * Startup goes through a privacy gate. When a marker file already exists in the app's files
 * directory, InitHelper starts the SDK directly. Otherwise GameBridge asks the player, and
 * acceptance writes the marker and checks permissions before InitSDK builds the ad workers in its
 * success callback.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.ad.NewsFeedAd;
import com.miui.zeus.mimo.sdk.ad.VideoController;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.mellador.util.GameBridge;
import com.xiaomi.ad.common.pojo.AdType;
import com.xiaomi.hy.dj.HyDJ;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SDKHelper {
    /**
     * Ad slot IDs. Each one is passed to its worker's factory or load call (CreateFeed,
     * CreateBanner, CreateRewardVideo), or to load/loadAndShow on the banner and interstitial
     * workers.
     */
    public static final String RewardVideoCodeId="YOUR_REWARD_VIDEO_CODE_ID";//激励视频广告位ID
    public static final String FeedCodeId="YOUR_FEED_CODE_ID";//信息流广告位ID
    public static final String BannerCodeId = "YOUR_BANNER_CODE_ID";//banner广告位ID
    public static final String fullVideoCodeId = "YOUR_FULL_VIDEO_CODE_ID"; //插屏视频广告位ID

    /**
     * Credentials passed unchanged to MimoSdk.init in InitSDK.
     */
    public static final String AppId ="YOUR_APP_ID";//AppID
    public static final String AppKey = "YOUR_APP_KEY";//AppKey
    public static final String AppToken = "YOUR_APP_TOKEN";

    /**
     * 标识
     */
    public final static String TAG_SDK_LOG = "【Native SDK】";
    /**
     * 是否初始化游戏成功的标识
     */
    private static boolean _GameInited = false;
    /**
     * 是否初始化SDK成功的标识
     */
    private static boolean _SDKInited = false;
    /**
     * Android主Activity
     */
    private static Activity _Activity = null;
    /**
     * 广告加载器
     */
    private static IAdWorker _FullScreenVideoWorker = null;
    /* 积分广告加载器 */
    private static IRewardVideoAdWorker _RewardedVideoAdWorker = null;
    /**
     * 信息流广告容器
     */
    private static FrameLayout _FeedContainer = null;
    /**
     * 信息流广告加载器
     */
    private static NewsFeedAd _NewsFeedAd = null;
    /**
     * 信息流广告视图
     */
    private static View _FeedView = null;

    /**
     * banner广告容器
     */
    private static FrameLayout _BannerContainer = null;
    /**
     * banner广告加载器
     */
    private static IAdWorker _BannerAdWorker = null;

    /**
     * 是否需要播放积分广告
     */
    private static boolean _NeedShowRewardVideo = false;
    /**
     * SID(每个用户一个所以通过本地缓存)
     */
    private static String _SID = null;
    /**
     * SID的文件路径
     */
    private static final String _SIDSubPath = "SID";

    /**
     * 是否显示隐私政策文件路径
     */
    private static final String _IsShowPrivacySubPath = "isShowPrivacy";

    //广告需要的权限
    public static final String[] NeedPermissionList = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Request code that RequestNecessaryPMS hands to ActivityCompat.requestPermissions, so the
     * Activity's permission-result callback receives 100 for this request.
     */
    public static int REQUEST_PERMISSIONS_CODE = 100;

    /**
     * Message text of the non-cancelable dialog built by ShowRequestPMSAlert, listing the two
     * permissions in NeedPermissionList.
     */
    public static final String NeedPermissionContent = "游戏基本功能将使用您的如下权限：\n" +
            "●电话：获取设备的唯一标识\n" +
            "●定位：获取设备的定位信息\n" +
            "拒绝权限会导致游戏无法进行";

    /**
     * Only logs and sets _GameInited. The flag is read only by InitCallback's log line, so this
     * call changes no other behaviour here.
     */
    public static void Init()
    {
        Log.e(TAG_SDK_LOG, "Init");

        _GameInited = true;
    }

    /**
     * 初始化回调
     */
    public static void InitCallback(){
        // Called at the end of InitSDK. It tells the game that privacy was accepted by running
        // window.onPrivacyAccept("true") through SafeEvalScript, which posts the call to the GL
        // thread.
        Log.e(TAG_SDK_LOG, String.format("GameInited:%b && _SDKInited：%b", _GameInited, _SDKInited));

        SafeEvalScript(String.format("window.onPrivacyAccept(\"%s\");", "true"));


    }

    /**
     * Entry point of the privacy gate. getIsShowPrivacy returns "" when the marker file is absent
     * and the file's contents otherwise, so only a file holding exactly "IsShowPrivaly" skips the
     * GameBridge prompt and the permission check.
     */
    public static void InitHelper(){
        String isShow = getIsShowPrivacy(_Activity);
        Log.e(TAG_SDK_LOG,"isShowPrivaly>>>>>>" +isShow);
        if(isShow.equals("IsShowPrivaly")){
            Log.e(TAG_SDK_LOG,"isShowPrivaly>>>>>>111" );
            InitSDK();
        }else {
            Log.e(TAG_SDK_LOG,"isShowPrivaly>>>>>>2222" );
            GameBridge.checkPrivacy();
        }
    }

    /**
     * Starts the ad SDK on the UI thread. The four ad workers are created only inside
     * onSdkInitSuccess, so until that callback runs the worker fields stay null. showAds returns
     * early, ShowFeed hides the feed, and the banner and interstitial calls log the exception they
     * catch.
     */
    public static void InitSDK()
    {
        Log.e(TAG_SDK_LOG, "Init SDK2222");

        //初始化
        _Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //初始化SDK
                MimoSdk.init(_Activity, AppId, AppKey, AppToken, new IMimoSdkListener() {
                    @Override
                    public void onSdkInitSuccess() {
                        Log.e(TAG_SDK_LOG, "onSdkInitSuccess");


                        // Creation order matters only for the fields. CreateFeed and CreateBanner
                        // also set _FeedContainer and _BannerContainer and attach them to the
                        // content view, which ShowFeed and hiddenBanner later depend on.
                        _FullScreenVideoWorker = CreateFullScreenVideo(fullVideoCodeId);
                        _RewardedVideoAdWorker=CreateRewardVideo(RewardVideoCodeId);
                        _NewsFeedAd = CreateFeed(FeedCodeId);
                        _BannerAdWorker = CreateBanner(BannerCodeId);


                    }

                    @Override
                    public void onSdkInitFailed() {
                        Log.e(TAG_SDK_LOG, "onSdkInitFailed");


                    }
                });

                //打开日志
                MimoSdk.setDebug(true);

                //HyDJ初始化
                HyDJ.getInstance().onMainActivityCreate(_Activity);
            }
        });
            // These lines run on the calling thread right after the runnable is posted. They do
            // not wait for the SDK callbacks, so the game gets onPrivacyAccept whether or not
            // initialization later succeeds.
            Log.e(TAG_SDK_LOG, "Init SDK3333");

            _SDKInited = true;

            InitCallback();

    }

    /**
     * 把设备标识传给游戏
     */
    public static void FWisEnd() {
        // Sends the value computed by getUniquePsuedoID to the game through window.iOSLoginMsg.
        // The call is posted to the GL thread in the same way SafeEvalScript does it.
        Log.d("FWisEnd---6", "FWisEnd");
        String uniquePsuedoID = getUniquePsuedoID();
        Log.d("FWisEnd---33333", uniquePsuedoID);
        final String script = String.format("window.iOSLoginMsg(\"%s\");", uniquePsuedoID);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }


    /**
     * Must be called with an Activity before any other method here, because the cast throws
     * ClassCastException for any other Context. It also registers the handler GameBridge runs when
     * the player accepts the privacy prompt.
     */
    public static void setContext(Context context) {
        _Activity = (Activity)context;

        GameBridge.setAcceptListener(new GameBridge.AcceptListener() {
            @Override
            public void onAccept() {
                // A failure to write the marker is ignored. The SDK still starts for this session,
                // but InitHelper will prompt again on the next launch because the file is missing.
                try {
                    WriteIsShowPrivaly(_Activity);
                } catch (Exception e) {
                }
                // When every permission in NeedPermissionList is granted, the SDK starts at once.
                // Otherwise a system request is made, and nothing in this handler starts the SDK
                // after that request is answered.
                if(HasNecessaryPMSGranted()){
                    InitSDK();
                }
                else{
                    RequestNecessaryPMS();
                }
            }
        });
    }

    /**
     * 显示广告Banner
     */
    public static void showBannerAds1() {
        // Loads and shows a banner into _BannerContainer, which sits at the bottom of the content
        // view. Before onSdkInitSuccess the worker is null, and the resulting exception is caught
        // and logged.
        Log.e(TAG_SDK_LOG, "Show Banner ");

        _Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    _BannerAdWorker.loadAndShow(BannerCodeId);
                } catch (Exception e) {
                    Log.e(TAG_SDK_LOG, "Show Banner Error:" + e);
                }
            }
        });
    }

    /**
     * Called with a flag from the game. Only 0 runs the privacy gate in InitHelper; any other
     * value does nothing.
     */
    public static void isShowPrivacy(int isShowPrivacy){
        Log.e(TAG_SDK_LOG,"isShowPrivaly----00" );
        if(isShowPrivacy == 0) {
            InitHelper();
        }
    }

    /**
     * 隐藏广告Banner
     */
    public static void hiddenBanner(){

        // Recycles the banner and swaps in a fresh worker and container on the UI thread. If the
        // worker is still null, the exception stops the sequence before the container is removed,
        // and it is only logged.
        Log.e(TAG_SDK_LOG, "hiddenBanner Banner ");
        _Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    _BannerAdWorker.recycle();
                    // A recycled worker can't show again, so a new one, in a new container, waits
                    // for the next showBannerAds1.
                    ((ViewGroup) _BannerContainer.getParent()).removeView(_BannerContainer);
                    // removeView has to run first. CreateBanner overwrites _BannerContainer, so
                    // after it runs the old container could no longer be detached through the
                    // field.
                    _BannerAdWorker = CreateBanner(BannerCodeId);
                } catch (Exception e) {
                    Log.e(TAG_SDK_LOG, "Hide Banner Error:" + e);
                }
            }
        });

    }

    /**
     * 显示开屏广告
     */
    public static void showOpenAd() {

    }

    /**
     * 显示插屏ADs
     */
    public static void fullVideoAds(){
        // With a ready ad, this shows it right away. Otherwise it starts a load, and the
        // onAdLoaded listener in CreateFullScreenVideo shows the ad once it arrives, so one call
        // covers both cases.
        Log.e(TAG_SDK_LOG, "fullVideoAds");
        _Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null worker before onSdkInitSuccess throws here, and the catch below logs
                    // it.
                    if (!_FullScreenVideoWorker.isReady()){
                        _FullScreenVideoWorker.load(fullVideoCodeId);
                    } else {
                        _FullScreenVideoWorker.show();
                    }
                } catch(Exception e) {
                    Log.e(TAG_SDK_LOG, "ShowFullScreenVideoError", e);
                }
            }
        });
    }

    /**
     * 显示Feed信息流
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public static void ShowFeed(int x, int y, int width, int height){
        // Shows the feed ad in a container placed by absolute pixel position and size. The ad view
        // is built once and reused; later calls only make the container visible again and move or
        // resize it.
        _Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Before onSdkInitSuccess, or after onSdkInitFailed, there is no feed ad and no
                // container, so the game is told to hide the feed as when no view is built.
                if(_NewsFeedAd == null){
                    SafeEvalScript("window.sdk.hideFeed();");
                    return;
                }
                if(_FeedView == null){
                    // updateAdView(null, 0) asks the ad for a fresh view. A null result means no
                    // ad content is available yet, and the game is then told to hide its feed
                    // area.
                    _FeedView = _NewsFeedAd.updateAdView(null, 0);
                    if(_FeedView!=null){
                        _FeedContainer.addView(_FeedView);
                        // HideFeed may have hidden the container while no view existed.
                        _FeedContainer.setVisibility(View.VISIBLE);
                        // Stretches the ad view 10% vertically, e.g. a 300-pixel-tall view draws
                        // as 330 pixels.
                        _FeedView.setPivotX(0);
                        _FeedView.setScaleY(1.1f);
                    }
                    else{
                        SafeEvalScript("window.sdk.hideFeed();");
                    }
                }
                else{
                    _FeedContainer.setVisibility(View.VISIBLE);
                }

                //"设置"显示Feed所在的父容器（当作_FeedView的容器）
                _FeedContainer.setBackgroundColor(Color.YELLOW);
                // Width and height go directly into FrameLayout.LayoutParams, and the margins
                // offset the container from the top-left of the content FrameLayout. For example,
                // ShowFeed(0, 100, 720, 400) gives a 720×400 box whose top edge is 100 pixels
                // down.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                params.leftMargin = x;
                params.topMargin = y;
                _FeedContainer.setLayoutParams(params);
                //视频信息流广告继续
                VideoController vc = _NewsFeedAd.getVideoController();
                // Only video feed ads have a controller. start() resumes playback each time the
                // feed is shown again.
                if (vc != null) {
                    vc.start();
                }
            }
        });

    }

    /**
     * Builds the feed container with wrap-content size, adds it to the Activity's content view,
     * and starts loading the ad. The container is created before the ad so that ShowFeed always
     * finds one whenever _NewsFeedAd is set.
     */
    private static NewsFeedAd CreateFeed(String codeId){
        //配置"显示Feed所在的容器
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        _FeedContainer = new FrameLayout(_Activity);
        _FeedContainer.setLayoutParams(params);

        // The cast relies on android.R.id.content being a FrameLayout, which lets ShowFeed use
        // FrameLayout.LayoutParams margins on the child.
        ViewGroup contentView = (FrameLayout) _Activity.findViewById(android.R.id.content);
        contentView.addView(_FeedContainer);

        //加载信息流广告
        NewsFeedAd feedAd = new NewsFeedAd(new MimoAdListener() {
            @Override
            public void onAdPresent() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdDismissed() {

            }

            @Override
            public void onAdFailed(String s) {
                Log.e(TAG_SDK_LOG, "Show Feed Error: " + s);
            }

            @Override
            public void onAdLoaded(int i) {
                Log.e(TAG_SDK_LOG, "Feed Ad Loaded");
            }

            @Override
            public void onStimulateSuccess() {

            }
        });

        // A load failure is only logged, and the ad object is still returned. ShowFeed then gets a
        // null view from updateAdView and tells the game to hide the feed.
        try{
            feedAd.load(codeId);
        }
        catch (Exception e){
            Log.e(TAG_SDK_LOG, "Load Feed Error", e);
        }

        return feedAd;
    }

    /**
     * 广告横幅
     */
    private static IAdWorker CreateBanner(String codeId){

        // Puts a new wrap-content container at the bottom of the content view and creates a banner
        // worker bound to it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity=Gravity.BOTTOM;
        _BannerContainer = new FrameLayout(_Activity);
        _BannerContainer.setLayoutParams(params);

        ViewGroup contentView = (FrameLayout) _Activity.findViewById(android.R.id.content);
        contentView.addView(_BannerContainer);

        try {
            // The method assigns _BannerAdWorker itself and then returns that field, so in InitSDK
            // and hiddenBanner the caller's assignment stores the same reference again.
            _BannerAdWorker = AdWorkerFactory.getAdWorker(_Activity,
                    _BannerContainer,
                    new MimoAdListener() {
                        @Override
                        public void onAdPresent() {
                            Log.e(TAG_SDK_LOG, "onAdPresent");
                        }

                        @Override
                        public void onAdClick() {
                            Log.e(TAG_SDK_LOG, "onAdClick");
                        }

                        @Override
                        public void onAdDismissed() {

                        }

                        @Override
                        public void onAdFailed(String s) {
                            Log.e(TAG_SDK_LOG, "Banner---onAdFailed"+ s);
                        }

                        @Override
                        public void onAdLoaded(int i) {



                        }

                        @Override
                        public void onStimulateSuccess() {

                        }
                    },
                    AdType.AD_BANNER);



        } catch (Exception e) {
            Log.e(TAG_SDK_LOG, "Create Banner Error :" + e);
        }

        return _BannerAdWorker;
    }


    /**
     * 插屏加载及展示
     */
    private static IAdWorker CreateFullScreenVideo(String codeId){
        // Creates the interstitial worker attached to the window's decor view, without loading
        // anything. Loading starts only from fullVideoAds.
        IAdWorker fullScreenVideoWorker = null;
        try {

            fullScreenVideoWorker = AdWorkerFactory.getAdWorker(
                    _Activity, (ViewGroup) _Activity.getWindow().getDecorView(),
                    new MimoAdListener() {
                        @Override
                        public void onAdPresent() {

                        }

                        @Override
                        public void onAdClick() {
                        }

                        @Override
                        public void onAdDismissed() {
                        }

                        @Override
                        public void onAdFailed(String s) {
                        }

                        @Override
                        public void onAdLoaded(int i) {
                            try {
                                // Uses the field rather than the local variable. This works
                                // because InitSDK stores the worker in _FullScreenVideoWorker
                                // before fullVideoAds can trigger a load.
                                _FullScreenVideoWorker.show();
                            } catch(Exception e) {
                                Log.e(TAG_SDK_LOG, "FullScreen Video Show Error", e);
                            }
                        }

                        @Override
                        public void onStimulateSuccess() {
                        }
                    },
                    AdType.AD_INTERSTITIAL);
        } catch (Exception e) {
            Log.e(TAG_SDK_LOG, "Create Fullscreen video error", e);
        }
        return fullScreenVideoWorker;
    }

    /**
     * Creates a rewarded-video worker for codeId, attaches a listener that reports completed views
     * to the game, and starts loading at once so the ad is ready for the next showAds. Any
     * exception makes it return null.
     */
    private static IRewardVideoAdWorker CreateRewardVideo(String codeId){
        IRewardVideoAdWorker rewardVideoAdWorker=null;
        try {

            rewardVideoAdWorker = AdWorkerFactory.getRewardVideoAdWorker(
                    _Activity,
                    codeId,
                    AdType.AD_REWARDED_VIDEO);

            rewardVideoAdWorker.setListener(new MimoRewardVideoListener() {
                // Belongs to this listener instance, and so to one worker. Each worker showAds
                // creates starts with the flag false.
                private boolean videoComplete = false;

                @Override
                public void onAdPresent() {
                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onAdDismissed() {
                    Log.e(TAG_SDK_LOG, "Load Reward Video onAdDismissed:");
                    // The game receives this message only when the video played to its end; no
                    // other callback here reports to the game.
                    if (videoComplete) {
                        String js = String.format("window.iOSSendMsg(\"%s\");", "unityAds1");
                        SafeEvalScript(js);
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    Log.e(TAG_SDK_LOG, "Load Reward Video Failed:"+ s);
                }

                @Override
                public void onAdLoaded(int i) {
                }

                @Override
                public void onStimulateSuccess() {
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoComplete() {
                    videoComplete = true;
                }
            });

            // A fresh worker is normally not ready, so this starts the preload used by the next
            // showAds.
            if (!rewardVideoAdWorker.isReady()) {
                rewardVideoAdWorker.load();
            }

        }
        catch(Exception e){
            Log.e(TAG_SDK_LOG, "Video Ad Worker Error : ", e);
            // A null result makes the next showAds log and return without showing anything.
            return null;
        }

        return rewardVideoAdWorker;
    }


    /**
     * Shows the current rewarded video on the UI thread and then replaces the worker with a newly
     * preloaded one. The shown worker's own listener still reports the reward when its ad is
     * dismissed.
     */
    public static void showAds() {

        Log.e(TAG_SDK_LOG, "ShowRewardVideo");
        // Null here means InitSDK's success callback has not run yet, or CreateRewardVideo failed.
        if(_RewardedVideoAdWorker==null)
        {

            Log.e(TAG_SDK_LOG, "RewardedVideoAdWorker is null");
            return;
        }

        _NeedShowRewardVideo = true;
        _Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
        try {
                _RewardedVideoAdWorker.show();

                // Runs only when show() did not throw, so a failing worker stays in the field and
                // is tried again on the next call.
                _RewardedVideoAdWorker=CreateRewardVideo(RewardVideoCodeId);

            } catch(Exception e) {
                Log.e(TAG_SDK_LOG, "Show Reward Video Error: ", e);
            }
            }
        });

    }

    /**
     * From Android 6.0 (API 23) on, this requests READ_PHONE_STATE alone with request code 0 when
     * it is not granted. On older versions permissions are granted at install, so nothing happens.
     */
    private static void CheckSelfPermission(){//检查权限是否被允许
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = ContextCompat.checkSelfPermission(_Activity, Manifest.permission.READ_PHONE_STATE);
            if(checkPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(_Activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            }
        }

    }

    /**
     * Overwrites the file with the string's bytes in the platform default charset. ReadFileData
     * decodes with the same charset.
     */
    private static void WriteFileData(File sidFile,String sid) throws IOException {
        FileOutputStream out = new FileOutputStream(sidFile);
        byte[] data = sid.getBytes();
        out.write(data);
        out.close();
    }

    /**
     * Creates or overwrites the privacy marker in the app's files directory with the exact text
     * that InitHelper compares against.
     */
    public static void WriteIsShowPrivaly(Context context) throws IOException {
        File isPrivaly = new File(context.getFilesDir(),_IsShowPrivacySubPath);
        FileOutputStream out = new FileOutputStream(isPrivaly);
        byte[] data = "IsShowPrivaly".getBytes();
        out.write(data);
        out.close();

    }

    /**
     * Reads the whole file into one array sized by its length cast to int, then decodes it with
     * the default charset. An empty file yields "".
     */
    private static String ReadFileData(File sidFile) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(sidFile, "r");
        byte[] data = new byte[(int)raf.length()];
        raf.readFully(data);
        raf.close();
        return new String(data);
    }

    /**
     * Two dates count as the same day when their yyyy-MM-dd forms in the default time zone are
     * equal. For example, 23:59 and 00:01 on the next day give different strings.
     */
    private static boolean IsSameDay(
            Date d1,
            Date d2){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr1 = dateFormat.format(d1);
        String dateStr2 = dateFormat.format(d2);
        if(dateStr1.equals(dateStr2)){
            return true;
        }
        return false;
    }

    /**
     * 初始化SID
     */
    private static void InitSID(Context context){
        //从本地文件读取出SID
        _SID = CreateSID(context);
        // Only logs. _SID was assigned from CreateSID on the line before.
        Log.e(TAG_SDK_LOG, "+++++++++++++++++++++++++++");
    }

    /**
     * 创建SID
     */
    private static final synchronized String CreateSID(Context context){
        // synchronized, so two concurrent first calls cannot each write a different UUID. Once the
        // file exists, every call returns the same value.
        File sidFile = new File(context.getFilesDir(),_SIDSubPath);
        try {
            // Only the first call writes a random UUID; later calls just read it back. Any I/O
            // failure is rethrown unchecked.
            if(!sidFile.exists()) {
                WriteFileData(sidFile,UUID.randomUUID().toString());
            }
            return ReadFileData(sidFile);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static final String getIsShowPrivacy(Context context){
        // Stays "" when the file does not exist, so InitHelper takes the GameBridge prompt path.
        String isShow = "";
        File showPrivaly = new File(context.getFilesDir(),_IsShowPrivacySubPath);
        try {
            if(showPrivaly.exists()) {


                isShow = ReadFileData(showPrivaly);
            }
        }catch (Exception e){
            // A read error is rethrown as an unchecked RuntimeException and is not caught by
            // InitHelper.
            throw  new  RuntimeException(e);
        }
        return  isShow;
    }




    /**
     * 判断是否已开启必要权限
     */
    public static boolean HasNecessaryPMSGranted(){
        // Stops at the first denied permission. With an empty NeedPermissionList the loop does not
        // run and the result is true.
        boolean allGranted = true;
        for(int i=0;i<NeedPermissionList.length;++i){
            int permission = ActivityCompat.checkSelfPermission(_Activity, NeedPermissionList[i]);
            if(permission != PackageManager.PERMISSION_GRANTED){
                allGranted = false;
                break;
            }
        }

        return allGranted;
    }


    /**
     * 显示申请必要权限的权限提示
     */
    public static void ShowRequestPMSAlert() {
        // Clicking OK is the only way to close the dialog, because it cannot be cancelled. That
        // click then runs RequestNecessaryPMS.
        AlertDialog dialog=new AlertDialog.Builder(_Activity).setMessage(NeedPermissionContent).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                RequestNecessaryPMS();
            }
        }).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * 申请必要权限
     */
    public static void RequestNecessaryPMS(){//检查权限是否被允许
        // Collects only the permissions that are not yet granted, so a repeated call never asks
        // again for ones already held.
        List<String> permissions = new ArrayList<>();
        for(int i=0;i<NeedPermissionList.length;++i){
            int permission = ActivityCompat.checkSelfPermission(_Activity, NeedPermissionList[i]);
            if(permission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(NeedPermissionList[i]);
            }
        }

        // When everything is already granted, no request is made, and the Activity gets no
        // permission-result callback.
        if(permissions.size()>0){
            String[] permissionStr = new String[permissions.size()];
            permissions.toArray(permissionStr);
            ActivityCompat.requestPermissions(_Activity,permissionStr, REQUEST_PERMISSIONS_CODE);
        }
    }


    /**
     * 取得手机唯一标识（系列号）
     */
    public static String getUniquePsuedoID() {

        String android_SerialKey = "";
        // "35" followed by 13 digits, each the length of one build property modulo 10, so the
        // string is always 15 characters long. For example, a BOARD of length 7 adds the digit 7
        // and a MODEL of length 12 adds 2.
        String androidSN = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10;
        try {
            // Build.SERIAL is read through reflection, and its String hash becomes the low 64 bits
            // of the UUID, with androidSN's hash as the high 64 bits. Each int hash is
            // sign-extended to a long.
            android_SerialKey = android.os.Build.class.getField("SERIAL").get(null).toString();
            return new UUID(androidSN.hashCode(), android_SerialKey.hashCode()).toString();
        } catch (Exception e) {
            // If the reflective read fails, the fixed string "serial" stands in for the serial, so
            // the result depends only on the build-property digits.
            return new UUID(androidSN.hashCode(), ("serial").hashCode()).toString();

        }

    }

    /**
     * 安全执行Js脚本
     * @param script
     */
    private static void SafeEvalScript(final String script){
        // Posts the script to the GL thread, since this class calls it from the UI thread and SDK
        // callbacks while the Cocos JavaScript engine runs on the GL thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

        /**
         * 隐藏Feed信息流
         */
    public static void HideFeed(){
        _Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hidden with GONE, so it takes no layout space. ShowFeed makes it visible again.
                // The container exists only after onSdkInitSuccess.
                if(_FeedContainer != null){
                    _FeedContainer.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * These Activity lifecycle hooks have empty bodies, so calling any of them has no effect on
     * the ads or on the SDK.
     */
    public static void OnPause(){
    }

    public static void OnResume(){
    }
    public static void OnDestroy(){
    }
    public static void OnStart(){}
    public static void OnRestart(){}
    public static void OnStop(){}
    public static void OnActivityResult(int requestCode, int resultCode, Intent data){}
    public static void OnSaveInstanceState(Bundle outState){}
    public static void OnRestoreInstanceState(Bundle outState){}
    public static void OnNewIntent(Intent intent){}

    public static void OnBackPressed(){
    }
    public static void OnConfigurationChanged(Configuration newConfig){
    }
}
