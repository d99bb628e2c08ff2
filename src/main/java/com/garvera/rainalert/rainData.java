/*
 * Holds the app-wide state as an Application subclass: position, area name, alert switches, night
 * window hours, language and the latest rain check result. rainAsync reads the position, switches
 * and countdown from here and writes back the image, analysis, messages, kengai flag and next
 * countdown, and its onPostExecute sets change. Every member is a plain field with a getter and
 * setter and no checks.
 */
package com.garvera.rainalert;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

public class rainData extends Application {
    private boolean initial = false;
    /**
     * Passed to rainUtilHigh for vibration, sound and LED output, so it has to be set before a
     * check that raises an alert.
     */
    private Context con;
    private int lang = 0;           //1=Japanese, otherwise English
    private boolean act = true;     //計測中
    private boolean change = false; //次回チェックまたは、前回チェックから変化有無
    private String dt = "";
    private double lon = 139.76708;
    private double lat = 35.681174;
    private String areaname = "東京都千代田区";
    /**
     * The latest image from rainGazouGeneral; it is replaced only after a successful fetch.
     */
    private Bitmap read;
    private rainInfoHigh rain_info_h;
    private String mes1 = "";
    /**
     * mes2 and mes3 hold Japanese text and the fields ending in e hold English; rainAsync sets one
     * pair when a fetch fails and clears all four when it succeeds.
     */
    private String mes2 = "";
    private String mes3 = "";
    private String mes1e = "";
    private String mes2e = "";
    private String mes3e = "";
    private MainActivity ma = null;
    /**
     * rainAsync writes each new analysis here; rain_info_h above is a separate field that
     * rainAsync does not set.
     */
    private rainInfoHigh rinfo_h = null;
    /**
     * rainAsync tests each of these for 1: set1 enables alerts at all, set2 vibration, set3 sound,
     * set4 the LED and set5 the night quiet window.
     */
    private int set1 = 0;
    private int set2 = 0;
    private int set3 = 0;
    private int set4 = 0;
    private int set5 = 0;
    /**
     * Same defaults as SPUtil's night getters; because a flag of 1 adds 12, the window runs from
     * 22 to 6.
     */
    private int start_ampm = 1;
    private int start_hour = 10;
    private int end_ampm = 0;
    private int end_hour = 6;
    private int pos = 0;
    /**
     * Set to 1 when the position maps outside grid cells 0 to 62, and to 0 otherwise.
     */
    private int kengai = 0;

    private int chk_cnt = 2;
    /**
     * Calls left before the next fetch. rainAsync decrements it on each call and resets it to
     * between 1 and 6 after a check, so the start value of 2 makes the first call skip and the
     * second call run.
     */
    private int cur_cnt = 2;

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

public boolean isInitial() {
        return initial;
    }

    public void setInitial(boolean initial) {
        this.initial = initial;
    }

    public Context getCon() {
        return con;
    }

    public void setCon(Context con) {
        this.con = con;
    }

    public boolean isAct() {
        return act;
    }

    public void setAct(boolean act) {
        this.act = act;
    }

    public int getLang() {
        return lang;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public Bitmap getRead() {
        return read;
    }

    public void setRead(Bitmap read) {
        this.read = read;
    }

    public rainInfoHigh getRain_info_h() {
        return rain_info_h;
    }

    public void setRain_info_h(rainInfoHigh rain_info_h) {
        this.rain_info_h = rain_info_h;
    }

    public String getMes1() {
        return mes1;
    }

    public void setMes1(String mes1) {
        this.mes1 = mes1;
    }

    public String getMes2() {
        return mes2;
    }

    public void setMes2(String mes2) {
        this.mes2 = mes2;
    }

    public String getMes3() {
        return mes3;
    }

    public void setMes3(String mes3) {
        this.mes3 = mes3;
    }

    public String getMes1e() {
        return mes1e;
    }

    public void setMes1e(String mes1e) {
        this.mes1e = mes1e;
    }

    public String getMes2e() {
        return mes2e;
    }

    public void setMes2e(String mes2e) {
        this.mes2e = mes2e;
    }

    public String getMes3e() {
        return mes3e;
    }

    public void setMes3e(String mes3e) {
        this.mes3e = mes3e;
    }

    public MainActivity getMa() {
        return ma;
    }

    public void setMa(MainActivity ma) {
        this.ma = ma;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    public rainInfoHigh getRinfo_h() {
        return rinfo_h;
    }

    public void setRinfo_h(rainInfoHigh rinfo_h) {
        this.rinfo_h = rinfo_h;
    }

    public int getSet1() {
        return set1;
    }

    public void setSet1(int set1) {
        this.set1 = set1;
    }

    public int getSet2() {
        return set2;
    }

    public void setSet2(int set2) {
        this.set2 = set2;
    }

    public int getSet3() {
        return set3;
    }

    public void setSet3(int set3) {
        this.set3 = set3;
    }

    public int getSet4() {
        return set4;
    }

    public void setSet4(int set4) {
        this.set4 = set4;
    }

    public int getSet5() {
        return set5;
    }

    public void setSet5(int set5) {
        this.set5 = set5;
    }

    public int getStart_ampm() {
        return start_ampm;
    }

    public void setStart_ampm(int start_ampm) {
        this.start_ampm = start_ampm;
    }

    public int getStart_hour() {
        return start_hour;
    }

    public void setStart_hour(int start_hour) {
        this.start_hour = start_hour;
    }

    public int getEnd_ampm() {
        return end_ampm;
    }

    public void setEnd_ampm(int end_ampm) {
        this.end_ampm = end_ampm;
    }

    public int getEnd_hour() {
        return end_hour;
    }

    public void setEnd_hour(int end_hour) {
        this.end_hour = end_hour;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getKengai() {
        return kengai;
    }

    public void setKengai(int kengai) {
        this.kengai = kengai;
    }

    public int getChk_cnt() {
        return chk_cnt;
    }

    public void setChk_cnt(int chk_cnt) {
        this.chk_cnt = chk_cnt;
    }

    public int getCur_cnt() {
        return cur_cnt;
    }

    public void setCur_cnt(int cur_cnt) {
        this.cur_cnt = cur_cnt;
    }
}
