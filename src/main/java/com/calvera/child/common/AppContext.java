/*
 * Sets up process-wide state when the app starts. onCreate records this object as the static
 * instance, builds the image-loading options and disk cache, computes the JSON cache path prefixes
 * under the private files directory, and starts the push service. The rest of the app shares state
 * through public static fields instead of passing it around. getInstance returns null until
 * onCreate has run. The DAOs in this package reach the Android context through
 * getInstance().getApplicationContext(), so they need onCreate to have finished first.
 */
package com.calvera.child.common;

import android.app.Application;
import android.graphics.Bitmap;

import cn.jpush.android.api.JPushInterface;

import com.calvera.child.R;
import com.calvera.child.util.Logger;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashSet;
import java.util.List;

public class AppContext extends Application {
    private final String TAG = "<AppContext>";
    /**
     * Built by initImageLoader and passed to imageLoader.init, so it is null before onCreate.
     */
    public static ImageLoaderConfiguration cofig_default;
    /**
     * The library's singleton loader, fetched and initialised in initImageLoader.
     */
    public static ImageLoader imageLoader;
    /**
     * A relative directory name that StorageUtils.getOwnCacheDirectory resolves into the
     * disk-cache directory.
     */
    public static String cache_default = "ChildCloud/Teacher/ImageCaches";
    /**
     * Assigned in onCreate and never cleared, so it stays null only while the process is still
     * starting.
     */
    private static AppContext instance = null;

    public static AppContext getInstance() {
        return instance;
    }

    public static String companyname = "companyname", company_id = "company_id";
    public static List classInfos;

    /**
     * Never calls cacheOnDisc, so with the library default these images are held only in the
     * memory cache. The video icon stands in for empty or failed URIs.
     */
    public static DisplayImageOptions options_thumbnails_noCacheInDisk;

    /**
     * Also installed as the loader's defaultDisplayImageOptions, so it applies to any display call
     * that gives no options of its own.
     */
    public static DisplayImageOptions options_icon;
    public static DisplayImageOptions options_thumbnails;

    public static DisplayImageOptions options_bigPic;
    /**
     * 定位服务位置是否可用 true 可用 false 不可用
     */
    public static boolean locationIsAvailable = false;
    /**
     * 默认位置是否被使用标志
     */
    public static boolean locationIsDefault = false;

    public static String parentIds = "", babyIds = "", nv = "";
    public static String versionslog = "";
    public static String updatePath = "";
    public static String name, tel, logo, username, thumb_url, token, login_time,
            userid, d_ids;
    public static long versions;

    /**
     * Created once in initImageLoader from the two pause flags as they are at that moment.
     * Changing pauseOnScroll or pauseOnFling later has no effect on this listener.
     */
    public static PauseOnScrollListener mPauseOnScrollListener;

    @Override
    public void onCreate() {
        // Runs before anything else, as an Application subclass needs.
        super.onCreate();
        Logger.log(TAG, "创建Application");
        // Set first so that code run by the later steps, and any DAO used afterwards, can already
        // reach the context.
        instance = this;
        // The static set is created at class load, so it is already non-null here. Adding the same
        // model twice leaves a single entry.
        selectLocalVideoErrorList.add("SM-T310");

        // 初始化图片加速缓存方案
        initImageLoader();

        // 缓存路径
        PATH_BabyNews = getFilesDir().getAbsolutePath() + File.separator
                + "babynews_json_";
        // Each path is the private files directory plus a name. All but PATH_News end in an
        // underscore.
        PATH_ClassNotification = getFilesDir().getAbsolutePath()
                + File.separator + "classnotification_json_";
        PATH_News = getFilesDir().getAbsolutePath()
                + File.separator + "news";
        PATH_EventRegistration = getFilesDir().getAbsolutePath()
                + File.separator + "eventregistration_json_";
        PATH_Home = getFilesDir().getAbsolutePath()
                + File.separator + "home_json_";
        PATH_FamilyWork = getFilesDir().getAbsolutePath()
                + File.separator + "familywork_json_";
        PATH_BabyRollcall_Statistics = getFilesDir().getAbsolutePath()
                + File.separator + "babyrollcall_Statistics_json_";
        PATH_Nursery_Noti = getFilesDir().getAbsolutePath()
                + File.separator + "nursery_noti_json_";


        // Wrapping the push setup means a failure there is only printed and does not stop
        // onCreate.
        try {
            // 初始化推送
            JPushInterface.setDebugMode(false);
            JPushInterface.init(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存本地精选视频中错误的susi(modle)
     */
    public static HashSet selectLocalVideoErrorList = new HashSet();

    /** 缓存路径 **/
    public static String PATH_BabyNews,//宝宝圈
            PATH_ClassNotification,//班级通知
            PATH_News,//资讯
            PATH_EventRegistration,//活动
            PATH_Home,//宝宝首页
            PATH_FamilyWork, //家园作业
            PATH_BabyRollcall_Statistics, //签到统计
            PATH_Nursery_Noti; //托管专区

    /**
     * Builds the options sets, then the configuration, then the listener. options_icon must exist
     * before the configuration because it becomes the default options. imageLoader must be
     * initialised before the PauseOnScrollListener wraps it.
     */
    private void initImageLoader() {
        // 设置图片下载期间显示的图片
        options_thumbnails_noCacheInDisk = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.icon_video_new)
                .showImageOnLoading(R.drawable.photo_default_bg)
                .showImageOnFail(R.drawable.icon_video_new).build();

        // Uses the small head image for the loading, empty and failed states, and caches in both
        // memory and disk.
        options_icon = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.head_small)
                .showImageForEmptyUri(R.drawable.head_small)
                .showImageOnFail(R.drawable.head_small)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

        // FadeInBitmapDisplayer(500) fades each loaded image in over 500 ms. The default
        // background image covers the loading, empty and failed states.
        options_thumbnails = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.photo_default_bg)
                .showImageOnLoading(R.drawable.photo_default_bg).showImageOnFail(R.drawable.photo_default_bg)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new FadeInBitmapDisplayer(500)).cacheInMemory(true).cacheOnDisc(true).build();


        // Resolves cache_default to a directory, which then backs the UnlimitedDiskCache below.
        File cacheDir = StorageUtils.getOwnCacheDirectory(
                getApplicationContext(), cache_default);
        // Get singleton instance of ImageLoader
        imageLoader = ImageLoader.getInstance();
        // Create configuration for ImageLoader
        cofig_default = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).memoryCacheExtraOptions(1280, 1280)
                .discCacheExtraOptions(1280, 1280, null)
                .threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(10 * 1024 * 1024)
                .memoryCache(new WeakMemoryCache()).memoryCacheSizePercentage(13)
                .discCache(new UnlimitedDiskCache(cacheDir))
                .discCacheSize(500 * 1024 * 1024) // 设置最大缓存500M
                .discCacheFileCount(500).discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .defaultDisplayImageOptions(options_icon)
                .build();
        // Initialize ImageLoader with configuration.
        imageLoader.init(cofig_default);

        // 列表添加滑动监听
        mPauseOnScrollListener = new PauseOnScrollListener(imageLoader,
                pauseOnScroll, pauseOnFling);
    }

    /**
     * 用何种方式来处理列表中的滑动事件 false 不暂停 true 暂停
     */
    public static boolean pauseOnScroll = false;

    /**
     * 用何种方式来处理列表中的飞滑事件 false 不暂停 true 暂停
     */
    public static boolean pauseOnFling = true;

}
