/*
 * Chooses and shows one banner ad, either Baidu or AdMob, for the current activity. Both SDKs are
 * loaded by reflection, so neither is needed at compile time. getInstance must run first, because
 * it records the activity that every other method reads. initPercent then sets the Baidu share
 * from locale defaults and an Umeng online parameter. Each randomAd call draws a number, builds or
 * reuses the chosen banner through initBaiduBanner or initAdmobBanner, which set curBanner, and
 * shows only that banner.
 */
package com.dalrirex.adsdemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

@SuppressLint("NewApi")
public class AdsMgr2 {

    private static AdsMgr2 instance = null;

    /**
     * Activity from the latest getInstance call; it is the context for both ad views and the
     * activity whose content view the banners join.
     */
    private static Activity activity = null;

    public static AdsMgr2 getInstance(Activity tempActivity) {

        if (activity != tempActivity) {
            // Banners built for an earlier activity are dropped and built again for this one.
            baiduBanner = admobBanner = curBanner = null;
        }
        activity = tempActivity;

        if (instance == null) {
            instance = new AdsMgr2();
        }

        return instance;
    }

    /**
     * Shares in percent, from 0 to 100; randomAd reads only baiduPercent, while admobPercent is
     * only set and printed.
     */
    private static float baiduPercent = 0.0f;
    private static float admobPercent = 0.0f;

    /**
     * Wrappers built at most once per activity; curBanner points at the one the last choice
     * picked.
     */
    private static LinearLayout baiduBanner = null;
    private static LinearLayout admobBanner = null;
    private static LinearLayout curBanner = null;

    private static Object admobRequest = null;

    /**
     * Starts from setPrePercent's locale defaults, then tries to override them with the Umeng
     * online parameter "adconfig", read as comma-separated name and percent pairs. For example
     * "baidu,30,admob,70" gives baiduPercent 30 and admobPercent 70; names other than baidu and
     * admob are skipped.
     */
    public void initPercent() {

        try {

            setPrePercent();

            Class mobclickClass = Class
                    .forName("com.umeng.analytics.MobclickAgent");

            Method umengMethod = mobclickClass.getMethod(
                    "updateOnlineConfig", Context.class);
            umengMethod.invoke(mobclickClass, activity);

            umengMethod = mobclickClass.getMethod("getConfigParams",
                    Context.class, String.class);
            String adconfig = (String) umengMethod.invoke(mobclickClass,
                    activity, "adconfig");

            System.out.println("adconfig   " + adconfig);

            // An empty value splits to one empty item, matches neither name and keeps the
            // defaults. A null value, a name with no number after it, or text that is not a float
            // throws into the catch.
            String[] adsStr = adconfig.split(",");

            for (int i = 0; i < adsStr.length; i += 2) {

                if (adsStr[i].equalsIgnoreCase("baidu")) {
                    baiduPercent = Float.parseFloat(adsStr[i + 1]);

                } else if (adsStr[i].equalsIgnoreCase("admob")) {
                    admobPercent = Float.parseFloat(adsStr[i + 1]);

                }

            }

        } catch (Exception e) {

            // Resets both shares, which also undoes any pair parsed before the failure.
            setPrePercent();

        }

        System.out.println("baiduPercent  " + baiduPercent);
        System.out.println("admobPercent  " + admobPercent);

    }

    /**
     * Draws a number in [0, 100). For a Chinese locale Baidu wins when the draw is in (0,
     * baiduPercent]: with baiduPercent 30, a draw of 12.4 picks Baidu, while 45.0 or exactly 0
     * picks AdMob. Other locales always get AdMob.
     */
    public LinearLayout randomAd() {

        float randomNum = ((float) Math.random() * 100f);
        System.out.println("randomNum   " + randomNum);

        if (activity.getResources().getConfiguration().locale.getLanguage()
                .endsWith("zh")) {

            if (0 < randomNum && randomNum <= baiduPercent) {
                initBaiduBanner();

            } else {
                initAdmobBanner();
            }

        } else {
            initAdmobBanner();
        }

        // Both banners are hidden first, so only curBanner, whichever one it is, ends up visible.
        if (baiduBanner != null) {
            baiduBanner.setVisibility(View.INVISIBLE);
        }

        if (admobBanner != null) {
            admobBanner.setVisibility(View.INVISIBLE);
        }

        curBanner.setVisibility(View.VISIBLE);

        return curBanner;

    }

    /**
     * Builds the AdMob banner once per activity and reuses it on later calls; on failure
     * admobBanner stays null and curBanner becomes null.
     */
    private void initAdmobBanner() {

        // Only the first call per activity builds the view. Each step resolves a class, field or
        // method by name, so a missing SDK or a changed signature throws into the catch.
        if (admobBanner == null) {

            try {

                Class admobClass = Class
                        .forName("com.google.android.gms.ads.AdView");
                Constructor admobCon = admobClass
                        .getDeclaredConstructor(Context.class);
                admobCon.setAccessible(true);
                View admobView = (View) admobCon.newInstance(activity);
                Method myMethod = admobView.getClass().getMethod("setAdUnitId",
                        String.class);
                myMethod.invoke(admobView, "YOUR_AD_UNIT_ID");

                Class adsizeClass = Class
                        .forName("com.google.android.gms.ads.AdSize");
                myMethod = admobView.getClass().getMethod("setAdSize",
                        adsizeClass);
                Object object = adsizeClass.getField("BANNER").get(adsizeClass);
                myMethod.invoke(admobView, object);

                admobBanner = new LinearLayout(activity);
                admobBanner.addView(admobView);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                // The wrapper joins the activity's content view before the request is built, so an
                // exception in the request steps leaves it attached and assigned.
                activity.addContentView(admobBanner, params);

                // The request comes from the SDK's builder with a test device added, and loadAd
                // starts loading it into the view.
                Class builderClass = Class
                        .forName("com.google.android.gms.ads.AdRequest$Builder");
                Object buildObj = builderClass.newInstance();
                myMethod = buildObj.getClass().getMethod("addTestDevice",
                        String.class);
                myMethod.invoke(buildObj,
                        "YOUR_TEST_DEVICE_ID");

                myMethod = buildObj.getClass().getMethod("build");
                Object requestObj = myMethod.invoke(buildObj);

                Class requestClass = Class
                        .forName("com.google.android.gms.ads.AdRequest");
                myMethod = admobView.getClass().getMethod("loadAd",
                        requestClass);
                myMethod.invoke(admobView, requestObj);
                System.out.println("lis  1");

                System.out.println("lis  1");

                admobBanner.setVisibility(View.VISIBLE);
                admobView.setVisibility(View.VISIBLE);

                System.out.println("lis  11");
                System.out.println("lis  4");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        System.out.println("admob banner  ");
        curBanner = admobBanner;

    }

    /**
     * On the first call a failure to build the Baidu view falls back to AdMob. Once baiduBanner
     * exists it is reused until another activity is passed to getInstance.
     */
    private void initBaiduBanner() {

        if (baiduBanner == null) {

            try {
                // Built like the AdMob view, but no unit id, size or request is set; the wrapper
                // joins the content view at wrap-content size.
                Class baiduClass = Class.forName("com.baidu.mobads.AdView");
                Constructor baiduCon = baiduClass
                        .getDeclaredConstructor(Context.class);
                baiduCon.setAccessible(true);
                View baiduView = (View) baiduCon.newInstance(activity);

                baiduBanner = new LinearLayout(activity);
                baiduBanner.addView(baiduView);

                System.out.println("baidu banner  ");

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                activity.addContentView(baiduBanner, params);

                curBanner = baiduBanner;
            } catch (Exception e) {

                // Baidu SDK unavailable: fall back to AdMob
                initAdmobBanner();
                System.out.println("baidu admob banner  ");
                curBanner = admobBanner;

            }

        } else {
            System.out.println("baidu banner  ");
            curBanner = baiduBanner;
        }

    }

    /**
     * Locale defaults that always sum to 100. A Chinese language sends every draw above 0 to
     * Baidu, and any other language sets Baidu to 0.
     */
    private void setPrePercent() {

        if (activity.getResources().getConfiguration().locale.getLanguage()
                .endsWith("zh")) {

            baiduPercent = 100;
            admobPercent = 0;

        } else {

            baiduPercent = 0;
            admobPercent = 100;

        }

    }

}
