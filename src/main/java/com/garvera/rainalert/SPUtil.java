/*
 * Keeps the app's settings and a ten-slot high-score table in one private SharedPreferences file,
 * through a single shared instance that getInstance creates on its first call. Every getter reads
 * one key with a fixed default. Every setter puts one value through the shared editor and commits
 * it at once, so the value is stored before the setter returns. setHigh is built on the score
 * getters and setters: it walks slots 1 to 10 in order, places the new score in the first slot
 * that holds 0 or a value at least as large, shifts the rest down and returns the rank it used.
 */
package com.garvera.rainalert;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    /**
     * Created once by getInstance; later calls return it and ignore the Context they pass.
     */
    private static SPUtil instance;
    /**
     * Static but assigned in the constructor, so both stay null until getInstance has run once.
     */
    private static SharedPreferences settings;
    /**
     * One editor is reused by every setter; each put is followed by its own commit, so no pending
     * change carries over from one setter to the next.
     */
    private static SharedPreferences.Editor editor;
    //singleton
    public static synchronized SPUtil getInstance(Context context) {
        // The method is synchronized, so two first calls cannot both build an instance; only the
        // first caller's Context is used to open the file.
        if(instance == null) {
            instance = new SPUtil(context);
        }
        return instance;
    }
    //constructor
    private SPUtil(Context context) {
        // The file name is fixed, so every run reads and writes the same set of keys.
        settings = context.getSharedPreferences("shared_preference_1.0", Context.MODE_PRIVATE);
        editor = settings.edit();
    }
    //get and set
    //Act
    public int getAct() {
        return settings.getInt("Act", 1);
    }
    public void setAct(int value) {
        editor.putInt("Act",value);
        // commit blocks until the write is done; its boolean result is not passed back to the
        // caller.
        editor.commit();
    }
    //Set1
    public int getSet1() {
        // Set1 to Set5 all default to 1 when unset; rainAsync tests same-named fields of rainData,
        // where set1 enables alerts and set2 to set5 switch vibration, sound, LED and the night
        // window.
        return settings.getInt("Set1", 1);
    }
    public void setSet1(int value) {
        editor.putInt("Set1",value);
        editor.commit();
    }
    //Set2
    public int getSet2() {
        return settings.getInt("Set2", 1);
    }
    public void setSet2(int value) {
        editor.putInt("Set2",value);
        editor.commit();
    }
    //Set3
    public int getSet3() {
        return settings.getInt("Set3", 1);
    }
    public void setSet3(int value) {
        editor.putInt("Set3",value);
        editor.commit();
    }
    //Set4
    public int getSet4() {
        return settings.getInt("Set4", 1);
    }
    public void setSet4(int value) {
        editor.putInt("Set4",value);
        editor.commit();
    }
    //Set5
    public int getSet5() {
        return settings.getInt("Set5", 1);
    }
    public void setSet5(int value) {
        editor.putInt("Set5",value);
        editor.commit();
    }
    //NightStartAmPm
    public int getNightStartAmPm() {
        // The key is shorter than the method name; changing it would hide values already saved
        // under NightStAmPm.
        return settings.getInt("NightStAmPm", 1);
    }
    public void setNightStartAmPm(int value) {
        editor.putInt("NightStAmPm",value);
        editor.commit();
    }
    //NightStartHour
    public int getNightStartHour() {
        // The night defaults (start flag 1 and hour 10, end flag 0 and hour 6) match rainData's
        // starting values; rainAsync adds 12 when a flag is 1, giving a window from 22 to 6.
        return settings.getInt("NightStHour", 10);
    }
    public void setNightStartHour(int value) {
        editor.putInt("NightStHour",value);
        editor.commit();
    }
    //NightEndAmPm
    public int getNightEndAmPm() {
        return settings.getInt("NightEnAmPm", 0);
    }
    public void setNightEndAmPm(int value) {
        editor.putInt("NightEnAmPm",value);
        editor.commit();
    }
    //NightEndHour
    public int getNightEndHour() {
        return settings.getInt("NightEnHour", 6);
    }
    public void setNightEndHour(int value) {
        editor.putInt("NightEnHour",value);
        editor.commit();
    }
    //Pos
    public int getPos() {
        return settings.getInt("Pos", 0);
    }
    public void setPos(int value) {
        editor.putInt("Pos",value);
        editor.commit();
    }
    //Lang
    public int getLang() {
        return settings.getInt("Lang", 0);
    }
    public void setLang(int value) {
        editor.putInt("Lang",value);
        editor.commit();
    }
    //Date
    public String getDt() {
        // Stored under the key Date; an empty string comes back until a value is saved.
        return settings.getString("Date", "");
    }
    public void setDt(String value) {
        editor.putString("Date",value);
        editor.commit();
    }
    //Lon
    public double getLon() {
        // Kept as a float under TestX and widened to double on read; near 140 one float step is
        // about 0.000015, so the saved longitude can differ from the caller's double by that much.
        return settings.getFloat("TestX", 139.76707f);
    }
    public void setLon(float value) {
        editor.putFloat("TestX",value);
        editor.commit();
    }
    //Lat
    public double getLat() {
        // Latitude uses the key TestY; near 35 one float step is about 0.0000038.
        return settings.getFloat("TestY", 35.681175f);
    }
    public void setLat(float value) {
        editor.putFloat("TestY",value);
        editor.commit();
    }
    //AreaName
    public String getAreaName() {
        return settings.getString("AreaName", "東京都千代田区");
    }
    public void setAreaName(String value) {
        editor.putString("AreaName",value);
        editor.commit();
    }
    //Kengai
    public int getKengai() {
        return settings.getInt("Kengai", 0);
    }
    public void setKengai(int value) {
        editor.putInt("Kengai",value);
        editor.commit();
    }
    //Going
    public int getGoing() {
        return settings.getInt("Going", 0);
    }
    public void setGoing(int value) {
        editor.putInt("Going",value);
        editor.commit();
    }
    //Sp
    public int getSp() {
        return settings.getInt("Sp", 0);
    }
    public void setSp(int value) {
        editor.putInt("Sp",value);
        editor.commit();
    }
    //HighScore1～10
    //HighScore1
    public int getHighScore() {
        // Slot 1 uses highScore with no digit, while slots 2 to 10 append theirs; setHigh treats 0
        // as an empty slot.
        return settings.getInt("highScore", 0);
    }
    public void setHighScore(int value) {
        editor.putInt("highScore",value);
        editor.commit();
    }
    //HighScore2
    public int getHighScore2() {
        return settings.getInt("highScore2", 0);
    }
    public void setHighScore2(int value) {
        editor.putInt("highScore2",value);
        editor.commit();
    }
    //HighScore3
    public int getHighScore3() {
        return settings.getInt("highScore3", 0);
    }
    public void setHighScore3(int value) {
        editor.putInt("highScore3",value);
        editor.commit();
    }
    //HighScore4
    public int getHighScore4() {
        return settings.getInt("highScore4", 0);
    }
    public void setHighScore4(int value) {
        editor.putInt("highScore4",value);
        editor.commit();
    }
    //HighScore5
    public int getHighScore5() {
        return settings.getInt("highScore5", 0);
    }
    public void setHighScore5(int value) {
        editor.putInt("highScore5",value);
        editor.commit();
    }
    //HighScore6
    public int getHighScore6() {
        return settings.getInt("highScore6", 0);
    }
    public void setHighScore6(int value) {
        editor.putInt("highScore6",value);
        editor.commit();
    }
    //HighScore7
    public int getHighScore7() {
        return settings.getInt("highScore7", 0);
    }
    public void setHighScore7(int value) {
        editor.putInt("highScore7",value);
        editor.commit();
    }
    //HighScore8
    public int getHighScore8() {
        return settings.getInt("highScore8", 0);
    }
    public void setHighScore8(int value) {
        editor.putInt("highScore8",value);
        editor.commit();
    }
    //HighScore9
    public int getHighScore9() {
        return settings.getInt("highScore9", 0);
    }
    public void setHighScore9(int value) {
        editor.putInt("highScore9",value);
        editor.commit();
    }
    //HighScore10
    public int getHighScore10() {
        return settings.getInt("highScore10", 0);
    }
    public void setHighScore10(int value) {
        editor.putInt("highScore10",value);
        editor.commit();
    }
    //HighRank
    public int getHighRank() {
        // setHigh returns a rank but does not write it here; it is stored only through
        // setHighRank.
        return settings.getInt("highRank", 0);
    }
    public void setHighRank(int value) {
        editor.putInt("highRank",value);
        editor.commit();
    }
    //setHigh : 空き(0)または同値以上の順位に挿入し、以降を1つずつ繰り下げる
    public int setHigh(int value) {
        // temp1 holds the slot just read and temp2 carries the value pushed out of the slot
        // before. Once high_set is true, each later slot is overwritten with temp2, which moves
        // every old score down one place. Example with slots 30, 50, 0 and value 40: slot 1 keeps
        // 30, slot 2 gets 40 and rank becomes 2, slot 3 gets 50, and slot 4 gets the old 0.
        int temp1 = 0;
        int temp2 = 0;
        int rank = 0;
        boolean high_set = false;
        temp1 = getHighScore();
        // The >= test puts smaller scores nearer rank 1 and places a tie ahead of the existing
        // score, so a new 40 goes above an old 40.
        if(temp1 == 0 || temp1 >= value) {
            temp2 = temp1;
            temp1 = value;
            rank = 1;
            high_set = true;
            setHighScore(temp1);
        }
        temp1 = getHighScore2();
        // Each following slot repeats one of two steps: it shifts if a place was already found,
        // and otherwise it tests whether this is the place.
        if(high_set) {
            setHighScore2(temp2);
            temp2 = temp1;
        } else {
            if(temp1 == 0 || temp1 >= value) {
                temp2 = temp1;
                temp1 = value;
                rank = 2;
                high_set = true;
                setHighScore2(temp1);
            }
        }
        temp1 = getHighScore3();
        if(high_set) {
            setHighScore3(temp2);
            temp2 = temp1;
        } else {
            if(temp1 == 0 || temp1 >= value) {
                temp2 = temp1;
                temp1 = value;
                rank = 3;
                high_set = true;
                setHighScore3(temp1);
            }
        }
        temp1 = getHighScore4();
        if(high_set) {
            setHighScore4(temp2);
            temp2 = temp1;
        } else {
            if(temp1 == 0 || temp1 >= value) {
                temp2 = temp1;
                temp1 = value;
                rank = 4;
                high_set = true;
                setHighScore4(temp1);
            }
        }
        temp1 = getHighScore5();
        if(high_set) {
            setHighScore5(temp2);
            temp2 = temp1;
        } else {
            if(temp1 == 0 || temp1 >= value) {
                temp2 = temp1;
                temp1 = value;
                rank = 5;
                high_set = true;
                setHighScore5(temp1);
            }
        }
        temp1 = getHighScore6();
        if(high_set) {
            setHighScore6(temp2);
            temp2 = temp1;
        } else {
            if(temp1 == 0 || temp1 >= value) {
                temp2 = temp1;
                temp1 = value;
                rank = 6;
                high_set = true;
                setHighScore6(temp1);
            }
        }
        temp1 = getHighScore7();
        if(high_set) {
            setHighScore7(temp2);
            temp2 = temp1;
        } else {
            if(temp1 == 0 || temp1 >= value) {
                temp2 = temp1;
                temp1 = value;
                rank = 7;
                high_set = true;
                setHighScore7(temp1);
            }
        }
        temp1 = getHighScore8();
        if(high_set) {
            setHighScore8(temp2);
            temp2 = temp1;
        } else {
            if(temp1 == 0 || temp1 >= value) {
                temp2 = temp1;
                temp1 = value;
                rank = 8;
                high_set = true;
                setHighScore8(temp1);
            }
        }
        temp1 = getHighScore9();
        if(high_set) {
            setHighScore9(temp2);
            temp2 = temp1;
        } else {
            if(temp1 == 0 || temp1 >= value) {
                temp2 = temp1;
                temp1 = value;
                rank = 9;
                high_set = true;
                setHighScore9(temp1);
            }
        }
        // Slot 10 has nothing below it, so on a shift its old value is dropped and temp2 is not
        // updated.
        temp1 = getHighScore10();
        if(high_set) {
            setHighScore10(temp2);
        } else {
            if(temp1 == 0 || temp1 >= value) {
                temp1 = value;
                rank = 10;
                setHighScore10(temp1);
            }
        }
        // rank stays 0 when all ten slots hold nonzero scores smaller than value, and in that case
        // nothing is written.
        return rank;
    }
}
