package com.garvera.rainalert;

public class rainDefHigh {
	/*
	 * 降雨レベル
	 */
	final static int L_H_SUN = 0; //雨なし
	/**
	 * rainCalc keeps the larger level as the stronger rain, so these values must rise with
	 * intensity. rainLevel never returns L_H_OTHER.
	 */
	final static int L_H_RAIN1 = 1; //弱い雨
	final static int L_H_RAIN2 = 2; //雨
	final static int L_H_RAIN3 = 3; //やや強い雨
	final static int L_H_RAIN4 = 4; //非常に激しい雨
	final static int L_H_RAIN5 = 5; //強雨
	final static int L_H_RAIN6 = 6; //猛烈な雨
	final static int L_H_RAIN7 = 7; //大雨
	final static int L_H_RAIN8 = 8; //北方領土
	final static int L_H_OTHER = 11; //其の外
	
	final static String RAIN_ACTION = "RainAction"; //レシーブ予約作動key
	/**
	 * Start value for distance minima. With no rain the constructor prints 99999 × 0.3704 ≈
	 * 37039.63.
	 */
	final static double D_RAIN_DIS = 99999.0d; //降雨ない時レーダーから距離
	/**
	 * The pixel ranges below come from this value: 27 × 0.3704 ≈ 10.0 km, 54 gives 20.0 and 81
	 * gives 30.0.
	 */
	final static double D_KM_PX = 0.3704d; //１ピクセルの距離KM
	
	final static int H_RANGE_K10 = 27; //10Km
	final static int H_RANGE_K20 = 54; //20Km
	final static int H_RANGE_K30 = 81; //30Km
	
	final static int LANG_JAPANESE = 1; //日本語版
	final static int LANG_ENGLISH = 0;  //英語版
	
	final static int I_WIDTH = 256;  //画像の幅
	final static int I_HEIGHT = 256; //画像の高さ
	
	/*
	 * 画像色
	 * C_H_SUN1-->ダミー色
	 */
	final static int C_H_SUN1 = 0x00000000  ; //雨なし１
	/**
	 * Both no-rain colours have alpha 0. Pixels must match exactly, so any other value is counted
	 * as other.
	 */
	final static int C_H_SUN2 = 0x00ffffff  ; //雨なし２
	final static int C_H_RAIN1 = 0xfff2f2ff ; //弱い雨
	final static int C_H_RAIN2 = 0xffa0d2ff ; //雨
	final static int C_H_RAIN3 = 0xff218cff ; //やや強い雨
	final static int C_H_RAIN4 = 0xff0041ff ; //非常に激しい雨
	final static int C_H_RAIN5 = 0xfffaf500 ; //強雨
	final static int C_H_RAIN6 = 0xffff9900 ; //猛烈な雨
	final static int C_H_RAIN7 = 0xffff2800 ; //大雨
	final static int C_H_RAIN8 = 0xffb40068 ; //大雨
	
}
