package com.dalrirex.adsdemo;

import com.dalrirex.adapters.AdViewAdapter;

import java.util.HashMap;

/**
 * Maps a ration's type to the adapter class that serves it; types without an adapter map to null.
 */
public class AdViewAdRegistry {
	private static AdViewAdRegistry instance = null;

	private final HashMap<Integer, Class<? extends AdViewAdapter>> adapterClasses = new HashMap<Integer, Class<? extends AdViewAdapter>>();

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
