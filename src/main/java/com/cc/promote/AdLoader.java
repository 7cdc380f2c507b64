/*
 * Reads the promoted-app list that PromoteStats stores as JSON, parses it into AdItem objects and
 * picks one banner ad at random that is neither installed nor rejected by PromoteStats.hasClicked.
 * getInstance creates the singleton and runs loadBanner on the first call only. getBanner then
 * returns that pick, or null when the list is empty, malformed or fully filtered out. A show event
 * is logged only when a banner is chosen.
 */
package com.cc.promote;

import android.content.Context;

import com.cc.promote.model.AdItem;
import com.cc.promote.stats.PromoteStats;
import com.cc.promote.util.EventTracker;
import com.cc.promote.util.InstallChecker;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdLoader {

	public static AdLoader instance;
	/**
	 * Only the first caller's context is used for loading; later calls get the same instance with
	 * no reload.
	 */
	public synchronized static AdLoader getInstance(Context context){
		
		if(instance == null){
			instance = new AdLoader();
			instance.loadBanner(context);
		}
		
		return instance;
	}
	
	private AdItem banner;
	
	public AdItem getBanner() {
		return banner;
	}

	private void loadBanner(Context context) {
		String adListJson = PromoteStats.getAdListJson(context);
		if (adListJson.equals("") || adListJson.equals("[]")) {
			return;
		}

		// A missing key in any element aborts the whole parse, leaving banner null.
		try {
			JSONArray array = new JSONArray(adListJson);
			ArrayList<AdItem> adItems = new ArrayList<AdItem>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				AdItem ad = new AdItem();
				ad.marketUrl = json.getString("marketurl");
				ad.packageName = json.getString("package");
				ad.adName = json.getString("ad_name");
				adItems.add(ad);
			}
			banner = pickAd(context, adItems);
			if (banner != null) {
				EventTracker.getInstance().logShow(context, banner.packageName, "banner\u63a8\u5e7f");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// Picks a random ad, dropping and retrying those already installed or excluded by the stats.
	private AdItem pickAd(Context context, ArrayList<AdItem> banners) {
		int size = banners.size();
		if (size > 0) {
			Random random = new Random();
			int adPos = random.nextInt(size);
			AdItem ad = banners.get(adPos);
			String packageName = ad.packageName;
			if (InstallChecker.getInstance().isInstalled(context, packageName)
					|| PromoteStats.hasClicked(context, packageName, 2)) {
				// Removing the rejected ad shrinks the list, so each retry draws from fewer items.
				// The recursion therefore ends after at most size+1 calls; for example, 3 ads that
				// are all rejected give 4 calls, the last returning null.
				banners.remove(adPos);
				return pickAd(context, banners);
			} 

			return ad;
		}

		return null;
	}
}
