package com.dalrirex.adsdemo;

import com.dalrirex.adapters.AdMobAdapter;
import com.dalrirex.adapters.AdViewAdapter;
import com.dalrirex.adapters.BaiduAdapter;

import java.util.HashMap;

/**
 * Maps a ration's type to the adapter class that serves it; types without an adapter map to null.
 */
public class AdViewAdRegistry {
	/**
	 * Created lazily under the class lock in getInstance.
	 */
	private static AdViewAdRegistry instance = null;

	private final HashMap<Integer, Class<? extends AdViewAdapter>> adapterClasses = new HashMap<Integer, Class<? extends AdViewAdapter>>();

	private AdViewAdRegistry() {
		adapterClasses.put(1, AdMobAdapter.class);
		// Only types 1 and 38 have adapters; any other, e.g. 3, gives null from
		// adapterClassForAdType.
		adapterClasses.put(38, BaiduAdapter.class);
	}

	public static synchronized AdViewAdRegistry getInstance() {
		if (instance == null) {
			instance = new AdViewAdRegistry();
		}
		return instance;
	}

	public Class<? extends AdViewAdapter> adapterClassForAdType(int type) {
		return adapterClasses.get(type);
	}
}
