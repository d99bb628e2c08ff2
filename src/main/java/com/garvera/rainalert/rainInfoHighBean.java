/*
 * Mutable accumulator for one scanned pixel box. rainInfoHigh increments its counts one pixel at a
 * time through get-then-set pairs, lowers its distances to minima, and finally writes the three
 * percentages. Distances start at D_RAIN_DIS, so a distance still at that value means no rain
 * pixel was found.
 */
package com.garvera.rainalert;

public class rainInfoHighBean {
	
	/**
	 * Measured in pixels; multiply by D_KM_PX to get km.
	 */
	private double near_dis = rainDefHigh.D_RAIN_DIS; //自分位置から最寄りの降雨位置
	
	/**
	 * Starts at 0, the no-rain level, so only a rain pixel can raise it.
	 */
	private int most_rain = 0; //最も強い降雨
	/**
	 * Pixel distance to the nearest pixel at most_rain's level. It is reset whenever most_rain
	 * rises, so it never refers to a weaker level.
	 */
	private double most_rain_near_dis = rainDefHigh.D_RAIN_DIS; //最もつよい降雨の自分位置から最寄り位置
	/**
	 * Percentages from 0 to 100 of the box area, written once after the scan. They stay 0 until
	 * then and become NaN for an empty box.
	 */
	private double sun_p = 0.0d; //晴れのパーセント
	private double rain_p = 0.0d; //降雨のパーセント
	private double other_p = 0.0d; //其の外のパーセント

	/**
	 * One count per pixel by exact colour. rain1 to rain8 follow the rain colour table, sun covers
	 * both no-rain colours, and other takes every unmatched colour. Together they add up to the
	 * box area.
	 */
	private int sun_cnt = 0;
	private int rain1_cnt = 0;
	private int rain2_cnt = 0;
	private int rain3_cnt = 0;
	private int rain4_cnt = 0;
	private int rain5_cnt = 0;
	private int rain6_cnt = 0;
	private int rain7_cnt = 0;
	private int rain8_cnt = 0;
	private int other_cnt = 0;
	
	/**
	 * Per-level distance slots that start at the no-rain distance.
	 */
	private double sun_dis = rainDefHigh.D_RAIN_DIS;
	private double rain1_dis = rainDefHigh.D_RAIN_DIS;
	private double rain2_dis = rainDefHigh.D_RAIN_DIS;
	private double rain3_dis = rainDefHigh.D_RAIN_DIS;
	private double rain4_dis = rainDefHigh.D_RAIN_DIS;
	private double rain5_dis = rainDefHigh.D_RAIN_DIS;
	private double rain6_dis = rainDefHigh.D_RAIN_DIS;
	private double rain7_dis = rainDefHigh.D_RAIN_DIS;
	private double rain8_dis = rainDefHigh.D_RAIN_DIS;
	private double other_dis = rainDefHigh.D_RAIN_DIS;


	public double getNear_dis() {
		return near_dis;
	}
	public void setNear_dis(double near_dis) {
		this.near_dis = near_dis;
	}
	public int getMost_rain() {
		return most_rain;
	}
	public void setMost_rain(int most_rain) {
		this.most_rain = most_rain;
	}
	public double getMost_rain_near_dis() {
		return most_rain_near_dis;
	}
	public void setMost_rain_near_dis(double most_rain_near_dis) {
		this.most_rain_near_dis = most_rain_near_dis;
	}

	public double getSun_p() {
		return sun_p;
	}

	public void setSun_p(double sun_p) {
		this.sun_p = sun_p;
	}

	public double getRain_p() {
		return rain_p;
	}

	public void setRain_p(double rain_p) {
		this.rain_p = rain_p;
	}

	public double getOther_p() {
		return other_p;
	}

	public void setOther_p(double other_p) {
		this.other_p = other_p;
	}

	public int getSun_cnt() {
		return sun_cnt;
	}

	public void setSun_cnt(int sun_cnt) {
		this.sun_cnt = sun_cnt;
	}

	public int getRain1_cnt() {
		return rain1_cnt;
	}

	public void setRain1_cnt(int rain1_cnt) {
		this.rain1_cnt = rain1_cnt;
	}

	public int getRain2_cnt() {
		return rain2_cnt;
	}

	public void setRain2_cnt(int rain2_cnt) {
		this.rain2_cnt = rain2_cnt;
	}

	public int getRain3_cnt() {
		return rain3_cnt;
	}

	public void setRain3_cnt(int rain3_cnt) {
		this.rain3_cnt = rain3_cnt;
	}

	public int getRain4_cnt() {
		return rain4_cnt;
	}

	public void setRain4_cnt(int rain4_cnt) {
		this.rain4_cnt = rain4_cnt;
	}

	public int getRain5_cnt() {
		return rain5_cnt;
	}

	public void setRain5_cnt(int rain5_cnt) {
		this.rain5_cnt = rain5_cnt;
	}

	public int getRain6_cnt() {
		return rain6_cnt;
	}

	public void setRain6_cnt(int rain6_cnt) {
		this.rain6_cnt = rain6_cnt;
	}

	public int getRain7_cnt() {
		return rain7_cnt;
	}

	public void setRain7_cnt(int rain7_cnt) {
		this.rain7_cnt = rain7_cnt;
	}

	public int getRain8_cnt() {
		return rain8_cnt;
	}

	public void setRain8_cnt(int rain8_cnt) {
		this.rain8_cnt = rain8_cnt;
	}

	public int getOther_cnt() {
		return other_cnt;
	}

	public void setOther_cnt(int other_cnt) {
		this.other_cnt = other_cnt;
	}

	public double getSun_dis() {
		return sun_dis;
	}

	public void setSun_dis(double sun_dis) {
		this.sun_dis = sun_dis;
	}

	public double getRain1_dis() {
		return rain1_dis;
	}

	public void setRain1_dis(double rain1_dis) {
		this.rain1_dis = rain1_dis;
	}

	public double getRain2_dis() {
		return rain2_dis;
	}

	public void setRain2_dis(double rain2_dis) {
		this.rain2_dis = rain2_dis;
	}

	public double getRain3_dis() {
		return rain3_dis;
	}

	public void setRain3_dis(double rain3_dis) {
		this.rain3_dis = rain3_dis;
	}

	public double getRain4_dis() {
		return rain4_dis;
	}

	public void setRain4_dis(double rain4_dis) {
		this.rain4_dis = rain4_dis;
	}

	public double getRain5_dis() {
		return rain5_dis;
	}

	public void setRain5_dis(double rain5_dis) {
		this.rain5_dis = rain5_dis;
	}

	public double getRain6_dis() {
		return rain6_dis;
	}

	public void setRain6_dis(double rain6_dis) {
		this.rain6_dis = rain6_dis;
	}

	public double getRain7_dis() {
		return rain7_dis;
	}

	public void setRain7_dis(double rain7_dis) {
		this.rain7_dis = rain7_dis;
	}

	public double getRain8_dis() {
		return rain8_dis;
	}

	public void setRain8_dis(double rain8_dis) {
		this.rain8_dis = rain8_dis;
	}

	public double getOther_dis() {
		return other_dis;
	}

	public void setOther_dis(double other_dis) {
		this.other_dis = other_dis;
	}

}
