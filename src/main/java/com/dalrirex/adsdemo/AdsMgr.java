/*
 * Holds the ad configuration and chooses which network to try. initPercent reads a config string
 * for the device's country, cached now or pushed later by the online config listener. checkConfig
 * parses it into tempList or falls back to built-in defaults, and inputData keeps the entries with
 * a registered adapter, storing them in adSequences with their summed weight. AdViewLayout then
 * asks getRation for a weighted random pick or getRollover for the next entry in list order. This
 * state is static, so all layouts share one list, one total and one rollover position.
 */
package com.dalrirex.adsdemo;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalrirex.adapters.AdViewAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public class AdsMgr {
	private static AdsMgr instance = null;
	/**
	 * Overwritten on every getInstance call; randomBannerAd and setPrePercent use the latest
	 * activity.
	 */
	private static Activity activity = null;

	public static ArrayList<Ration> adSequences = null;
	public static ArrayList<Ration> tempList = null;
	
	public static double totalWeight = 0;
	
    /**
     * A single position in adSequences; a getRollover call from any layout advances it.
     */
    public static Iterator<Ration> rollovers;

    public AdViewLayout bannerLayout = null;
    
	/**
	 * The lists are created only on the first call, so adSequences exists before any pick or
	 * resetRollover.
	 */
	public static AdsMgr getInstance(Activity tempActivity){
		activity = tempActivity;
		if (instance == null) {
			instance = new AdsMgr();
			tempList = new ArrayList<Ration>();
			adSequences = new ArrayList<Ration>();
		}
		return instance;
	}
	
	public void initPercent() {
		MobclickAgent.updateOnlineConfig(activity);
		MobclickAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {
            @Override
            public void onDataReceived(JSONObject configJson) {
                try {
                	if (configJson != null) {
	                    String country= Locale.getDefault().getCountry().toLowerCase();
	                    String configStr;
	                    // Only the "cn" country code selects the China key; every other locale
	                    // uses the other key.
	                    if (country.compareTo("cn") == 0) {
	                    	configStr = configJson.getString("adconfig_china");
	                    } else {
	                    	configStr = configJson.getString("adconfig_aboard");
	                    }
	                    checkConfig(configStr);
	                    inputData();
                	}
                } catch (Exception e) {
                }
            }
        });
		
		String configStr;
		String country= Locale.getDefault().getCountry().toLowerCase();
		if (country.compareTo("cn") == 0) {
			configStr = MobclickAgent.getConfigParams(activity, "adconfig_china");
        } else {
        	configStr = MobclickAgent.getConfigParams(activity, "adconfig_aboard");
        }
		checkConfig(configStr);
		inputData();
	}
	
	private void checkConfig(String configStr) {
		// Expects entries "type,weight,key1,key2" joined by "&"; for example, "1,60,a,b&3,40,c,d"
		// gives two rations weighted 60 and 40. This split runs before the try, so a null string
		// throws to the caller.
		String[] rationsStr = configStr.split("&");
		ArrayList<Ration> tList = new ArrayList<Ration>();
		try { 
    		for (int i = 0; i < rationsStr.length; i++) {
    			String[] tempStr = rationsStr[i].split(",");
    			Ration ration = new Ration();
    			// An entry with fewer than four fields or a non-numeric type or weight throws, and
    			// the whole string is discarded in favour of the defaults.
    			ration.setType(Integer.parseInt(tempStr[0]));
    			ration.setWeight(Double.parseDouble(tempStr[1]));
    			ration.setKey1(tempStr[2]);
    			ration.setKey2(tempStr[3]);	
    			tList.add(ration);
    		}
    		if (tList != null && !tList.isEmpty()) {
    			tempList = tList;
    		} else {
    			setPrePercent();
    		}
    	} catch(Exception e) {
    		e.printStackTrace();
    		setPrePercent();
    	}
	}
	
	/**
	 * Drops entries whose type has no registered adapter, so their weight is left out of
	 * totalWeight. Rollover also restarts from the first entry. It holds getRation's lock, so a
	 * pick never mixes the new list with the old total.
	 */
	private synchronized void inputData() {
		ArrayList<Ration> tempSeq = new ArrayList<Ration>();
		double tempWeight = 0;
		for (int i = 0; i < tempList.size(); i++) {
			Ration ration = tempList.get(i);
			int tempType = ration.getType();
			Class<? extends AdViewAdapter> adapterClass = AdViewAdRegistry.getInstance().adapterClassForAdType(tempType);
			if (adapterClass == null) {
				System.out.println("get ad type id fail   " + tempType);
				continue;
			} else {
				tempSeq.add(ration);
				tempWeight += ration.getWeight();	
			}
		}
		
		// Empties the list that checkConfig or setPrePercent stored; adSequences holds its own
		// list, so the kept entries survive.
		tempList.clear();
		
		adSequences = tempSeq;
		totalWeight = tempWeight;
		
		rollovers = adSequences.iterator();
		
		System.out.println("totalWeight  " + totalWeight);
	}
	
	/**
	 * Built-in list for when no usable config exists: "cn" gets three entries and other countries
	 * two, each with key1 read from manifest meta-data. The first entry weighs 100 and the rest 0,
	 * so while the first type is registered getRation returns it on every call. The others are
	 * reached only through rollover.
	 */
	private void setPrePercent() {
		String country= Locale.getDefault().getCountry().toLowerCase();
		ArrayList<Ration> tList = new ArrayList<Ration>();
		if (country.compareTo("cn") == 0) {
			Ration baiduRation = new Ration();
			baiduRation.setType(38);
			baiduRation.setKey1(AdsMgr.getMetaData(activity, "baidu_unit_id"));
			baiduRation.setWeight(100);
			tList.add(baiduRation);
			
			Ration inmobiRation = new Ration();
			inmobiRation.setType(3);
			inmobiRation.setKey1(AdsMgr.getMetaData(activity, "inmobi_unit_id"));
			inmobiRation.setWeight(0);
			tList.add(inmobiRation);
			
			Ration admobRation = new Ration();
			admobRation.setType(1);
			admobRation.setKey1(AdsMgr.getMetaData(activity, "admob_unit_id"));
			admobRation.setWeight(0);
			tList.add(admobRation);			
        } else {
        	Ration admobRation = new Ration();
			admobRation.setType(1);
			admobRation.setKey1(AdsMgr.getMetaData(activity, "admob_unit_id"));
			admobRation.setWeight(100);
			tList.add(admobRation);
			
			Ration inmobiRation = new Ration();
			inmobiRation.setType(3);
			inmobiRation.setKey1(AdsMgr.getMetaData(activity, "inmobi_unit_id"));
			inmobiRation.setWeight(0);
			tList.add(inmobiRation);
        }
		tempList = tList;
	}
	
    /**
     * Detaches the earlier banner from its parent before adding a new one, and keeps the new one
     * in the field for the next call.
     */
    public AdViewLayout randomBannerAd(){  	
    	if( bannerLayout != null ){
			ViewGroup vg = (ViewGroup) bannerLayout.getParent();
			vg.removeView(bannerLayout);
    	}  	
    	// Each new layout replaces the static scheduler, and rotateAd starts its loop at once.
    	bannerLayout = new AdViewLayout(activity);
    	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);   
    	// Added as an extra content view on top of the activity's existing layout, sized to wrap
    	// the ad.
    	activity.addContentView(bannerLayout, params);
    	bannerLayout.rotateAd();
        return bannerLayout;
    }
    
    /**
     * Reads the key from the activity entry named by ctx's class, then from the application entry;
     * the application value wins when both define it. A context that is not a declared activity
     * logs NameNotFoundException and yields only application meta-data.
     */
    public static String getMetaData(Context ctx, String key) {
    	String packageName = ctx.getPackageName();
    	String activityName = ctx.getClass().getName();
    	PackageManager packageManager = ctx.getPackageManager();
    	String value = "";
    	try {
			ActivityInfo info = packageManager.getActivityInfo(
					new ComponentName(packageName, activityName),
					PackageManager.GET_META_DATA);
			Bundle bd = info.metaData;
			if (bd != null && bd.get(key) != null) {
				value = bd.get(key).toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		//以下是获取整个应用里面的meta-data  
		try {
			ApplicationInfo info = packageManager.getApplicationInfo(packageName, 
			        PackageManager.GET_META_DATA);
			Bundle bd = info.metaData;
			if (bd != null && bd.get(key) != null) {
				value = bd.get(key).toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
    }
    
	/**
	 * Returns null before inputData has run or once the list is exhausted; it does not wrap
	 * around, which is what resetRollover is for.
	 */
	public static Ration getRollover() {
        if ((rollovers == null) || (!rollovers.hasNext())) {
            return null;
        }
        return rollovers.next();
    }
    
    public static void resetRollover() {
 		rollovers = adSequences.iterator();
 	}
    
	/**
	 * Weighted pick: with weights 60 and 40 (total 100) and a draw of 0.75, r is 75. The running
	 * sum reaches 60 (less than 75), then 100 (at least 75), so the second entry is returned. An
	 * empty list gives null, and a total of 0 gives the first entry, since 0 ≥ 0.
	 */
	public synchronized Ration getRation() {
		Random random = new Random();

		double r = random.nextDouble() * totalWeight;
		double s = 0.0;
		
		Ration ration = null;
		
		Iterator<Ration> it = adSequences.iterator();
		
		while (it.hasNext()) {
			ration = it.next();
			s += ration.getWeight();
			if (s >= r) {
				break;
			}
		}
		
		return ration;
	}
}
