/*
 * Scans a square of radar-image pixels around one pixel position and sums up rain near that spot
 * for three radii: 27, 54 and 81 pixels. The constructor calls rainRangeInit once per radius. Each
 * call clamps the square to the bitmap, then passes the whole square and four quadrants through
 * rainSet. rainSet feeds every pixel first to rainCalc, which tracks distances and the strongest
 * level, then to rainCount, which tallies the pixel by its exact colour. Each result is a fresh
 * rainInfoHighBean, kept in the k-fields.
 */
package com.garvera.rainalert;

import android.graphics.Bitmap;

public class rainInfoHigh {
	private double lon_pos;
	private double lat_pos;
	
	/**
	 * Bitmap read by every scan. It must be set before rainRangeInit runs, because the constructor
	 * scans at once.
	 */
	Bitmap read_bi;
	
	/**
	 * Centre pixel of all scans, in bitmap coordinates with the origin at the top-left.
	 */
	private int pos_my_x = 0;
	private int pos_my_y = 0;

	/**
	 * Totals for the whole clamped square at each radius; the quadrant fields below hold the same
	 * square split four ways.
	 */
	private rainInfoHighBean k10; //10 Km -1
	private rainInfoHighBean k20; //20 KM -1
	private rainInfoHighBean k30; //30 KM -1
	
	private rainInfoHighBean k10_nw; //10 Km -1
	private rainInfoHighBean k10_ne; //10 Km -1
	private rainInfoHighBean k10_sw; //10 Km -1
	private rainInfoHighBean k10_se; //10 Km -1
	
	private rainInfoHighBean k20_nw; //20 Km -1
	private rainInfoHighBean k20_ne; //20 Km -1
	private rainInfoHighBean k20_sw; //20 Km -1
	private rainInfoHighBean k20_se; //20 Km -1
	
	private rainInfoHighBean k30_nw; //30 Km -1
	private rainInfoHighBean k30_ne; //30 Km -1
	private rainInfoHighBean k30_sw; //30 Km -1
	private rainInfoHighBean k30_se; //30 Km -1
	
	/**
	 * The row comes before the column in the parameter list. The three radii run in the order 10,
	 * 20, 30, and each call also fills that radius's quadrant fields.
	 */
	public rainInfoHigh(
			double p_lat,
			double p_lon,
			int pi_y,
			int pi_x,
			Bitmap p_bi) {
		
		this.lon_pos = p_lon;
		this.lat_pos = p_lat;
		
		// The pixel column comes from pi_x and the row from pi_y. p_lon and p_lat are only
		// stored, not used in the scan.
		this.pos_my_x = pi_x;
		this.pos_my_y = pi_y;
		
		this.read_bi = p_bi;

		this.k10 = rainRangeInit(pos_my_x, pos_my_y, rainDefHigh.H_RANGE_K10);
		this.k20 = rainRangeInit(pos_my_x, pos_my_y, rainDefHigh.H_RANGE_K20);
		this.k30 = rainRangeInit(pos_my_x, pos_my_y, rainDefHigh.H_RANGE_K30);
		
		// Logs the k30 nearest-rain distance converted from pixels to km. With no rain in the
		// square, near_dis keeps its start value, so this prints 99999 × 0.3704 ≈ 37039.63.
		System.out.println("\nnear_dis(Km): " + String.valueOf(this.k30.getNear_dis() * rainDefHigh.D_KM_PX));
		System.out.println("rain_p: " + String.valueOf(this.k30.getRain_p()));
		
	}
	
	/**
	 * Returns the whole-square bean and stores the quadrant beans in fields as a side effect. For
	 * example, centre x = 10 and range 27 gives start_x = -17, clamped to 0, and end_x = 38,
	 * exclusive.
	 */
	public rainInfoHighBean rainRangeInit (int p_my_x,
			                               int p_my_y,
			                               int p_range) {

		int start_x = p_my_x - p_range;
		int start_y = p_my_y - p_range;
		// The +1 makes the end exclusive, so the square spans centre ± range inclusive, which is
		// 2·range+1 pixels per side before clamping.
		int end_x = (p_my_x + p_range) + 1 ;
		int end_y = (p_my_y + p_range) + 1 ;
		
		if (start_x < 0) {
			start_x = 0;
		}
		if (start_y < 0) {
			start_y = 0;
		}
		// 画像の範囲外を読まないように
		end_x = Math.min(end_x, read_bi.getWidth());
		end_y = Math.min(end_y, read_bi.getHeight());

		rainInfoHighBean xb = new rainInfoHighBean();
		xb = rainSet(xb, start_x, end_x, start_y, end_y, p_my_x, p_my_y, p_range);

		/*
		 * 4方向に分けて、計算します。
		 */
		rainInfoHighBean xbnw = new rainInfoHighBean();
		xbnw = rainSet(xbnw, start_x, (p_my_x + 1), start_y, p_my_y, p_my_x, p_my_y, p_range);
		rainInfoHighBean xbne = new rainInfoHighBean();
		xbne = rainSet(xbne, (p_my_x + 1), end_x, start_y, (p_my_y + 1 ), p_my_x, p_my_y, p_range);
		rainInfoHighBean xbsw = new rainInfoHighBean();
		xbsw = rainSet(xbsw, start_x, p_my_x, p_my_y, end_y, p_my_x, p_my_y, p_range);
		rainInfoHighBean xbse = new rainInfoHighBean();
		xbse = rainSet(xbse, p_my_x, end_x, (p_my_y + 1), end_y, p_my_x, p_my_y, p_range);
		
		// Any range other than K10 or K20 stores its quadrants in the k30 fields.
		if (p_range == rainDefHigh.H_RANGE_K10 ) {
		    k10_nw = xbnw;
		    k10_ne = xbne;
		    k10_sw = xbsw;
		    k10_se = xbse;
		} else if (p_range == rainDefHigh.H_RANGE_K20 ) {
			k20_nw = xbnw;
		    k20_ne = xbne;
		    k20_sw = xbsw;
		    k20_se = xbse;
		} else {
			k30_nw = xbnw;
		    k30_ne = xbne;
		    k30_sw = xbsw;
		    k30_se = xbse;
		}
		return xb;
		
	}
	
	/**
	 * Adds onto whatever p_bean already holds, so callers pass a new bean to get counts for this
	 * box alone. Bounds are half-open: start inclusive, end exclusive.
	 */
	public rainInfoHighBean
	            rainSet(rainInfoHighBean p_bean,
	            	    int p_start_x,
	                    int p_end_x,
	                    int p_start_y,
	                    int p_end_y,
	                    int p_my_x,
	                    int p_my_y,
	                    int p_range) {
		rainInfoHighBean bean = p_bean;
		
		for (int xcnt = p_start_x; xcnt < p_end_x ; xcnt++) {
			for (int ycnt = p_start_y; ycnt < p_end_y ; ycnt++) {
				
				int c = read_bi.getPixel(xcnt, ycnt);
				
				bean = rainCalc(bean, p_my_x, p_my_y, xcnt, ycnt, c);
				
				bean = rainCount(bean, c);
			}
		}

		// Each pixel raises exactly one counter in rainCount, so sun_p + rain_p + other_p comes to
		// 100. For example, 121 rain pixels in a 55×55 box (3025 pixels) gives rain_p = 4.0. A
		// zero-area box gives 0/0, so all three values are NaN.
		int all_total = ((p_end_x - p_start_x) * (p_end_y - p_start_y));
		int rain_total = (  (bean.getRain1_cnt()) 
				          + (bean.getRain2_cnt())
				          + (bean.getRain3_cnt())
				          + (bean.getRain4_cnt())
				          + (bean.getRain5_cnt())
				          + (bean.getRain6_cnt())
				          + (bean.getRain7_cnt())
				          + (bean.getRain8_cnt())
				          );
		
		int other_total = bean.getOther_cnt();
		
		bean.setSun_p(((double) bean.getSun_cnt() / (double) all_total) * 100.0d);
		bean.setRain_p((double) rain_total / (double) all_total * 100.0d);
		bean.setOther_p((double) other_total / (double) all_total * 100.0d);
		
		return bean;
	}
	
	/**
	 * Rain pixels only: level 0 never changes distances. near_dis becomes the smallest pixel
	 * distance to any rain. most_rain_near_dis becomes the smallest distance among pixels at the
	 * highest level seen.
	 */
	public rainInfoHighBean rainCalc(rainInfoHighBean p_bean,
			                        int p_my_x,
			                        int p_my_y,
			                        int p_chk_x,
			                        int p_chk_y,
			                        int p_c) {
		boolean level_f = false;
		
		int level = rainLevel(p_c);

		if (p_bean.getMost_rain() < level ) {
			p_bean.setMost_rain(level);
			// Marks that a stronger level appeared at this pixel. This lets the check below
			// replace the distance kept for the weaker level, even if that distance was smaller.
			level_f = true;
		}
		
		if (level > 0) {
			double wx = (double) (p_my_x - p_chk_x) * (p_my_x - p_chk_x);
			double wy = (double) (p_my_y - p_chk_y) * (p_my_y - p_chk_y);
			
			// Euclidean distance in pixels. For example, centre (10,10) and pixel (13,14) give
			// sqrt(9+16) = 5.
			double dis = Math.sqrt(wx + wy);
			
			if (dis < p_bean.getNear_dis()) {
				p_bean.setNear_dis(dis);
			}
			
			if (level == p_bean.getMost_rain()) {
				if (level_f || (dis < p_bean.getMost_rain_near_dis())) {
					p_bean.setMost_rain_near_dis(dis);
				}
			}
			
		}
		
		return p_bean;
	}

	/**
	 * Matches the full ARGB value exactly. Both no-rain colours count as sun; any other unlisted
	 * colour counts as other.
	 */
	public rainInfoHighBean rainCount(rainInfoHighBean p_bean,
			                         int p_c) {

		switch (p_c) {
		case rainDefHigh.C_H_SUN1:
		case rainDefHigh.C_H_SUN2:
			p_bean.setSun_cnt(p_bean.getSun_cnt()+1);
			break;
		case rainDefHigh.C_H_RAIN1:
			p_bean.setRain1_cnt(p_bean.getRain1_cnt()+1);
			break;
		case rainDefHigh.C_H_RAIN2:
			p_bean.setRain2_cnt(p_bean.getRain2_cnt()+1);
			break;
		case rainDefHigh.C_H_RAIN3:
			p_bean.setRain3_cnt(p_bean.getRain3_cnt()+1);
			break;
		case rainDefHigh.C_H_RAIN4:
			p_bean.setRain4_cnt(p_bean.getRain4_cnt()+1);
			break;
		case rainDefHigh.C_H_RAIN5:
			p_bean.setRain5_cnt(p_bean.getRain5_cnt()+1);
			break;
		case rainDefHigh.C_H_RAIN6:
			p_bean.setRain6_cnt(p_bean.getRain6_cnt()+1);
			break;
		case rainDefHigh.C_H_RAIN7:
			p_bean.setRain7_cnt(p_bean.getRain7_cnt()+1);
			break;
		case rainDefHigh.C_H_RAIN8:
			p_bean.setRain8_cnt(p_bean.getRain8_cnt()+1);
			break;
		default:
			p_bean.setOther_cnt(p_bean.getOther_cnt()+1);
		}
		return p_bean;
		
	}
	
	/**
	 * Converts an exact colour to a level from 1 to 8 in the order of the colour table. Every
	 * unlisted colour, no-rain colours included, gives 0.
	 */
	public int rainLevel(int p_c) {
		
		int level = rainDefHigh.L_H_SUN;
		
		switch (p_c) {
	
		case rainDefHigh.C_H_RAIN1:
			level = rainDefHigh.L_H_RAIN1; //弱い雨
			break;
		case rainDefHigh.C_H_RAIN2:
			level = rainDefHigh.L_H_RAIN2; //雨
			break;
		case rainDefHigh.C_H_RAIN3:
			level = rainDefHigh.L_H_RAIN3; //やや強い雨
			break;
		case rainDefHigh.C_H_RAIN4:
			level = rainDefHigh.L_H_RAIN4; //非常に激しい雨
			break;
		case rainDefHigh.C_H_RAIN5:
			level = rainDefHigh.L_H_RAIN5; //強雨
			break;
		case rainDefHigh.C_H_RAIN6:
			level = rainDefHigh.L_H_RAIN6; //猛烈な雨
			break;
	   case rainDefHigh.C_H_RAIN7:
		   level = rainDefHigh.L_H_RAIN7; //大雨
		   break;
	   case rainDefHigh.C_H_RAIN8:
		   level = rainDefHigh.L_H_RAIN8; //北方領土
		   break;
		default:
			level = rainDefHigh.L_H_SUN; //雨なし
		}
		
		return level;
		
	}
	
	public double getLon_pos() {
		return lon_pos;
	}

	public void setLon_pos(double lon_pos) {
		this.lon_pos = lon_pos;
	}

	public double getLat_pos() {
		return lat_pos;
	}

	public void setLat_pos(double lat_pos) {
		this.lat_pos = lat_pos;
	}

	public Bitmap getRead_bi() {
		return read_bi;
	}

	/**
	 * Swapping the bitmap or the centre later does not rescan; the k-fields still hold the
	 * constructor's results.
	 */
	public void setRead_bi(Bitmap read_bi) {
		this.read_bi = read_bi;
	}

	public int getPos_my_x() {
		return pos_my_x;
	}

	public void setPos_my_x(int pos_my_x) {
		this.pos_my_x = pos_my_x;
	}

	public int getPos_my_y() {
		return pos_my_y;
	}

	public void setPos_my_y(int pos_my_y) {
		this.pos_my_y = pos_my_y;
	}

	public rainInfoHighBean getK10() {
		return k10;
	}

	public void setK10(rainInfoHighBean k10) {
		this.k10 = k10;
	}

	public rainInfoHighBean getK20() {
		return k20;
	}

	public void setK20(rainInfoHighBean k20) {
		this.k20 = k20;
	}

	public rainInfoHighBean getK30() {
		return k30;
	}

	public void setK30(rainInfoHighBean k30) {
		this.k30 = k30;
	}

	public rainInfoHighBean getK10_nw() {
		return k10_nw;
	}

	public void setK10_nw(rainInfoHighBean k10_nw) {
		this.k10_nw = k10_nw;
	}

	public rainInfoHighBean getK10_ne() {
		return k10_ne;
	}

	public void setK10_ne(rainInfoHighBean k10_ne) {
		this.k10_ne = k10_ne;
	}

	public rainInfoHighBean getK10_sw() {
		return k10_sw;
	}

	public void setK10_sw(rainInfoHighBean k10_sw) {
		this.k10_sw = k10_sw;
	}

	public rainInfoHighBean getK10_se() {
		return k10_se;
	}

	public void setK10_se(rainInfoHighBean k10_se) {
		this.k10_se = k10_se;
	}

	public rainInfoHighBean getK20_nw() {
		return k20_nw;
	}

	public void setK20_nw(rainInfoHighBean k20_nw) {
		this.k20_nw = k20_nw;
	}

	public rainInfoHighBean getK20_ne() {
		return k20_ne;
	}

	public void setK20_ne(rainInfoHighBean k20_ne) {
		this.k20_ne = k20_ne;
	}

	public rainInfoHighBean getK20_sw() {
		return k20_sw;
	}

	public void setK20_sw(rainInfoHighBean k20_sw) {
		this.k20_sw = k20_sw;
	}

	public rainInfoHighBean getK20_se() {
		return k20_se;
	}

	public void setK20_se(rainInfoHighBean k20_se) {
		this.k20_se = k20_se;
	}

	public rainInfoHighBean getK30_nw() {
		return k30_nw;
	}

	public void setK30_nw(rainInfoHighBean k30_nw) {
		this.k30_nw = k30_nw;
	}

	public rainInfoHighBean getK30_ne() {
		return k30_ne;
	}

	public void setK30_ne(rainInfoHighBean k30_ne) {
		this.k30_ne = k30_ne;
	}

	public rainInfoHighBean getK30_sw() {
		return k30_sw;
	}

	public void setK30_sw(rainInfoHighBean k30_sw) {
		this.k30_sw = k30_sw;
	}

	public rainInfoHighBean getK30_se() {
		return k30_se;
	}

	public void setK30_se(rainInfoHighBean k30_se) {
		this.k30_se = k30_se;
	}
	
}
