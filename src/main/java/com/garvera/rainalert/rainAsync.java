/*
 * Runs one rain check in the background against the shared rainData. It counts down a delay
 * between checks, maps the stored longitude and latitude to a grid cell and an offset inside that
 * cell, fetches the rain image for that cell through rainUtilHigh and analyses it with
 * rainInfoHigh. The image, analysis, messages and next delay are written back into rainData.
 * Vibration, sound and LED alerts follow the distance to the nearest rain, the set1 to set5
 * switches and a night quiet window. onPostExecute then flags rainData as changed when an image
 * was obtained.
 */
package com.garvera.rainalert;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.util.Log;

import java.io.IOException;
import java.util.Calendar;

public class rainAsync extends AsyncTask<Integer, Integer, Bitmap> {
    static int itest = 0;
    private Context mc;
    private rainData rd = null;
    /**
     * Becomes true only after the image has been fetched and analysed and every alert has been
     * issued; onPostExecute reads it.
     */
    private boolean ok_ng = false;
    Vibrator vib;     //振動
    private long pattern1[] = {2000, 100, 1000, 100, 1000, 100, 1000};

    public rainAsync(rainData rd1) {
        rd = rd1;
        ok_ng = false;
    }

    @Override
    protected Bitmap doInBackground (Integer...param) {
        Bitmap read = null;
        double lon = 139.76708;
        double lat = 35.681174;
        int ix = 36;
        int iy = 30;
        double d_work_x = 0;
        double d_work_y = 0;
        int ix_lpos = 7;
        int iy_lpos = 55;
        int ix_pos = ix_lpos + rainDefHigh.I_WIDTH;
        int iy_pos = iy_lpos + rainDefHigh.I_HEIGHT;
        int i_pattern = 0;
        boolean b_alert_ok = true;

        if(rd == null) return null;

        //カウントが残っている間はチェックをスキップする
        if(rd != null) {
            // The countdown is kept in rainData so it lasts from one task to the next. Example:
            // after a stored 6, the next five calls store 5 down to 1 and return, and the sixth
            // call reaches 0 and runs the check.
            int cur_cnt = rd.getCur_cnt();
            cur_cnt--;
            if(cur_cnt > 0) {
                rd.setCur_cnt(cur_cnt);
                return null;
            }
            lon = rd.getLon();
            lat = rd.getLat();
            //緯度、経度から地域の座標を計算する。
            d_work_y = (61 - lat) / 0.84375;
            // With the default position, latitude 35.681174 gives (61 - 35.681174) / 0.84375 ≈
            // 30.0075, so iy is 30; longitude 139.76708 gives 39.76708 / 1.09375 ≈ 36.358, so ix
            // is 36.
            iy = (int) Math.floor(d_work_y);
            d_work_x = (lon - 100) / 1.09375;
            ix = (int) Math.floor(d_work_x);
            //圏外チェック
            if (iy < 0 || iy > 62 || ix < 0 || ix > 62) {
                // The decremented count is not stored on this path, so rainData keeps its old
                // count and the next call runs this test again.
                rd.setKengai(1);
                return null;
            } else {
                rd.setKengai(0);
                //メッシュ内の位置(0-255)から参照する画像の組み合わせを決める
                iy_lpos = (int) ((d_work_y - iy) * rainDefHigh.I_HEIGHT);
                ix_lpos = (int) ((d_work_x - ix) * rainDefHigh.I_WIDTH);
                // Each offset is compared with 128 to choose one of four patterns for
                // rainGazouGeneral; on the side below 128 one I_WIDTH or I_HEIGHT is added to the
                // position, and on the other side the offset is used as is.
                if (iy_lpos < 128) {
                    if (ix_lpos < 128) {
                        i_pattern = 1;
                        ix_pos = ix_lpos + rainDefHigh.I_WIDTH;
                        iy_pos = iy_lpos + rainDefHigh.I_HEIGHT;
                    } else {
                        i_pattern = 2;
                        ix_pos = ix_lpos;
                        iy_pos = iy_lpos + rainDefHigh.I_HEIGHT;
                    }
                } else {
                    if (ix_lpos < 128) {
                        i_pattern = 3;
                        ix_pos = ix_lpos + rainDefHigh.I_WIDTH;
                        iy_pos = iy_lpos;
                    } else {
                        i_pattern = 4;
                        ix_pos = ix_lpos;
                        iy_pos = iy_lpos;
                    }
                }
            }
            try {
                Log.e("rainAsync", "Start!");
                //夜間の通知停止時間帯の判定
                b_alert_ok = true;
                // b_alert_ok true means alerts are allowed. It turns false only inside the window,
                // and only when set5 is 1.
                if(rd.getSet5() == 1) {
                    // Hours are put in 24-hour form by adding 12 when the flag is 1. If the window
                    // crosses midnight, the end and any hour before the start move up by 24. With
                    // 22 to 6 the end becomes 30: at 2 o'clock the hour becomes 26, inside the
                    // window, so alerts stop; at 12 it becomes 36 and alerts stay on. If start and
                    // end are equal, the window is empty.
                    int i_st_h = rd.getStart_hour();
                    int i_en_h = rd. getEnd_hour();
                    if(rd.getStart_ampm() == 1) i_st_h += 12;
                    if(rd.getEnd_ampm() == 1) i_en_h += 12;
                    Calendar cal = Calendar.getInstance();
                    int i_h = cal.get(Calendar.HOUR_OF_DAY);
                    if(i_st_h > i_en_h) {
                        i_en_h += 24;
                        if(i_st_h > i_h) i_h += 24;
                    }
                    if(i_h >= i_st_h && i_h < i_en_h) {
                        b_alert_ok = false;
                    } else {
                        b_alert_ok = true;
                    }
                }
                //日付時刻取得
                String dt = rainUtilHigh.rainDatetimeGeneral();
                //雨情報の取得
                read = rainUtilHigh.rainGazouGeneral(ix, iy, i_pattern);
                //null判定
                if(read == null) {
                    //エラー
                    if (rd.getSet1() == 1 && b_alert_ok) {
                        //0=エラー表示
                        if (rd.getSet2() == 1) rainUtilHigh.vibExec(rd.getCon(), 0);
                        if (rd.getSet3() == 1) rainUtilHigh.soundPlay(rd.getCon(), 0);
                        if (rd.getSet4() == 1) rainUtilHigh.ledFlush(rd.getCon(), 99, rd.getLang());
                    }
                    // Only the message pair for the current language is replaced; the other pair
                    // keeps its earlier text.
                    if(rd.getLang() == rainDefHigh.LANG_JAPANESE) {
                        rd.setMes2("情報を取得できませんでした。");
                        rd.setMes3("ネット接続、時間をご確認下さい。");
                    } else {
                        rd.setMes2e("Information can't be acquired.");
                        rd.setMes3e("Please confirm the net and time.");
                    }
                    // A count of 1 makes the next call retry at once, because 1 - 1 is 0.
                    rd.setCur_cnt(1);
                    return null;
                }
                // A successful fetch clears both language pairs before the new date, image and
                // analysis are stored.
                rd.setMes2("");
                rd.setMes2e("");
                rd.setMes3("");
                rd.setMes3e("");
                rd.setDt(dt);
                rd.setRead(read);
                //雨情報分析
                rainInfoHigh rain_info_h = new rainInfoHigh(lat, lon, iy_pos, ix_pos, read);
                // The analysis is stored in rinfo_h; rainData's separate rain_info_h field is not
                // set here.
                rd.setRinfo_h(rain_info_h);
                //次回チェック回数更新
                if(rain_info_h.getK30().getRain_p() == 0) {
                    // The wait gets shorter as rain appears in nearer zones: 6 calls when K30 has
                    // none, 4 when only K30 has rain, 3 when K20 has rain but K10 does not, and 2
                    // when K10 has rain, or 1 if its heaviest rain reaches L_H_RAIN7. The final
                    // else covers any case these tests miss, such as a negative rain_p.
                    rd.setCur_cnt(6);
                } else if(rain_info_h.getK30().getRain_p() > 0 && rain_info_h.getK20().getRain_p() == 0) {
                    rd.setCur_cnt(4);
                } else if(rain_info_h.getK20().getRain_p() > 0 && rain_info_h.getK10().getRain_p() == 0) {
                    rd.setCur_cnt(3);
                } else if(rain_info_h.getK10().getRain_p() > 0) {
                    if(rain_info_h.getK10().getMost_rain() >= rainDefHigh.L_H_RAIN7) {
                        rd.setCur_cnt(1);
                    } else {
                        rd.setCur_cnt(2);
                    }
                } else {
                    rd.setCur_cnt(3);
                }
                //最寄りの降水までの距離(km)で通知を決める
                if (rain_info_h.getK30().getNear_dis() * rainDefHigh.D_KM_PX == 0) {
                    //現在地で降っている
                    if (rd.getSet1() == 1 && b_alert_ok) {
                        // Alerts are banded on getNear_dis() * D_KM_PX: 0, up to 5, up to 15, up to
                        // 25, and beyond. Vibration and sound fire only in the three middle bands.
                        if (rd.getSet4() == 1) {
                            rainUtilHigh.ledFlush(rd.getCon(), 4, rd.getLang());
                        }
                    }
                } else
                if (rain_info_h.getK30().getNear_dis() * rainDefHigh.D_KM_PX <= 5) {
                    if (rd.getSet1() == 1 && b_alert_ok) {
                        //3=近距離雨
                        if (rd.getSet2() == 1) rainUtilHigh.vibExec(rd.getCon(), 3);
                        if (rd.getSet3() == 1) rainUtilHigh.soundPlay(rd.getCon(), 3);
                        if (rd.getSet4() == 1) rainUtilHigh.ledFlush(rd.getCon(), 3, rd.getLang());
                    }
                } else
                if (rain_info_h.getK30().getNear_dis() * rainDefHigh.D_KM_PX <= 15) {
                    if (rd.getSet1() == 1 && b_alert_ok) {
                        //2=中距離雨
                        if (rd.getSet2() == 1) rainUtilHigh.vibExec(rd.getCon(), 2);
                        if (rd.getSet3() == 1) rainUtilHigh.soundPlay(rd.getCon(), 2);
                        if (rd.getSet4() == 1) {
                            // Inside this band the LED code splits again at 10: a distance of 8
                            // uses 12 and a distance of 12 uses 2.
                            if (rain_info_h.getK30().getNear_dis() * rainDefHigh.D_KM_PX <= 10)
                                rainUtilHigh.ledFlush(rd.getCon(), 12, rd.getLang());
                            else
                                rainUtilHigh.ledFlush(rd.getCon(), 2, rd.getLang());
                        }
                    }
                } else
                if (rain_info_h.getK30().getNear_dis() * rainDefHigh.D_KM_PX <= 25) {
                    if (rd.getSet1() == 1 && b_alert_ok) {
                        //1=遠距離雨
                        if (rd.getSet2() == 1) rainUtilHigh.vibExec(rd.getCon(), 1);
                        if (rd.getSet3() == 1) rainUtilHigh.soundPlay(rd.getCon(), 1);
                        if (rd.getSet4() == 1) {
                            // The split here is at 20: 18 uses 11 and 23 uses 1.
                            if (rain_info_h.getK30().getNear_dis() * rainDefHigh.D_KM_PX <= 20)
                                rainUtilHigh.ledFlush(rd.getCon(), 11, rd.getLang());
                            else
                                rainUtilHigh.ledFlush(rd.getCon(), 1, rd.getLang());
                        }
                    }
                } else {
                    if (rd.getSet1() == 1 && b_alert_ok) {
                        if (rd.getSet4() == 1) {
                            rainUtilHigh.ledFlush(rd.getCon(), 9, rd.getLang());
                        }
                    }
                }
                ok_ng = true;
            } catch(IOException e) {
                // read becomes null, so onPostExecute leaves change alone, and ok_ng stays false.
                read = null;
            }
            Log.e("rainAsync", " End");
        }
        // A non-null result comes back only when the try block ran to its end, and that also set
        // ok_ng to true.
        return read;
    }

    @Override
    protected void onPostExecute (Bitmap read) {
        Log.e("rainAsync", " onPostExecute");
        // Runs on the UI thread after doInBackground. A non-null image means ok_ng is true, so
        // this only sets change to true; a skipped, out-of-range or failed check leaves change as
        // it was.
        if(read != null) {
            rd.setChange(ok_ng);
        }
    }
}
