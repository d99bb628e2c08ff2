package com.garvera.rainalert;

public class rainDef {
	/**
	 * Colours are ARGB ints. C_X_SUN has alpha 0, so it stands for a fully transparent pixel.
	 */
	final static int C_X_SUN = 0x00000000; //雨なし
	final static int C_X_RAIN4 = 0xffffff00; //弱い雨
	final static int C_X_RAIN3 = 0xff339900; //雨
	final static int C_X_RAIN7 = 0xffffd499; //やや強い雨
	final static int C_X_RAIN6 = 0xffff0000; //非常に激しい雨
	final static int C_X_RAIN2 = 0xff003399; //強い雨
	final static int C_X_RAIN1 = 0xff99ffff; //猛烈な雨
	final static int C_X_RAIN5 = 0xffd98d40; //大雨
	final static int C_X_OTHER1 = 0xffffffff; //北方領土
	final static int C_X_OTHER2 = 0xff727272; //緑
	
	final static double X_SCALE = 0.29;
	
	/**
	 * Each level shares its suffix and its comment with the colour above. The numbers follow the
	 * suffix, not the order of the comments.
	 */
	final static int L_X_SUN = 0; //雨なし
	final static int L_X_RAIN4 = 4; //弱い雨
	final static int L_X_RAIN3 = 3; //雨
	final static int L_X_RAIN7 = 7; //やや強い雨
	final static int L_X_RAIN6 = 6; //非常に激しい雨
	final static int L_X_RAIN2 = 2; //強雨
	final static int L_X_RAIN1 = 1; //猛烈な雨
	final static int L_X_RAIN5 = 5; //大雨
	final static int L_X_OTHER1 = 11; //北方領土
	final static int L_X_OTHER2 = 12; //緑

	final static int X_RANGE_K10 = 35;
	/**
	 * These are derived from X_RANGE_K10: 35 × 2 = 70 and 35 × 3 = 105.
	 */
	final static int X_RANGE_K20 = (X_RANGE_K10 * 2);
	final static int X_RANGE_K30 = (X_RANGE_K10 * 3);
	
	/**
	 * The frame spans longitude 138.33 to 140.9 (2.57°) and latitude 37.41 down to 34.81 (2.6°).
	 */
	final static double X_KANTO_LT_V   = 138.33; //関東、地図の左線
	final static double X_KANTO_UP_V   = 37.41;  //関東、地図の上線
	/**
	 * 9 × 114 = 1026 high by 8 × 100 = 800 wide.
	 */
	final static double X_KANTO_HEIGHT_V = 9 * 114; //骨格地図の高さ
	final static double X_KANTO_WIDTH_V  = 8 * 100; //骨格地図の幅
	
	final static double X_KANTO_RT_V = 140.9;  //関東、地図の右線
	final static double X_KANTO_DN_V = 34.81;  //関東、地図の下線
	
	final static int LOC_X_UNDEFINE = -1; //未定義
	final static int LOC_X_OKAYAMA = 10; //岡山地域
	final static int LOC_X_HIROSHIMA = 11; //広島地域
	final static int LOC_X_CYUBU = 8; //中部地域
	final static int LOC_X_KINKI = 9; //近畿地域
	final static int LOC_X_NIIGATA = 5; //新潟地域
	final static int LOC_X_TOYAMA = 6; //富山地域
	final static int LOC_X_KANTO = 4; //関東地域
	final static int LOC_X_FUKUSHIMA = 3; //福島地域
	final static int LOC_X_IWATE = 2; //岩手地域
	final static int LOC_X_SAPPORO = 1; //札幌地域
	final static int LOC_X_KYUSYUHOKUBU = 12; //九州北部地域
	final static int LOC_X_SHIZUOKA = 7; //静岡地域
	final static int LOC_X_KUMAMOTO = 13; //熊本地域
	final static int LOC_X_SAKURAJIMA = 14; //桜島地域
	
	/**
	 * Sentinel for no rain. It is far above any real distance, so a smaller-than test replaces it.
	 */
	final static double D_NEAR_NORAIN = 99999.000d; //雨がないの時、レーダーから遠い距離
	

}
