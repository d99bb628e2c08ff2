/*
 * Handles the broadcast whose action equals rainDefHigh.RAIN_ACTION and starts a rainAsync task
 * with the application-wide rainData object. Before that, it copies the saved SPUtil settings into
 * rainData once per process, and it stores the context in rainData so getAreaName can build its
 * Geocoder. When the position mode allows, it replaces the saved coordinates with the device's
 * last known location and turns them into an area name through reverse geocoding. The rainData
 * object is shared state that the later task reads, so all updates happen before the task starts.
 */
package com.garvera.rainalert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class rainReceiver extends BroadcastReceiver {
	/**
	 * Set on each matching broadcast; getAreaName reads the context from it, so getAreaName relies
	 * on onReceive having assigned it first.
	 */
	private rainData rd = null;
	public void onReceive(Context ctx, Intent intent) {
		if (intent.getAction().equals(rainDefHigh.RAIN_ACTION)) {
			System.out.println("rainReceiver start!!");
			rainUtilHigh.debugOut(ctx, "rainReceiver start!!");
			if (ctx == null) {
				rainUtilHigh.debugOut(ctx, "rainReceiver ctx is null");
			} else if (intent == null) {
				rainUtilHigh.debugOut(ctx, "rainReceiver intent is null");
			} else {
				// The application context is cast straight to rainData, so the app's Application
				// class has to be rainData or this line throws ClassCastException.
				rd = (rainData) ctx.getApplicationContext();
				if (rd == null) {
					rainUtilHigh.debugOut(ctx, "rainReceiver rd is null");
				} else {
					// The initial flag lives on the application object, so settings load from
					// SPUtil once per process; a restarted process starts unflagged and reloads
					// them.
					if (!rd.isInitial()) {
						rd.setAct(true);
						rd.setLang(SPUtil.getInstance(ctx).getLang());
						rd.setSet1(SPUtil.getInstance(ctx).getSet1());
						rd.setSet2(SPUtil.getInstance(ctx).getSet2());
						rd.setSet3(SPUtil.getInstance(ctx).getSet3());
						rd.setSet4(SPUtil.getInstance(ctx).getSet4());
						rd.setSet5(SPUtil.getInstance(ctx).getSet5());
						rd.setStart_ampm(SPUtil.getInstance(ctx).getNightStartAmPm());
						rd.setStart_hour(SPUtil.getInstance(ctx).getNightStartHour());
						rd.setEnd_ampm(SPUtil.getInstance(ctx).getNightEndAmPm());
						rd.setEnd_hour(SPUtil.getInstance(ctx).getNightEndHour());
						rd.setDt(SPUtil.getInstance(ctx).getDt());
						rd.setLon(SPUtil.getInstance(ctx).getLon());
						rd.setLat(SPUtil.getInstance(ctx).getLat());
						rd.setAreaname(SPUtil.getInstance(ctx).getAreaName());
						rd.setPos(SPUtil.getInstance(ctx).getPos());
						rd.setKengai(SPUtil.getInstance(ctx).getKengai());
						rd.setInitial(true);
					}
					// getAreaName builds its Geocoder from this context, so it has to be stored
					// before the location lookup below.
					rd.setCon(ctx);
					// Position mode 1 keeps the saved coordinates and asks for no location. Mode 0
					// queries providers and updates coordinates and area. Any other mode queries
					// providers but changes nothing.
					if (rd.getPos() != 1) {
				        LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
				        List<String> providers  = lm.getAllProviders();
				        Location location = null;
				        // Providers are tried in the order getAllProviders returns them, and the
				        // first non-null cached fix wins. No fresh fix is requested, so if every
				        // provider has none, the saved coordinates stay.
				        for (String provider : providers) {
							System.out.println("provider:" + provider);
							location = lm.getLastKnownLocation(provider);
							if (location != null) {
								System.out.println("OK provider:" + provider);
								break;
							}
				        }
					    if (location != null) {
							if (rd.getPos() == 0) {
				    		    double lat = location.getLatitude();
				    		    double lng = location.getLongitude();
				    		    double alt = location.getAltitude();
				    		    rd.setLon(lng);
				    			rd.setLat(lat);
 				    			// Persisted as float, so after a process restart the reload gives
 				    			// the float-rounded value, not the double held in rd now.
 				    			SPUtil.getInstance(ctx).setLon((float) lng);
				    			SPUtil.getInstance(ctx).setLat((float) lat);
				    		    
				    		    String mes = "lat:" + lat + " lng:" + lng + " alt:" + alt;
				    		    System.out.println("mes:" + mes);
				    		    // A null or empty result leaves the previously saved area name
				    		    // unchanged.
				    		    String areaName = getAreaName(lat, lng);
				    		    if (areaName != null && !areaName.equals("")) {
				    				rd.setAreaname(areaName);
				    				SPUtil.getInstance(ctx).setAreaName(areaName);
				    		    }
							}
					    }						
					}
					// Created after the settings and location are written into rd, so the task
					// sees the updated values.
					rainAsync ra = new rainAsync(rd);
					ra.execute();
					rainUtilHigh.debugOut(ctx, "rainReceiver end!!");
				}
			}
		}
	}
	// 逆ジオコーディングメソッド
	public String getAreaName(double p_ido,double p_keido) {
	    // A null return here is handled by the caller the same way as an empty name.
	    if (!Geocoder.isPresent()){
	        // Geocoder not present on phone
	        return null;
	    }
	        // Locale.JAPAN asks the geocoder for address parts in Japanese.
	        Geocoder gcoder = new Geocoder(rd.getCon(), Locale.JAPAN );
	        List<Address> lstAddrs = null;
	        String admin = "";
	        String sub = "";
	        String loc = "";
	        try {
	            // At most one result is requested, so the loop below sees one address. Within it,
	            // each non-empty part overwrites its default of "".
	            lstAddrs = gcoder.getFromLocation(
	            		p_ido
	                    , p_keido
	                    , 1);
	            if (lstAddrs.isEmpty()){
	                return null;
	            } else {
	                for (Address addr : lstAddrs){
	                	if (addr.getAdminArea() != null && !addr.getAdminArea().equals("")) {
	                		admin = addr.getAdminArea();
	                	}
	                	if (addr.getSubAdminArea() != null && !addr.getSubAdminArea().equals("")) {
	                		sub = addr.getSubAdminArea();
	                	}
	                	if (addr.getLocality() != null && !addr.getLocality().equals("")) {
	                		loc = addr.getLocality();
	                	}
	                }
	            }
	        } catch (IOException e1){
	            // 例外の処理
	            e1.printStackTrace();
	        }
	        // Parts are joined with no separator; for example admin "Tokyo-to", sub "" and
	        // locality "Shinjuku-ku" give "Tokyo-toShinjuku-ku". After an IOException nothing was
	        // gathered, so this returns "", which the caller ignores.
	        return admin + sub + loc;
	}
}
