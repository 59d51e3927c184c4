/*
 * A banner container that runs the ad rotation loop. rotateAd stores a weighted pick in
 * nextRation, while rotatePriAd and rollover store the next rollover entry; each then posts
 * handleAd to the handler. handleAd passes the ration to AdViewAdapter.handleOne, or schedules
 * another attempt on the shared scheduler when the view is hidden, the screen is locked or there
 * is no network. Scheduled tasks post back through rotateAd or rotatePriAd, so work alternates
 * between scheduler and handler threads. Adapters show views through pushSubView or AddSubView,
 * which report impressions to adViewInterface.
 */
package com.dalrirex.adsdemo;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalrirex.adapters.AdViewAdapter;

import java.lang.ref.SoftReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdViewLayout extends RelativeLayout{
	/**
	 * Bound to the looper of the thread that constructs the layout, so handleAd and all view
	 * changes run there.
	 */
	public final Handler handler;
	public static ScheduledExecutorService scheduler;
    public final SoftReference<Activity> activityReference;
    /**
     * Points at this layout itself, so ads are added as its direct children.
     */
    public SoftReference<RelativeLayout> superViewReference;
    /**
     * Ration chosen for the next attempt; null means no pick was available.
     */
    public Ration nextRation;
    /**
     * Set only when an ad view is shown or reportImpression runs; countImpression stays silent
     * while it is null.
     */
    public Ration activeRation;
    public AdViewInterface adViewInterface;
	
	public AdViewLayout(Activity context) {
		super(context);
		activityReference = new SoftReference<Activity>(context);
		superViewReference = new SoftReference<RelativeLayout>(this);
		handler = new Handler();
		// The scheduler is static and replaced by each new layout, so earlier layouts schedule
		// onto the newest pool; the earlier pool ends once its pending tasks have run.
		if (scheduler != null) {
			scheduler.shutdown();
		}
		scheduler = Executors.newScheduledThreadPool(1);
		setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
	}
	
	public void rotateAd(){
		nextRation = AdsMgr.getInstance(activityReference.get()).getRation();
		handler.post(new HandleAdRunnable(this));
	}
	
	public void rotatePriAd(){
		nextRation = AdsMgr.getRollover();
		handler.post(new HandleAdRunnable(this));
	}
    /**
     * Returns false when there is no active network.
     */
    public static boolean isConnectInternet(Context ctx){
		ConnectivityManager conManager=(ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo=conManager.getActiveNetworkInfo();
		if(networkInfo!=null){    	
			return networkInfo.isAvailable();
		}
		return false;
    }
    
    private boolean isScreenLocked() {
        KeyguardManager mKeyguardManager = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }
	
	private void handleAd(){
		// Only View.INVISIBLE counts as hidden; a hidden layout retries with a fresh weighted pick
		// in 5 seconds instead of loading.
		if (superViewReference == null || superViewReference.get().getVisibility() == View.INVISIBLE) {
			rotateThreadedDelayed(5);
		} else {
			if (nextRation != null) {
       			// A locked screen or no network moves to the next rollover entry after 5 seconds.
       			// Once rollover is exhausted, nextRation is null and the else branch below returns
       			// to weighted picks.
       			if (isScreenLocked()) {
	        			rotateThreadedPri(5);
           		} else if(!isConnectInternet(getContext())){
        			rotateThreadedPri(5);
           		} else {
           			try{
           				AdViewAdapter.handleOne(this, nextRation);
           			}catch(Throwable e){
           				rollover();
           			}
           		}
    		} else {
    			rotateThreadedDelayed(5);
    		}
		}
		
	}
	
	/**
	 * Every runnable here holds the layout softly, so a pending task does nothing once the layout
	 * is collected, which ends the loop.
	 */
	private static class HandleAdRunnable implements Runnable {
	    private SoftReference<AdViewLayout> adViewLayoutReference;

		public HandleAdRunnable(AdViewLayout adViewLayout) {
			adViewLayoutReference = new SoftReference<AdViewLayout>(adViewLayout);
		}
		
	    public void run() {
	    	AdViewLayout adViewLayout = adViewLayoutReference.get();
	    	if (adViewLayout != null) {
	    		adViewLayout.handleAd();
	    	}
	    }
	}
	
	
	/**
	 * The task calls rotatePriAd, which posts back to the handler, so no view work happens on the
	 * scheduler thread.
	 */
	public void rotateThreadedPri(int seconds) {
        scheduler.schedule(new RotatePriAdRunnable(this), seconds, TimeUnit.SECONDS);
    }
	
	public void rotateThreadedDelayed(int timeSec) {
        scheduler.schedule(new RotateAdRunnable(this), timeSec, TimeUnit.SECONDS);
    }
	
	
	/**
	 * Lets an adapter post a ready view to the handler thread; the view is dropped if the layout
	 * is gone.
	 */
	public static class ViewAdRunnable implements Runnable {

		private SoftReference<AdViewLayout> adViewLayoutReference;
		private View nextView;
		
		public ViewAdRunnable(AdViewLayout adViewLayout, View view) {
			adViewLayoutReference = new SoftReference<AdViewLayout>(adViewLayout);
			nextView = view;
		}
		
 	    public void run() {
 	    	AdViewLayout adViewLayout = adViewLayoutReference.get();
 	    	if (adViewLayout != null) {
 	    		adViewLayout.pushSubView(nextView);
 	    	}
	    }
	}
	
	private static class RotateAdRunnable implements Runnable {

		private SoftReference<AdViewLayout> adViewLayoutReference;

		public RotateAdRunnable(AdViewLayout adViewLayout) {
			adViewLayoutReference = new SoftReference<AdViewLayout>(adViewLayout);
		}
		
 	    public void run() {
 	    	AdViewLayout adViewLayout = adViewLayoutReference.get();
 	    	if (adViewLayout != null) {
 	    		adViewLayout.rotateAd();
 	    	}
	    }
	}
	
	private static class RotatePriAdRunnable implements Runnable {

		private SoftReference<AdViewLayout> adViewLayoutReference;

		public RotatePriAdRunnable(AdViewLayout adViewLayout) {
			adViewLayoutReference = new SoftReference<AdViewLayout>(adViewLayout);
		}
		
 	    public void run() {
 	    	AdViewLayout adViewLayout = adViewLayoutReference.get();
 	    	if (adViewLayout != null) {
 	    		adViewLayout.rotatePriAd();
 	    	}
	    }
	}
	
	public void pushSubView(View subView) {
		RelativeLayout superView = superViewReference.get();
        // Unlike AddSubView, requires nextRation, so a view that arrives before any ration was
        // chosen is ignored.
        if (superView != null && subView != null && nextRation != null) {
            superView.removeAllViews();
            /* Put the ad in the center of the layout. */
            RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            superView.addView(subView, layoutParams);
            
            // The ration becomes active only after its view is in place; then the listener is
            // notified.
            activeRation = nextRation;
            countImpression();
        }
	}
	
	/**
	 * Same placement as pushSubView but without the nextRation check; when it is null,
	 * activeRation becomes null and no display callback fires.
	 */
	public void AddSubView(ViewGroup subView) {
		RelativeLayout superView = superViewReference.get();
        if (superView != null) {
            superView.removeAllViews();
            /* Put the ad in the center of the layout. */
            RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            superView.addView(subView, layoutParams);
            
            activeRation = nextRation;
            countImpression();
        }
	}
	
	public String getTokenMd5(long currentMS) {
		return "";
	}
	
	/**
	 * For adapters that render the ad themselves: records the impression without adding a view.
	 */
	public void reportImpression() {
		activeRation = nextRation;
        countImpression();
	}
	
	public void reportClick() {
        countClick();
	}
	
    private void countClick() {
		if (adViewInterface != null){
			adViewInterface.onClickAd();
		}
	}
	
	/**
	 * Like rotatePriAd but posted at once rather than after a delay; handleAd uses it when
	 * handleOne throws.
	 */
	public void rollover() {
		nextRation = AdsMgr.getRollover();
		handler.post(new HandleAdRunnable(this));
	}
	
	public void setAdViewInterface(AdViewInterface adViewInterface) {
		this.adViewInterface = adViewInterface;
	}
	
	/**
	 * Fires onDisplayAd only when a ration is active and a listener is set.
	 */
	private void countImpression() {
		if(activeRation != null) {
			if (adViewInterface != null) {
				adViewInterface.onDisplayAd();	
			}
		}
	}
}
