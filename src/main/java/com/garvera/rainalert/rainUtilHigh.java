/*
 * Static helpers for the rain alert. rainGazouGeneral calls rainGazouGet four times to fetch
 * neighbouring radar tiles over HTTP and stitches them into one 2×2 bitmap. rainDatetimeGeneral
 * produces the display time for the same 5-minute slot, in Tokyo time instead of GMT. vibExec,
 * soundPlay and ledFlush turn an alert level into a vibration pattern, repeated sound and a
 * notification. Several of these block the calling thread with Thread.sleep, in retries or between
 * plays.
 */
package com.garvera.rainalert;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Vibrator;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;

public class rainUtilHigh {
	/**
	 * Cached across calls and created on the first okSound call. If creation throws, it stays null
	 * and creation is tried again on the next call.
	 */
	static Sound okSound = null;
	//----------------------------------------------------------
	// （概況）雨雲画像取得
	// p_ix, p_iy:画像X座標、Y座標
	// p_ip:0:自動、1:左下、2:右下、3:左上、4:右上
	// OUT:雨雲画像
	//----------------------------------------------------------
	public static Bitmap rainGazouGeneral(int p_ix, int p_iy, int p_ip) throws IOException {
		Bitmap readb = null;					// Bitmap
		Bitmap readb1 = null;					// Bitmap
		Bitmap readb2 = null;					// Bitmap
		Bitmap readb3 = null;					// Bitmap
		Bitmap readb4 = null;					// Bitmap
		// These defaults stay when p_ip is 0 or any value other than 1 to 4. For example, p_ip 1
		// with p_ix 40 and p_iy 25 starts at 39,24, so the fetched tiles are (39,24), (40,24),
		// (39,25) and (40,25).
		int i_start_x = 36;
		int i_start_y = 30;
		boolean ok_ng = false;					// true:正常 false:異常

	
		switch (p_ip) {		
			case 1:									// 1:左下
				i_start_x = p_ix - 1;
				i_start_y = p_iy - 1;
				break;
			case 2:									// 2:右下
				i_start_x = p_ix;
				i_start_y = p_iy - 1;
				break;
			case 3:									// 3:左上
				i_start_x = p_ix - 1;
				i_start_y = p_iy;
				break;
			case 4:									// 4:右上	
				i_start_x = p_ix;
				i_start_y = p_iy;
				break;
		}

		Calendar cal = Calendar.getInstance();
		// Steps back 6 minutes and then rounds down to a multiple of 5, since j_m - j_m/5*5 is j_m
		// mod 5. For example, 10:13 becomes 10:07, which is then shifted back 2 minutes to 10:05.
		cal.add(Calendar.MINUTE,-6);			// ６分前
		int j_m = cal.get(Calendar.MINUTE);		// 分を取得
		int j_sa = j_m - j_m / 5 * 5;
		cal.add(Calendar.MINUTE,-j_sa);			// 5分単位までずらす
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
	    formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
	    // Formatted in GMT for the tile path. It is computed once before the loop, so every retry
	    // asks for the same time slot.
	    String subdir = formatter.format(cal.getTime()).toUpperCase();		// Sub Diretory
		int cnt = 0;							// 再トライ回数

		// At most three attempts, with a 3 s pause after each failure. A failure on any one of the
		// four tiles refetches all four.
		while (cnt < 3) {				
			try {							
				readb1 = rainGazouGet(i_start_x,i_start_y,subdir);
				readb2 = rainGazouGet(i_start_x+1,i_start_y,subdir);
				readb3 = rainGazouGet(i_start_x,i_start_y+1,subdir);
				readb4 = rainGazouGet(i_start_x+1,i_start_y+1,subdir);

				// Output size comes from the fourth tile and assumes all four tiles are the same
				// size. x+1 tiles go to the right half and y+1 tiles to the lower half.
				int width=readb4.getWidth();
				int height=readb4.getHeight();
				readb = Bitmap.createBitmap(width*2,height*2,Bitmap.Config.ARGB_8888);
				//Bitmapへの書き込み用Canvasを作成
				Canvas canvas=new Canvas(readb);
				canvas.drawBitmap(readb1, 0, 0, null);
				canvas.drawBitmap(readb2, width, 0, null);
				canvas.drawBitmap(readb3, 0, height, null);
				canvas.drawBitmap(readb4, width, height, null);
				System.out.println("readb OK!!");
				ok_ng = true;				// 正常
			} catch (IOException e1) {
				System.out.println("IOException:" + e1);
				try { Thread.sleep(3000); } catch (InterruptedException ie){}
				cnt++;
			}
			if (ok_ng) {
				break;
			}
		} // end of while 再トライ回数
		if (!ok_ng) {
			readb = null;
		}
		return readb;
	}

	//----------------------------------------------------------
	// （詳細）雨雲画像取得
	// p_x, p_y:画像X座標、Y座標
	// p_sub:サブディレクトリ
	// OUT:雨雲画像
	//----------------------------------------------------------
	public static Bitmap rainGazouGet(int p_x,int p_y,String p_sub) throws IOException {
		Bitmap readb = null;					// Bitmap
		// x is zero-padded but y is space-padded: 39,24 gives "39_24", while 7,5 gives "07_ 5".
		String fname = String.format("%02d", p_x) + "_"
						+ String.format("%2d", p_y);
		// The tile address is a setting, the system property rainalert.tileUrl, with this default.
		URL targetUrl = new URL(System.getProperty("rainalert.tileUrl", "http://www.jma.go.jp/jp/highresorad/highresorad_tile/HRKSNC/")
						+ p_sub + "/" + p_sub + "/zoom6/" + fname +".png");
		// Network errors and a body that is not an image propagate as IOException so
		// rainGazouGeneral can retry. The connection is released on either way out.
		HttpURLConnection urlCon=(HttpURLConnection)targetUrl.openConnection() ;
		try {
			urlCon.setRequestMethod("GET");
			urlCon.setRequestProperty("Referer", targetUrl.toString());
			// An HTTP error status makes getInputStream throw IOException, which reaches the retry
			// loop in rainGazouGeneral.
			InputStream in=urlCon.getInputStream();
			readb=BitmapFactory.decodeStream(in);
			in.close();
		} finally {
			urlCon.disconnect() ;  
		}
		if (readb == null) {
			throw new IOException("Not an image: " + targetUrl);
		}
		return readb;
	}
	//---------------------------------------------------------------------------
	// （概況）雨雲画像日時取得
	// OUT:雨雲画像日時文字列（yyyy/MM/dd HH:mm)
	//---------------------------------------------------------------------------
	public static String rainDatetimeGeneral() throws IOException {
		// Uses the same 6-minute, 5-minute rounding as rainGazouGeneral but in Tokyo time. For
		// example, 10:13 Tokyo time yields a string ending in 10:05.
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"),Locale.JAPAN);
		cal.add(Calendar.MINUTE,-6);			// ６分前
		int j_m = cal.get(Calendar.MINUTE);		// 分を取得
		int j_sa = j_m - j_m / 5 * 5;
		cal.add(Calendar.MINUTE,-j_sa);			// 5分単位までずらす
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.JAPAN);
		formatter.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
		String sdatetime = formatter.format(cal.getTime()).toUpperCase();
		return sdatetime;
	}
	//-------------------------------------------------------------------
	// バイブレータ制御
	//-------------------------------------------------------------------
	public static void vibExec(Context ct,int level) {
		// In each pattern, the first entry is an initial delay and the rest alternate on and off
		// in ms. A repeat index of 1 loops from the second entry, so vibration continues until the
		// cancel after the sleep.
		long[] pattern0 = {10,100,10};						// 短い震動
		long[] pattern1 = {2000,100,1000,100,1000,100,1000};
		long[] pattern2 = {1000,100,500,100,500,100,500};
		long[] pattern3 = {500,100,250,100,250,100,250};
		Vibrator vib = null;					// バイブレータ
		try {
			vib = (Vibrator)ct.getSystemService(Context.VIBRATOR_SERVICE);

			// Levels other than 0 to 3 start no vibration and go straight to cancel.
			if (level == 0) {
				vib.vibrate(pattern0,1);						// 短い震動
				sleep(120);
			} else if (level == 1) {
				vib.vibrate(pattern1,1);
				sleep(5200);
			} else if (level == 2) {
				vib.vibrate(pattern2,1);
				sleep(2600);
			} else if (level == 3) {
				vib.vibrate(pattern3,1);
				sleep(1500);
			}
			vib.cancel(); 
		} catch (Exception e){
		}
	}
	//-------------------------------------------------------------------
	// sleep
	//-------------------------------------------------------------------
	public static void sleep(int msec) {
		// An interrupt ends the sleep early without any signal to the caller.
		try { Thread.sleep(msec); } catch (InterruptedException ie){}
	}	
	//-------------------------------------------------------------------
	// play ok.wav
	//-------------------------------------------------------------------
	public static void okSound(MainActivity activity) { 
		if (okSound == null) {
			try {
				// Needs the MainActivity's sound manager and the asset ok.wav; any exception
				// leaves the cache empty.
				okSound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "ok.wav");
				okSound.setVolume(0.5f);
			} catch (Exception e) {
				okSound = null;
			}
		}
		if (okSound != null) {
			okSound.play();
		}
	}
	//-------------------------------------------------------------------
	// play sound
	//-------------------------------------------------------------------
	public static void soundPlay(Context p_ctx,int level) {
		MediaPlayer m_mediaPlayer;					// MediaPlayerオブジェクト

		// A new player is created on every call. Level 0 plays once; level 1 plays three times 1 s
		// apart, level 2 three times 500 ms apart, and every other level three times 250 ms apart.
		m_mediaPlayer = MediaPlayer.create(p_ctx,R.raw.ok);
		if (level == 0) {
			m_mediaPlayer.start();
			sleep(100);
		} else if (level == 1) {
			m_mediaPlayer.start();
			sleep(1000);
			m_mediaPlayer.start();
			sleep(1000);
			m_mediaPlayer.start();
		} else if (level == 2) {
			m_mediaPlayer.start();
			sleep(500);
			m_mediaPlayer.start();
			sleep(500);
			m_mediaPlayer.start();
		} else {
			m_mediaPlayer.start();
			sleep(250);
			m_mediaPlayer.start();
			sleep(250);
			m_mediaPlayer.start();
		}
		// The player is released when the last play ends.
		m_mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
	}
	//-------------------------------------------------------------------
	// 通知パネルの表示
	//-------------------------------------------------------------------
	public static void ledFlush(Context p_ctx,int level,int lang) {
		// A fixed id of 0 means each call replaces the previous notification instead of adding
		// another.
		int id = 0;
		// 通知表示サービス呼び出し
		NotificationManager notificationManager = (NotificationManager)p_ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notificationヮインスタンス取得
		Notification.Builder nb = new Notification.Builder(p_ctx);
		// Only level 9 (no rain) skips the default lights; levels 1, 11, 2, 12 and 3 also set a
		// coloured light below.
		if (level != 9) {
			// デフォルトのLED点灯を使う
			nb.setDefaults(Notification.DEFAULT_LIGHTS);
		}

		nb.setSmallIcon(R.drawable.ic_launcher);								// アイコン
		// Level 99 means the data could not be fetched, 9 means no rain nearby and 4 means it is
		// raining. Every other level takes the approaching branch. Any lang value other than
		// LANG_JAPANESE gets English text.
		if (level == 99) {						// ネットワークトラブル
			if (lang == rainDefHigh.LANG_JAPANESE) {
				nb.setContentTitle("情報を取得できません。");
			} else {
				nb.setContentTitle("Information can't be acquired.");
			}
			if (lang == rainDefHigh.LANG_JAPANESE) {
				nb.setContentText("ネットワーク等のトラブルが推測されます。");
			} else {
				nb.setContentText("Network trouble is guessed at.");
			}
		} else if (level == 9) {				// レベル０
			if (lang == rainDefHigh.LANG_JAPANESE) {
				nb.setContentTitle("周辺に雨域はありません。");
			} else {
				nb.setContentTitle("There are no rain areas around here.");
			}
			if (lang == rainDefHigh.LANG_JAPANESE) {
				nb.setContentText("現在地周辺25Km以内に雨域はありません。");
			} else {
				nb.setContentText("There are no rain areas in the 25Km.");
			}
		} else if (level == 4) {						// レベル４
		if (lang == rainDefHigh.LANG_JAPANESE) {
			nb.setContentTitle("雨が降っています。");
			nb.setContentText("現在地周辺は雨が降っています。");
		} else {
			nb.setContentTitle("It's raining.");
			nb.setContentText("It's raining.");
		}
		} else {								// それ以外
			if (lang == rainDefHigh.LANG_JAPANESE) {
				nb.setContentTitle("雨域が近付いてます。");
			} else {
				nb.setContentTitle("A rain area is approaching.");
			}
			String sdis = "";				// Distance
			// Distance in km by level: 1 gives 25, 11 gives 20, 2 gives 15, 12 gives 10 and 3
			// gives 5. Any other level reaching this branch leaves sdis as "".
			if (level == 1 || level == 11) {	// レベル１
				if (level == 1) {
					sdis = "25";
				} else {
					sdis = "20";
				}
				nb.setLights(Color.BLUE, 1000, 3000);
			} else if (level == 2 || level == 12) {	// レベル２
				if (level == 2) {
					sdis = "15";
				} else {
					sdis = "10";
				}
				nb.setLights(Color.YELLOW, 1000, 3000);
			} else if (level == 3) {				// レベル３
				sdis = "5";
				nb.setLights(Color.RED, 1000, 3000);
			}
			if (lang == rainDefHigh.LANG_JAPANESE) {
				nb.setContentText("最も近い雨域までの距離は " + sdis + "Km以内です。");
			} else {
				nb.setContentText("A rain area is close within the " + sdis + "Km.");
			}
		}
		Intent intent = new Intent(p_ctx,MainActivity.class);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, and tapping the
		// notification opens MainActivity.
		PendingIntent contentIntent = PendingIntent.getActivity(p_ctx,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
		nb.setContentIntent(contentIntent);
		
		// The notification is removed when the user taps it.
		nb.setAutoCancel(true);		
		notificationManager.notify(id,nb.build());
	}	

	public static void debugOut(Context p_ctx, String p_mes) {
	}
} // end of class
