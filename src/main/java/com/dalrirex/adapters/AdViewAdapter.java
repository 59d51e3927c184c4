/*
 * Base class for per-network ad adapters, plus a static dispatcher that keeps one current adapter
 * for the whole process. handleOne looks up the adapter class registered for a ration's type and
 * builds it through its public no-argument constructor. It then gives the new adapter the layout
 * and ration and calls handle, after cleaning the previous adapter. When no adapter can be built,
 * control returns to the layout's rollover schedule; onRelease and onClickAd forward to whichever
 * adapter is current.
 */
package com.dalrirex.adapters;

import com.dalrirex.adsdemo.AdViewAdRegistry;
import com.dalrirex.adsdemo.AdViewLayout;
import com.dalrirex.adsdemo.AdsMgr;
import com.dalrirex.adsdemo.Ration;

import java.lang.ref.SoftReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Timer;

public abstract class AdViewAdapter {
    static AdViewAdapter lastAdapter = null;
    /**
     * Shared by every layout: handleOne replaces it, so onRelease and onClickAd reach only the
     * most recently built adapter.
     */
    static AdViewAdapter adapter = null;
	
    /**
     * Soft so an adapter does not keep a discarded layout alive; get() may return null once it is
     * cleared.
     */
    protected SoftReference<AdViewLayout> adViewLayoutReference;
	protected Ration ration;
    private Timer reqTimeListenerTimer;
    
	public AdViewAdapter(){}

	public AdViewAdapter(AdViewLayout adViewLayout, Ration ration) {
		setParamters(adViewLayout, ration);
	}
    
	/**
	 * getNetworkAdapter calls this before initAdapter, so subclasses can rely on both fields being
	 * set there.
	 */
	public void setParamters(AdViewLayout adViewLayout, Ration ration){
		adViewLayoutReference = new SoftReference<AdViewLayout>(adViewLayout);
		this.ration = ration;
	}

    private static AdViewAdapter getAdapter( AdViewLayout adViewLayout, Ration ration ) {  	
    	Class<? extends AdViewAdapter> networkAdapterClass = AdViewAdRegistry.getInstance().adapterClassForAdType(ration.getType());  	
    	if (networkAdapterClass != null) {
    		return getNetworkAdapter(networkAdapterClass, adViewLayout, ration);
    	}
    	return null;
    }
    
    private static AdViewAdapter getNetworkAdapter(Class<? extends AdViewAdapter> networkAdapterClass,  
    		AdViewLayout adViewLayout, Ration ration) {
    	AdViewAdapter adViewAdapter = null;
    	try {
    		// getConstructor finds only public constructors, so subclasses need a public
    		// no-argument one. A reflection failure is caught below and leaves the result null. A
    		// runtime exception from initAdapter reaches AdViewLayout.handleAd, which turns it
    		// into rollover().
    		Constructor<? extends AdViewAdapter> constructor = networkAdapterClass.getConstructor(); 
			adViewAdapter = constructor.newInstance();
			adViewAdapter.setParamters(adViewLayout, ration);
			adViewAdapter.initAdapter(adViewLayout, ration);
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
		
		
    	return adViewAdapter;
    }
    
    public static void handleOne(AdViewLayout adViewLayout, Ration ration) {  	
    	if (adapter != null){
    		lastAdapter = adapter ;
    		// The old adapter is cleaned before the next one is built, so it can release what it
    		// holds on the layout first.
    		lastAdapter.clean();
    		lastAdapter = null;
    	}
    	
    	adapter = getAdapter( adViewLayout, ration );
    	if (adapter != null) {
    		adapter.handle();
        } else {
    		// Restarts rollover at the first entry and tries it 3 seconds later; for example, a
    		// type with no registered adapter lands here.
    		AdsMgr.resetRollover();
    		adViewLayout.rotateThreadedPri(3);
    	}
    }
    
    public abstract void initAdapter(AdViewLayout adViewLayout,Ration ration);
    public abstract void handle(); 
    
    public static void onRelease() {
    	if (adapter != null){
    		adapter.clean();
    	}
    }
    
    /**
     * Throws when no adapter has been built yet, so callers must catch.
     */
    public static void onClickAd(int isMissTouch) throws Throwable{  
    	if (adapter != null) {
    		adapter.click(isMissTouch);
    	} else {
    		throw new Exception("On Click failed");
    	}
    }

    public void clean(){
    	
    }
    
    public void onSuccessed(AdViewLayout adViewLayout){
    	
    }
    
    /**
     * Default failure path: one second later the layout takes the next rollover entry. When
     * rollover is exhausted, that turns into a weighted pick 5 seconds after.
     */
    public void onFailed(AdViewLayout adViewLayout){
    	adViewLayout.rotateThreadedPri(1);
    }
    
    public void requestTimeOut(){
    	
    }
    
    public void click(int isMissTouch){
    	
    }
    /**
     * Cancels and clears the timer, so a second call does nothing.
     */
    public void shoutdownTimer(){
    	if( reqTimeListenerTimer != null ) {
    		reqTimeListenerTimer.cancel();
    		reqTimeListenerTimer = null;
    	}
    }
}
