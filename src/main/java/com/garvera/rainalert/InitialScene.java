/*
 * Builds and refreshes the main rain screen. On creation it copies saved preferences into the
 * shared application object once, lays out the title, compass, labels and fonts, then maps the
 * stored latitude and longitude to a radar grid tile and asks rainUtilHigh for the rain image
 * around it. A successful fetch is wrapped in a rainInfoHigh, stored in the shared object and
 * flagged as changed. A repeating five-second timer calls timeDisp, which alternates the
 * coordinate and place-name line, shows any error text and, when the changed flag is set, clears
 * it and redraws the rain rings and status lines.
 */
package com.garvera.rainalert;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.view.KeyEvent;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * Scene state is split between this object (sprites, texts, fonts, toggles) and the rainData
 * application object. rainData outlives the scene and carries messages, position, rain data and
 * the changed flag between initDisp, timeDisp and other scenes.
 */
public class InitialScene extends KeyListenScene implements ButtonSprite.OnClickListener {
	// Final Variable 

	private static final int			INITIAL_START			= 1;

	/**
	 * Button tag checked in onClick; INITIAL_START has the same value 1, so a button tagged with
	 * either one opens settings.
	 */
	private static final int			INITIAL_SET				= 1;

	private static final int			INITIAL_RANKING			= 2;

	private static final int			INITIAL_RECOMMEND		= 3;

	/**
	 * Tag of the sound toggle button handled in onClick; the value 5 keeps it apart from the other
	 * tags.
	 */
	private static final int			INITIAL_SP				= 5;

	/**
	 * Centre of the rain rings; rainDisp passes it to placeTo2 together with a quadrant number and
	 * a scale for each ring sprite.
	 */
	private static final float			CENTER_POS_X			= 240;

	private static final float			CENTER_POS_Y			= 530;

	private static final int			DEFAULT_OFFSET			= 0;

	private static final int			FIRST_INDEX				= 0;			// 何層目か

	private static final int			LANG_ENGLISH			= 0;			// 言語：英語

	private static final int			LANG_JAPANESE			= 1;			// 言語：日本語

	// Fields

	private int							CAMERA_WIDTH			= 480;			// テクスチャで使う画像より大きなサイズをセットすること。

	/**
	 * Together with CAMERA_WIDTH, sets the size of each of the three font texture atlases created
	 * in init.
	 */
	private int							CAMERA_HEIGHT			= 800;

	/**
	 * Chosen from the device locale in init; it picks the image set, which message fields are read
	 * from rainData, and the wording of the status and date lines.
	 */
	private int							lang					= LANG_ENGLISH;	// 言語

	private Texture						textureG;

	private Sprite						dir_nSp;

	private Sprite						dir_sSp;

	private Sprite						dir_eSp;

	private Sprite						dir_wSp;

	private ButtonSprite				setSp;

	private ButtonSprite				btnSp;

	private Sprite						ex1Sp;

	private Sprite						ex2Sp;

	private ButtonSprite				btnSpx;

	/**
	 * Sun sprites, one per quadrant; rainDisp replaces them on each redraw and attaches each one
	 * only when its quadrant's 10 km nearest distance is above zero.
	 */
	private Sprite						sun_nwSp				= null;

	private Sprite						sun_neSp				= null;

	private Sprite						sun_swSp				= null;

	private Sprite						sun_seSp				= null;

	/**
	 * Ring sprites for the 10, 20 and 30 km zones by quadrant, kept as fields so rainDisp can
	 * detach the previous set before building the next one.
	 */
	private Sprite						k10_nwSp				= null;

	private Sprite						k10_neSp				= null;

	private Sprite						k10_swSp				= null;

	private Sprite						k10_seSp				= null;

	private Sprite						k20_nwSp				= null;

	private Sprite						k20_neSp				= null;

	private Sprite						k20_swSp				= null;

	private Sprite						k20_seSp				= null;

	private Sprite						k30_nwSp				= null;

	private Sprite						k30_neSp				= null;

	private Sprite						k30_swSp				= null;

	private Sprite						k30_seSp				= null;

	private Timer						mTimer					= null;

	private Text						text					= null;

	/**
	 * The three status lines currently on screen; mes1Disp detaches them before attaching
	 * replacements, so repeated ticks do not stack text.
	 */
	private Text						text1					= null;

	private Text						text2					= null;

	private Text						text3					= null;

	/**
	 * Date and position line, replaced in the same way by mes2Disp.
	 */
	private Text						dtptext					= null;
	
	private Sound			btnPressedSound;	// ボタン押下時のパーカッション

	/**
	 * Shared application object, fetched in the constructor; timeDisp returns early while it is
	 * null.
	 */
	private rainData					rd						= null;

	private Sprite						messageSp1;

	private Sprite						messageSp2;

	private Texture						texture1;

	private Texture						texture2;

	private Texture						texture3;

	/**
	 * Fonts for the status lines (28, red), the date line (20, black) and the ring distance labels
	 * (14, yellow), each on its own atlas.
	 */
	private Font						font1;

	private Font						font2;

	private Font						font3;

	/**
	 * Toggles between 0 and 1 on each mes2Disp call: 0 shows latitude and longitude, 1 shows the
	 * area name.
	 */
	private int							pos_sw					= 0;

	/**
	 * Fires every 5 seconds and repeats; it is registered at the end of init, so the first timed
	 * refresh follows the direct timeDisp call there.
	 */
	public TimerHandler					updateHandler			= new TimerHandler(5, true, new ITimerCallback() {

																	@Override
																	public void onTimePassed(
																			TimerHandler pTimerHandler) {
																		timeDisp();
																	}
																});

	/**
	 * Lets timeDisp redraw once while this scene is not at index 0 of the activity's scene array.
	 * After that single pass it stays false, and later changes are skipped while the scene is
	 * away; nothing in this class sets it back to true.
	 */
	private boolean						this_is					= true;

	/**
	 * The rd.isInitial() guard makes the bulk copy from SPUtil happen only once per application
	 * object, so later scenes reuse the values already in rd. The context is set on every
	 * construction, and init runs last because it reads rd.
	 */
	public InitialScene(MultiSceneActivity context) {

		super(context);
		// Application情報を取得（コンテキスト含む）。
		rd = (rainData) getBaseActivity().getApplication();
		// 初期化
		if (!rd.isInitial()) {
			rd.setAct(true);
			rd.setLang(SPUtil.getInstance(context).getLang()); // 言語
			rd.setSet1(SPUtil.getInstance(context).getSet1());
			rd.setSet2(SPUtil.getInstance(context).getSet2());
			rd.setSet3(SPUtil.getInstance(context).getSet3());
			rd.setSet4(SPUtil.getInstance(context).getSet4());
			rd.setSet5(SPUtil.getInstance(context).getSet5());
			rd.setStart_ampm(SPUtil.getInstance(context).getNightStartAmPm());
			rd.setStart_hour(SPUtil.getInstance(context).getNightStartHour());
			rd.setEnd_ampm(SPUtil.getInstance(context).getNightEndAmPm());
			rd.setEnd_hour(SPUtil.getInstance(context).getNightEndHour());
			rd.setDt(SPUtil.getInstance(context).getDt()); // 測定日時の初期化
			rd.setLon(SPUtil.getInstance(context).getLon());
			rd.setLat(SPUtil.getInstance(context).getLat());
			rd.setAreaname(SPUtil.getInstance(context).getAreaName());
			rd.setPos(SPUtil.getInstance(context).getPos());
			rd.setKengai(SPUtil.getInstance(context).getKengai());
			rd.setInitial(true);
		}

		rd.setCon(context);

		this.init();
	}

	/**
	 * Children attached later draw over earlier ones, so the background goes first and the rain
	 * rings, added later by initDisp and timeDisp, sit above the labels.
	 */
	@Override
	public void init() {
		// Background
		Sprite bgSprite = getBaseActivity().getResourceUtil().getSprite("main_bg.png");
		bgSprite.setPosition(0, 0);
		super.attachChild(bgSprite);

		// ランキングカウンタ初期化
		SPUtil.getInstance(getBaseActivity()).setHighRank(0);
		// 言語の選択
		Configuration conf = getBaseActivity().getResources().getConfiguration();
		Locale locale = conf.locale;

		// Only the exact Japan locale (ja_JP) selects Japanese; any other locale, including
		// Japanese without a country, falls back to English. The choice overwrites the language
		// the constructor loaded from preferences.
		if (Locale.JAPAN.equals(locale)) {
			lang = LANG_JAPANESE;
			rd.setLang(lang);
			SPUtil.getInstance(getBaseActivity()).setLang(lang);
		}
		else {
			lang = LANG_ENGLISH;
			rd.setLang(lang);
			SPUtil.getInstance(getBaseActivity()).setLang(lang);
		}

		// ローカライズ
		if (lang == LANG_JAPANESE) {

			// 題名
			Sprite TitleSp = getBaseActivity().getResourceUtil().getSprite("initial_title.png");

			TitleSp.setScale(1.0f);
			this.placeToCenterX(TitleSp, 75);
			attachChild(TitleSp);

			// 東西南北
			dir_nSp = getBaseActivity().getResourceUtil().getSprite("d_n.png");
			// Each language branch places its own compass images at slightly different
			// coordinates, so keep both sets in step when moving the compass.
			this.placeTo(dir_nSp, 226, 312);
			dir_nSp.setAlpha(1.0f);
			super.attachChild(dir_nSp);

			dir_sSp = getBaseActivity().getResourceUtil().getSprite("d_s.png");
			this.placeTo(dir_sSp, 226, 720);
			dir_sSp.setAlpha(1.0f);
			super.attachChild(dir_sSp);

			dir_wSp = getBaseActivity().getResourceUtil().getSprite("d_w.png");
			this.placeTo(dir_wSp, 22, 515);
			dir_wSp.setAlpha(1.0f);
			super.attachChild(dir_wSp);

			dir_eSp = getBaseActivity().getResourceUtil().getSprite("d_e.png");
			this.placeTo(dir_eSp, 430, 515);
			dir_eSp.setAlpha(1.0f);
			super.attachChild(dir_eSp);

		}
		else {
			// 題名
			Sprite TitleSp = getBaseActivity().getResourceUtil().getSprite("initial_title_e.png");

			TitleSp.setScale(1.0f);
			this.placeToCenterX(TitleSp, 75);
			attachChild(TitleSp);

			// 東西南北
			dir_nSp = getBaseActivity().getResourceUtil().getSprite("d_n_e.png");
			this.placeTo(dir_nSp, 228, 316);
			dir_nSp.setAlpha(1.0f);
			super.attachChild(dir_nSp);

			dir_sSp = getBaseActivity().getResourceUtil().getSprite("d_s_e.png");
			this.placeTo(dir_sSp, 228, 722);
			dir_sSp.setAlpha(1.0f);
			super.attachChild(dir_sSp);

			dir_wSp = getBaseActivity().getResourceUtil().getSprite("d_w_e.png");
			this.placeTo(dir_wSp, 22, 517);
			dir_wSp.setAlpha(1.0f);
			super.attachChild(dir_wSp);

			dir_eSp = getBaseActivity().getResourceUtil().getSprite("d_e_e.png");
			this.placeTo(dir_eSp, 430, 517);
			dir_eSp.setAlpha(1.0f);
			super.attachChild(dir_eSp);
		}
		
		// setting
		setSp = getBaseActivity().getResourceUtil().getButtonSprite("setting.png", "setting_p.png");
		// Tagged INITIAL_SET and registered as a touch area, so onClick routes a tap on it to the
		// settings scene.
		this.placeTo(setSp, 420, 100);
		setSp.setScale(1.0f);
		setSp.setTag(INITIAL_SET);
		setSp.setOnClickListener(this);
		super.attachChild(setSp);
		super.registerTouchArea(setSp);
		
		// message1
		messageSp1 = getBaseActivity().getResourceUtil().getSprite("message1.png");
		this.placeTo(messageSp1, 14, 165);
		messageSp1.setAlpha(1.0f);
		super.attachChild(messageSp1);

		// message2
		messageSp2 = getBaseActivity().getResourceUtil().getSprite("message2.png");
		this.placeTo(messageSp2, 14, 270);
		messageSp2.setAlpha(1.0f);
		super.attachChild(messageSp2);

		// TEXTURE用オブジェクトの生成
		texture1 = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), CAMERA_WIDTH, CAMERA_HEIGHT,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Each font gets its own camera-sized atlas, and both the texture and the font are loaded
		// before any Text built on them is drawn.
		font1 = new Font(getBaseActivity().getFontManager(), texture1, Typeface.DEFAULT_BOLD, 28, true, Color.RED);
		getBaseActivity().getTextureManager().loadTexture(texture1);
		getBaseActivity().getFontManager().loadFont(font1);

		// TEXTURE用オブジェクトの生成
		texture2 = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), CAMERA_WIDTH, CAMERA_HEIGHT,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		font2 = new Font(getBaseActivity().getFontManager(), texture2, Typeface.DEFAULT_BOLD, 20, true, Color.BLACK);
		getBaseActivity().getTextureManager().loadTexture(texture2);
		getBaseActivity().getFontManager().loadFont(font2);

		// TEXTURE用オブジェクトの生成
		texture3 = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), CAMERA_WIDTH, CAMERA_HEIGHT,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		font3 = new Font(getBaseActivity().getFontManager(), texture3, Typeface.DEFAULT_BOLD, 14, true, Color.YELLOW);
		getBaseActivity().getTextureManager().loadTexture(texture3);
		getBaseActivity().getFontManager().loadFont(font3);

		String k30 = "30Km";
		// Fixed distance labels for the three rings, stacked at y 334, 352 and 370; their capacity
		// equals the string length because the text never changes.
		Text k30text = new Text(10, 334, font3, k30, k30.length(), new TextOptions(HorizontalAlign.LEFT), getBaseActivity()
				.getVertexBufferObjectManager());
		super.attachChild(k30text);

		String k20 = "20Km";
		Text k20text = new Text(10, 352, font3, k20, k20.length(), new TextOptions(HorizontalAlign.LEFT), getBaseActivity()
				.getVertexBufferObjectManager());
		super.attachChild(k20text);

		String k10 = "10Km";
		Text k10text = new Text(10, 370, font3, k10, k10.length(), new TextOptions(HorizontalAlign.LEFT), getBaseActivity()
				.getVertexBufferObjectManager());
		super.attachChild(k10text);

		// EX2
		ex2Sp = getBaseActivity().getResourceUtil().getSprite("ex2.png");
		this.placeTo(ex2Sp, 15, 755);
		ex2Sp.setAlpha(1.0f);
		super.attachChild(ex2Sp);

		Sprite twSprite = getBaseActivity().getResourceUtil().getSprite("tw.png");
		twSprite.setScale(0.3f);
		this.placeTo(twSprite, -25, 80);
		twSprite.setAlpha(1.0f);
		super.attachChild(twSprite);

		// 天気をセット
		this.initDisp();
		
		// Called directly so the screen fills at once rather than after the first five-second
		// tick; if initDisp stored new data, this call draws it.
		this.timeDisp();
		
	     registerUpdateHandler(updateHandler);
	}

	// 初期表示データの取得、チェックをします。
	public void initDisp() {
		// Maps rd's latitude and longitude to a tile on the 63 by 63 radar grid and a pixel offset
		// inside that tile, then fetches the rain image from rainUtilHigh. A point off the grid
		// only sets the out-of-service flag; nothing else in rd changes, so no redraw follows.
		try {

			double lat;
			double lon;
			double d_work_y;
			int iy;
			double d_work_x;
			// Defaults that the grid branch overwrites before they are used for a fetch.
			int ix_lpos = 7;
			int iy_lpos = 55;
			int i_pattern = 1;
			int ix_pos = ix_lpos + rainDefHigh.I_WIDTH;
			int iy_pos = iy_lpos + rainDefHigh.I_HEIGHT;
			// Latitude
			lat = rd.getLat();
			// Longitude
			lon = rd.getLon();

			// y方向の補正。画像データ(png)の位置補正
			 d_work_y = (61 - lat) / 0.84375; // 画像データは63個
			 // Each row spans 0.84375 degrees of latitude southward from 61. For example, latitude
			 // 40 gives (61 - 40) / 0.84375 = 24.89, so row 24 with a fraction of 0.89.
			 iy = (int) Math.floor(d_work_y);

			// x方向の補正。画像データ(png)の位置補正
			d_work_x = (lon - 100) / 1.09375; // 画像データは63個
			// Each column spans 1.09375 degrees of longitude eastward from 100. Longitude 135
			// gives 35 / 1.09375 = 32.0, so column 32 with a fraction of 0.
			int ix = (int) Math.floor(d_work_x);

			// Outside the 63 by 63 grid the point is out of service and nothing is fetched. The
			// floor keeps a value between -1 and 0 outside.
			if (iy < 0 || iy > 62 || ix < 0 || ix > 62) {
				rd.setKengai(1);
			}
			else {
				rd.setKengai(0);
				// x,yのドット数をえる
				iy_lpos = (int) ((d_work_y - iy) * rainDefHigh.I_HEIGHT);
				ix_lpos = (int) ((d_work_x - ix) * rainDefHigh.I_WIDTH);
				// The 128 threshold splits the tile into four quadrants, and the chosen pattern
				// number goes to rainGazouGeneral. Whenever an offset is below 128, a full tile
				// width or height is added to form ix_pos and iy_pos, which go to rainInfoHigh
				// with the image.
				if (iy_lpos < 128 && ix_lpos < 128) {
					i_pattern = 1; // 右下
					ix_pos = ix_lpos + rainDefHigh.I_WIDTH;
					iy_pos = iy_lpos + rainDefHigh.I_HEIGHT;
				}
				else if (iy_lpos < 128 && ix_lpos >= 128) {
					i_pattern = 2; // 左下
					ix_pos = ix_lpos;
					iy_pos = iy_lpos + rainDefHigh.I_HEIGHT;
				}
				else if (iy_lpos >= 128 && ix_lpos < 128) {
					i_pattern = 3; // 右上
					ix_pos = ix_lpos + rainDefHigh.I_WIDTH;
					iy_pos = iy_lpos;
				}
				else {
					i_pattern = 4; // 左上
					ix_pos = ix_lpos;
					iy_pos = iy_lpos;
				}

				// The time stamp is taken before the image fetch and stored in rd only if the
				// fetch returns a bitmap.
				String dt = rainUtilHigh.rainDatetimeGeneral();
				// 雨の情報の取得
				Bitmap read = rainUtilHigh.rainGazouGeneral(ix, iy, i_pattern);
				// On failure only the message pair for the current language is written and the
				// retry counter is set to 1; the previous rain data and changed flag in rd stay as
				// they were.
				if (read == null) {
					if (lang == LANG_JAPANESE) {
						rd.setMes2("情報を取得できませんでした。");
						rd.setMes3("ネット接続、時間をご確認下さい。");

					}
					else {
						rd.setMes2e("Information can't be acquired.");
						rd.setMes3e("Please confirm the net and time.");
					}

					// 現在リトライカウンタ
					rd.setCur_cnt(1);

				}
				else {
					// Clearing both languages' messages ends the error display in timeDisp, which
					// shows error lines only while the third message is non-empty.
					rd.setMes2("");
					rd.setMes2e("");
					rd.setMes3("");
					rd.setMes3e("");
					rd.setDt(dt);
					rainInfoHigh rain_info_h = new rainInfoHigh(lat, lon, iy_pos, ix_pos, read);
					rd.setRinfo_h(rain_info_h); // 雨の情報
					rd.setChange(true); // データに変更がっあった。
					// Recycled right after rainInfoHigh is built from it; nothing here reads the
					// bitmap afterwards.
					read.recycle(); // メモリ解放
				}
			}
		}
		catch (IOException e) {
			// A fetch that throws is only logged; the out-of-service flag has already been set to
			// 0, and rd's other data is unchanged.
			e.printStackTrace();
		}

	}

	/**
	 * Creates one OpenGL ES 2.0 texture name, binds it to GL_TEXTURE_2D, uploads the bitmap as mip
	 * level 0, applies the given minification and magnification filters, and returns the name. It
	 * must run on a thread with a current GL context, and it leaves the new texture bound.
	 */
	public static int loadTexture(final Bitmap bitmap, final int min, final int mag) {
		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);
		int texture = textures[0];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, min);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, mag);

		return texture;

	}

	/**
	 * Runs once from init and then from updateHandler. The date line is refreshed on each run that
	 * passes the early checks. Error lines appear only when the current language's third message
	 * is set. The rain panel is rebuilt only when rd's changed flag is set, and the flag is
	 * cleared first, so one change causes at most one redraw.
	 */
	public void timeDisp() {
		System.out.println("timeDisp() call !!");

		if (rd == null) {
			return;
		}

		// アプリケーションシャットダウン時は無条件に終了
		if (SPUtil.getInstance(getBaseActivity()).getAct() == 0) {
			// A stored activity flag of 0 stops the whole refresh, including the date line.
			return;
		}

		// First of two mes2Disp calls on a changed tick. With pos_sw at 0, this call shows
		// coordinates and sets it to 1; the call below then shows the area name and resets it to
		// 0, so a changed tick ends on the area name.
		this.mes2Disp(rd.getDt(), rd.getLat(), rd.getLon());

		if (lang == LANG_JAPANESE) {
			if (rd.getMes3() == null || rd.getMes3().equals("")) {
			}
			else {
				// The first line is left empty so the error text takes the second and third lines.
				this.mes1Disp("", rd.getMes2(), rd.getMes3());
			}
		}
		else {
			if (rd.getMes3e() == null || rd.getMes3e().equals("")) {
			}
			else {
				this.mes1Disp("", rd.getMes2e(), rd.getMes3e());
			}
		}

		if (rd.isChange() == true) {
			rd.setChange(false);
			// アクティブなシーンのみ表示可能
			// 何らかの理由で設定画面などに移動している時
			if (getBaseActivity().getSceneArray() == null || getBaseActivity().getSceneArray().size() == 0
					|| getBaseActivity().getSceneArray().get(0) != this) {
				// Index 0 of the scene array is taken as the shown scene. While this scene is
				// elsewhere, only the first changed tick redraws; the flag is already cleared, so
				// skipped data is not drawn on return unless rd changes again.
				if (this_is == false) {
					return;
				}
				this_is = false;
			}

			// 位置情報、時刻
			String dt = rd.getDt();
			double lon = rd.getLon();
			double lat = rd.getLat();
			this.mes2Disp(dt, lat, lon);

			// Read only on a changed tick, after initDisp or another writer stored it together
			// with the flag; the code below uses it without a null check.
			rainInfoHigh rain_info_h = rd.getRinfo_h();
			
			// 空の種類などを表示------------------
			this.rainDisp(rain_info_h);

			// near_dis times D_KM_PX (0.3704) gives kilometres; near_dis 100 prints as "37.0".
			String s_near = String.format("%3.1f", rain_info_h.getK30().getNear_dis() * rainDefHigh.D_KM_PX);
			
			String mes1;
			String mes2;
			String mes3;

			if (lang == LANG_JAPANESE) {
				
				// The out-of-service check comes first, so its message wins over any distance.
				// Then 50 km or more means no rain nearby, exactly 0 means rain at the point, and
				// anything in between is shown as a distance. For example, near_dis 135 gives 50.0
				// km and the no-rain message.
				if (rd.getKengai() == 1) {
					mes1 = "圏外です。";
				}
				else if (rain_info_h.getK30().getNear_dis() * rainDefHigh.D_KM_PX >= 50) {
					mes1 = "周辺に雨域はありません。";
				}
				else if (rain_info_h.getK30().getNear_dis() * rainDefHigh.D_KM_PX == 0) {
					mes1 = "雨が降っています。";
				}
				else {
					mes1 = "最も近い雨域まで " + s_near + " Kmです。";
				}

				// The second line gives the rain share of the 10 km and 20 km zones, each with one
				// decimal.
				mes2 = "雨域 10K圏:" + String.format("%3.1f", rain_info_h.getK10().getRain_p()) + "%" + " 20K圏:" + String.format("%3.1f", rain_info_h.getK20().getRain_p()) + "%";

			}
			else {
				
				if (rd.getKengai() == 1) {
					mes1 = "Not service area.";
				}
				else if (rain_info_h.getK30().getNear_dis() * rainDefHigh.D_KM_PX >= 50) {
					mes1 = "There are no rain areas around here.";
				}
				else if (rain_info_h.getK30().getNear_dis() * rainDefHigh.D_KM_PX == 0) {
					mes1 = "It's raining.";
				}
				else {
					mes1 = "Most near rain area is " + s_near + " Km.";
				}

				mes2 = "Rain 10Km:" + String.format("%3.1f", rain_info_h.getK10().getRain_p()) + "%" + " 20Km:" + String.format("%3.1f", rain_info_h.getK20().getRain_p()) + "%";
			}

			// Any pending error text stays on the third line below the fresh readings.
			mes3 = (lang == LANG_JAPANESE) ? rd.getMes3() : rd.getMes3e();

			this.mes1Disp(mes1, mes2, mes3);
		}

	}

	// テキスト画像を表示
	public void mes1Disp(String p_mes1, String p_mes2, String p_mes3) {

		// 消す
		if (text1 == null) {}
		else {
			// Each earlier line is detached before its replacement is built, so the scene holds at
			// most one of each line.
			this.detachChild(text1);
		}
		if (text2 == null) {}
		else {
			this.detachChild(text2);
		}
		if (text3 == null) {}
		else {
			this.detachChild(text3);
		}

		// Text capacity is set to the string's length, so each argument must be non-null and a
		// line cannot later take longer text; the lines are rebuilt instead.
		text1 = new Text(16, 170, font1, p_mes1, p_mes1.length(), new TextOptions(HorizontalAlign.LEFT), getBaseActivity()
				.getVertexBufferObjectManager());
		this.attachChild(text1);

		text2 = new Text(16, 200, font1, p_mes2, p_mes2.length(), new TextOptions(HorizontalAlign.LEFT), getBaseActivity()
				.getVertexBufferObjectManager());
		this.attachChild(text2);

		text3 = new Text(16, 230, font1, p_mes3, p_mes3.length(), new TextOptions(HorizontalAlign.LEFT), getBaseActivity()
				.getVertexBufferObjectManager());
		this.attachChild(text3);

	}

	// 緯度経度時刻表示
	public void mes2Disp(String p_dt, double p_ido, double p_keido) {

		// 日時と地名、緯度経度---------------------------
		if (dtptext == null) {
		}
		else {
			// The old date line is removed first, as with the status lines in mes1Disp.
			this.detachChild(dtptext);
		}

		String dtp = "";

		// Two decimals; the width of 3 only sets a minimum, so 139.77 prints in full.
		String latitude = String.format("%3.2f", p_ido);
		String longitude = String.format("%3.2f", p_keido);
		if (lang == LANG_JAPANESE) {
			// A pos_sw of 0 shows the date with coordinates and sets it to 1; a value of 1 shows
			// the date with the area name and sets it back to 0.
			if (pos_sw == 0) {
				dtp = p_dt + "  " + "緯度:" + latitude + "  " + "経度:" + longitude;
				pos_sw = 1;
			}
			else {
				String areaname = rd.getAreaname();
				// With no area name stored, the line stays empty for this turn, and pos_sw still
				// returns to 0.
				if (areaname == null) {
				}
				else {
					dtp = p_dt + "  " + areaname + " 付近";
				}
				pos_sw = 0;
			}
		}
		else {
			if (pos_sw == 0) {
				dtp = p_dt + "  " + "Lat:" + latitude + "  " + "Lon:" + longitude;
				pos_sw = 1;
			}
			else {
				String areaname = rd.getAreaname();
				if (areaname == null) {
				}
				else {
					dtp = p_dt + "  " + areaname + " vicinity";
				}
				pos_sw = 0;
			}
		}

		// An empty dtp gives a Text with zero capacity, which draws nothing.
		dtptext = new Text(16, 275, font2, dtp, dtp.length(), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.attachChild(dtptext);

	}

	/**
	 * Reverse-geocodes one address in the Japanese locale and joins the three parts named below
	 * with no separators, skipping any that are null. It returns null when no geocoder is present
	 * or the result list is empty, and an empty string when the lookup throws IOException.
	 * getFromLocation is a blocking lookup.
	 */
	public String getAreaName(double p_ido, double p_keido) {
		if (!Geocoder.isPresent()) {
			// デバイスが逆ジオコーディングをサポートしていない場合
			return null;
		}
		StringBuffer strAddr = new StringBuffer();
		Geocoder gcoder = new Geocoder(rd.getCon(), Locale.JAPAN);
		try {
			// 緯度経度から取得
			List<Address> lstAddrs = gcoder.getFromLocation(p_ido, p_keido, 1);

			if (lstAddrs.isEmpty()) {
				// 逆ジオコーディングの結果が空
				return null;
			}
			// AdminArea に都道府県名、SubAdminArea に市区町村名、Locality に大字が取得されます。
			Address addr = lstAddrs.get(0);
			strAddr.append(addr.getAdminArea() == null ? "" : addr.getAdminArea());
			strAddr.append(addr.getSubAdminArea() == null ? "" : addr.getSubAdminArea());
			strAddr.append(addr.getLocality() == null ? "" : addr.getLocality());

		}
		catch (IOException e) {
			e.printStackTrace();
		}

		return strAddr.toString();

	}

	/**
	 * Removes all sixteen previous sprites, then draws twelve ring sprites from each zone's
	 * strongest rain level and up to four sun sprites from the 10 km nearest distances. Rings are
	 * drawn in the order 30, 20, 10 km at scales 1.0, 0.9 and 0.8 around one centre, so the
	 * smaller, later rings cover the middle of the larger ones. Quadrants 1 to 4 are nw, ne, sw
	 * and se.
	 */
	public void rainDisp(rainInfoHigh p_rinfo) {

		// Each stored sprite is removed and its field set to null so the next call starts clean;
		// null fields, as on the first call, are skipped.
		if (k30_nwSp != null) {
			this.detachChild(k30_nwSp);
			k30_nwSp.detachSelf();
			k30_nwSp = null;
		}

		if (k30_neSp != null) {
			this.detachChild(k30_neSp);
			k30_neSp.detachSelf();
			k30_neSp = null;
		}

		if (k30_swSp != null) {
			this.detachChild(k30_swSp);
			k30_swSp.detachSelf();
			k30_swSp = null;
		}

		if (k30_seSp != null) {
			this.detachChild(k30_seSp);
			k30_seSp.detachSelf();
			k30_seSp = null;
		}

		if (k20_nwSp != null) {
			this.detachChild(k20_nwSp);
			k20_nwSp.detachSelf();
			k20_nwSp = null;
		}

		if (k20_neSp != null) {
			this.detachChild(k20_neSp);
			k20_neSp.detachSelf();
			k20_neSp = null;
		}

		if (k20_swSp != null) {
			this.detachChild(k20_swSp);
			k20_swSp.detachSelf();
			k20_swSp = null;
		}

		if (k20_seSp != null) {
			this.detachChild(k20_seSp);
			k20_seSp.detachSelf();
			k20_seSp = null;
		}

		if (k10_nwSp != null) {
			this.detachChild(k10_nwSp);
			k10_nwSp.detachSelf();
			k10_nwSp = null;
		}

		if (k10_neSp != null) {
			this.detachChild(k10_neSp);
			k10_neSp.detachSelf();
			k10_neSp = null;
		}

		if (k10_swSp != null) {
			this.detachChild(k10_swSp);
			k10_swSp.detachSelf();
			k10_swSp = null;
		}

		if (k10_seSp != null) {
			this.detachChild(k10_seSp);
			k10_seSp.detachSelf();
			k10_seSp = null;
		}

		if (sun_nwSp != null) {
			this.detachChild(sun_nwSp);
			sun_nwSp.detachSelf();
			sun_nwSp = null;
		}

		if (sun_neSp != null) {
			this.detachChild(sun_neSp);
			sun_neSp.detachSelf();
			sun_neSp = null;
		}

		if (sun_swSp != null) {
			this.detachChild(sun_swSp);
			sun_swSp.detachSelf();
			sun_swSp = null;
		}

		if (sun_seSp != null) {
			this.detachChild(sun_seSp);
			sun_seSp.detachSelf();
			sun_seSp = null;
		}

		// rainLevel turns the zone's strongest rain level into an image name, and placeTo2 gets
		// the centre, the quadrant number and the ring scale.
		k30_nwSp = this.getBaseActivity().getResourceUtil().getSprite(this.rainLevel(p_rinfo.getK30_nw().getMost_rain()));
		this.placeTo2(k30_nwSp, CENTER_POS_X, CENTER_POS_Y, 1,1.0f);
		k30_nwSp.setAlpha(1.0f);
		super.attachChild(k30_nwSp);

		k30_neSp = this.getBaseActivity().getResourceUtil().getSprite(this.rainLevel(p_rinfo.getK30_ne().getMost_rain()));
		this.placeTo2(k30_neSp, CENTER_POS_X, CENTER_POS_Y, 2,1.0f);
		k30_neSp.setAlpha(1.0f);
		super.attachChild(k30_neSp);

		k30_swSp = this.getBaseActivity().getResourceUtil().getSprite(this.rainLevel(p_rinfo.getK30_sw().getMost_rain()));
		this.placeTo2(k30_swSp, CENTER_POS_X, CENTER_POS_Y, 3,1.0f);
		k30_swSp.setAlpha(1.0f);
		super.attachChild(k30_swSp);

		k30_seSp = this.getBaseActivity().getResourceUtil().getSprite(this.rainLevel(p_rinfo.getK30_se().getMost_rain()));
		this.placeTo2(k30_seSp, CENTER_POS_X, CENTER_POS_Y, 4,1.0f);
		k30_seSp.setAlpha(1.0f);
		super.attachChild(k30_seSp);

		k20_nwSp = this.getBaseActivity().getResourceUtil().getSprite(this.rainLevel(p_rinfo.getK20_nw().getMost_rain()));
		this.placeTo2(k20_nwSp, CENTER_POS_X, CENTER_POS_Y, 1, 0.9f);
		k20_nwSp.setAlpha(1.0f);
		super.attachChild(k20_nwSp);

		k20_neSp = this.getBaseActivity().getResourceUtil().getSprite(this.rainLevel(p_rinfo.getK20_ne().getMost_rain()));
		this.placeTo2(k20_neSp, CENTER_POS_X, CENTER_POS_Y, 2, 0.9f);
		k20_neSp.setAlpha(1.0f);
		super.attachChild(k20_neSp);

		k20_swSp = this.getBaseActivity().getResourceUtil().getSprite(this.rainLevel(p_rinfo.getK20_sw().getMost_rain()));
		this.placeTo2(k20_swSp, CENTER_POS_X, CENTER_POS_Y, 3, 0.9f);
		k20_swSp.setAlpha(1.0f);
		super.attachChild(k20_swSp);

		k20_seSp = this.getBaseActivity().getResourceUtil().getSprite(this.rainLevel(p_rinfo.getK20_se().getMost_rain()));
		this.placeTo2(k20_seSp, CENTER_POS_X, CENTER_POS_Y, 4, 0.9f);
		k20_seSp.setAlpha(1.0f);
		super.attachChild(k20_seSp);

		k10_nwSp = this.getBaseActivity().getResourceUtil().getSprite(this.rainLevel(p_rinfo.getK10_nw().getMost_rain()));
		this.placeTo2(k10_nwSp, CENTER_POS_X, CENTER_POS_Y, 1, 0.8f);
		k10_nwSp.setAlpha(1.0f);
		super.attachChild(k10_nwSp);

		k10_neSp = this.getBaseActivity().getResourceUtil().getSprite(this.rainLevel(p_rinfo.getK10_ne().getMost_rain()));
		this.placeTo2(k10_neSp, CENTER_POS_X, CENTER_POS_Y, 2, 0.8f);
		k10_neSp.setAlpha(1.0f);
		super.attachChild(k10_neSp);

		k10_swSp = this.getBaseActivity().getResourceUtil().getSprite(this.rainLevel(p_rinfo.getK10_sw().getMost_rain()));
		this.placeTo2(k10_swSp, CENTER_POS_X, CENTER_POS_Y, 3, 0.8f);
		k10_swSp.setAlpha(1.0f);
		super.attachChild(k10_swSp);

		k10_seSp = this.getBaseActivity().getResourceUtil().getSprite(this.rainLevel(p_rinfo.getK10_se().getMost_rain()));
		this.placeTo2(k10_seSp, CENTER_POS_X, CENTER_POS_Y, 4, 0.8f);
		k10_seSp.setAlpha(1.0f);
		super.attachChild(k10_seSp);

		// 空
		sun_nwSp = getBaseActivity().getResourceUtil().getSprite("c00.png");

		// The scale is near_dis times X_SCALE divided by 10, capped at 1, so a product of 5 gives
		// 0.5 and 10 or more gives full size. At a distance of 0, the sprite is created but not
		// attached.
		if (p_rinfo.getK10_nw().getNear_dis() > 0 ){

		double xx = ((p_rinfo.getK10_nw().getNear_dis()) * rainDef.X_SCALE) / 10;
		if ( xx >= 1 ){
			xx = 1;
		}
		// Each sun sprite sits a few pixels off the ring centre, at x 238 or 243 and y 528 or 533
		// depending on its quadrant.
		this.placeTo2(sun_nwSp, 238, 528, 1, (float) xx);
		sun_nwSp.setAlpha(1.0f);
        super.attachChild(sun_nwSp);
		}

		sun_neSp = getBaseActivity().getResourceUtil().getSprite("c00.png");

		if (p_rinfo.getK10_ne().getNear_dis() > 0) {

			double xx =((p_rinfo.getK10_ne().getNear_dis()) * rainDef.X_SCALE) / 10;
			if ( xx >= 1 ){
				xx = 1;
			}
			
			this.placeTo2(sun_neSp, 243, 528, 2, (float) xx);
			sun_neSp.setAlpha(1.0f);
			super.attachChild(sun_neSp);
		}

		sun_swSp = getBaseActivity().getResourceUtil().getSprite("c00.png");

		if (p_rinfo.getK10_sw().getNear_dis() > 0) {
	
			double xx =((p_rinfo.getK10_sw().getNear_dis()) * rainDef.X_SCALE) / 10;
			if ( xx >= 1 ){
				xx = 1;
			}
			
			this.placeTo2(sun_swSp, 238, 533, 3, (float) xx);
			sun_swSp.setAlpha(1.0f);
			super.attachChild(sun_swSp);
		}

		sun_seSp = getBaseActivity().getResourceUtil().getSprite("c00.png");

		if (p_rinfo.getK10_se().getNear_dis() > 0) {

			double xx =((p_rinfo.getK10_se().getNear_dis()) * rainDef.X_SCALE) / 10;
			if ( xx >= 1 ){
				xx = 1;
			}

			this.placeTo2(sun_seSp, 243, 533, 4, (float) xx);
			sun_seSp.setAlpha(1.0f);
			super.attachChild(sun_seSp);
		}

	}

	/**
	 * Maps a rainDefHigh level to an image name. Sun gives c0, levels 1 to 4 give c1 to c4, levels
	 * 5 and 6 share c5, levels 7 and 8 share c6 through the empty case, and any other value gives
	 * c9. The case labels must stay compile-time constants.
	 */
	public String rainLevel(int p_lev) {
		String wf;

		switch (p_lev) {

		case rainDefHigh.L_H_SUN:
			wf = "c0.png";
			break;

		case rainDefHigh.L_H_RAIN1:
			wf = "c1.png";
			break;

		case rainDefHigh.L_H_RAIN2:
			wf = "c2.png";
			break;

		case rainDefHigh.L_H_RAIN3:
			wf = "c3.png";
			break;

		case rainDefHigh.L_H_RAIN4:
			wf = "c4.png";
			break;

		case rainDefHigh.L_H_RAIN5:
			wf = "c5.png";
		break;

		case rainDefHigh.L_H_RAIN6:
			wf = "c5.png";
		break;

		case rainDefHigh.L_H_RAIN7:

		case rainDefHigh.L_H_RAIN8:
			wf = "c6.png";
			break;

		default:
			wf = "c9.png";
			break;

		}

		return wf;

	}

	/**
	 * Loads the button sound; if loading fails, the field stays null and a later audioSet call
	 * would throw.
	 */
	@Override
	public void prepareSoundAndMusic() {
		try {
			// サウンドの読み込み
			this.btnPressedSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "clock00.wav");
		}
		catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false for every key, reporting it as not handled by this scene.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		return false;
	}

	/**
	 * Sets the button sound's volume; onClick passes 0.0 to mute and 1.0 for full volume. It needs
	 * the sound loaded by prepareSoundAndMusic.
	 */
	public void audioSet(float fvalue) {

		this.btnPressedSound.setVolume(fvalue);
	}

	/**
	 * Routes each tap by the button's tag.
	 */
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		switch (pButtonSprite.getTag()) {
		case INITIAL_SET:

			// テクスチャの入れ替え準備─明示的な開放
			ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
			// Textures are released before the settings scene is built, so that scene loads its
			// images after the release. The new scene is then set on the engine and appended to
			// the activity's scene list.
			KeyListenScene scene = new SettingScene(getBaseActivity());
			getBaseActivity().getEngine().setScene(scene);
			getBaseActivity().appendScene(scene);
			break;

		case INITIAL_SP:
				// The stored value flips between 0 and 1 on each tap. Going from 0 to 1 mutes the
				// sound and shows btnSpx; going from 1 to 0 restores the volume and shows btnSp.
				// Visibility is switched through alpha.
				int sp = SPUtil.getInstance(getBaseActivity()).getSp();
				if (sp == 0) {
					SPUtil.getInstance(getBaseActivity()).setSp(1);
					// ／の消去
					this.btnSp.setAlpha(0.0f);
					this.btnSpx.setAlpha(1.0f);
					this.audioSet(0.0f);
				}
				else {
					SPUtil.getInstance(getBaseActivity()).setSp(0);
					// ／の表示
					this.btnSp.setAlpha(1.0f);
					this.btnSpx.setAlpha(0.0f);
					this.audioSet(1.0f);

				}
		// Also reached from INITIAL_SP by fall-through; it only breaks.
		default:
			break;
		}
	}

}
