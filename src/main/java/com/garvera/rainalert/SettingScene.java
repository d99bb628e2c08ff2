/*
 * Builds a settings screen with ten settings and keeps each value in step with both the shared
 * rainData object and the preferences behind SPUtil. init copies the stored values from SPUtil
 * into rd. It then draws one text label per setting, in Japanese or English depending on
 * rd.getLang(), and lays a button image over each label whose tag identifies it. onClick uses that
 * tag to change the matching value in rd and in SPUtil, detach the old label, and draw a new one
 * through dispText. dispText also records the new label in text1..text10 so the next click can
 * remove it. The OK button pops this scene off the activity's scene array, or finishes the
 * activity when this is the only scene.
 */
package com.garvera.rainalert;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.HorizontalAlign;

public class SettingScene  extends KeyListenScene implements IOnSceneTouchListener,
    ButtonSprite.OnClickListener {

  
  /**
   * Tag of the OK button; onClick treats it as "leave this screen".
   */
  private static final int MENU_BACK = 1;
  /**
   * Tags 11 to 20 mark the ten setting buttons, one per row, in the same order as dispText's row
   * numbers 1 to 10.
   */
  private static final int MENU_SET1 = 11;
  private static final int MENU_SET2 = 12;
  private static final int MENU_SET3 = 13;
  private static final int MENU_SET4 = 14;
  private static final int MENU_SET5 = 15;
  private static final int MENU_SET6 = 16;
  private static final int MENU_SET7 = 17;
  private static final int MENU_SET8 = 18;
  private static final int MENU_SET9 = 19;
  private static final int MENU_SET10 = 20;
  private static final int MENU_SP = 5;
  /**
   * Used here only as the size of the two font atlases, 480 by 800 pixels each.
   */
  private int CAMERA_WIDTH = 480;
  private int CAMERA_HEIGHT = 800;
  private ButtonSprite btnOkSp;
  private ButtonSprite btnSet1Sp;
  private ButtonSprite btnSet2Sp;
  private ButtonSprite btnSet3Sp;
  private ButtonSprite btnSet4Sp;
  private ButtonSprite btnSet5Sp;
  private ButtonSprite btnSet6Sp;
  private ButtonSprite btnSet7Sp;
  private ButtonSprite btnSet8Sp;
  private ButtonSprite btnSet9Sp;
  private ButtonSprite btnSet10Sp;
  private ButtonSprite btnSp;
  /**
   * Holds the label currently attached for each row, numbered like dispText's no argument. onClick
   * detaches the stored label before dispText replaces the reference, so each field must point at
   * what is actually on screen.
   */
  private Text text1=null;
  private Text text2=null;
  private Text text3=null;
  private Text text4=null;
  private Text text5=null;
  private Text text6=null;
  private Text text7=null;
  private Text text8=null;
  private Text text9=null;
  private Text text10=null;
  /**
   * font1 is white regular and draws a value of 0. font2 is yellow bold and draws every other
   * value, plus the night-window pieces and the separator, which always use it.
   */
  private Font font1;
  private Font font2;
  private Font font3;
  private Texture texture1;
  private Texture texture2;
  private Texture texture3;
  /**
   * In-memory copy of every setting, taken from the Application object. Every change on this
   * screen is written to it and to SPUtil together.
   */
  private rainData rd=null;

  /**
   * Labels for the Japanese branch, one ON and one OFF string per switch. The last three are used
   * in the same places as the English AM, PM and hour-suffix strings below.
   */
  private static final String SET1_STR1="\u30a2\u30e9\u30fc\u30c8\u6a5f\u80fd\u3000\u3000\u3000ON";
  private static final String SET1_STR2="\u30a2\u30e9\u30fc\u30c8\u6a5f\u80fd\u3000\u3000\u3000OFF";
  private static final String SET2_STR1="\u3000\u3000\u632f\u52d5\u30a2\u30e9\u30fc\u30c8\u3000ON";
  private static final String SET2_STR2="\u3000\u3000\u632f\u52d5\u30a2\u30e9\u30fc\u30c8\u3000OFF";
  private static final String SET3_STR1="\u3000\u3000\u97f3\u58f0\u30a2\u30e9\u30fc\u30c8\u3000ON";
  private static final String SET3_STR2="\u3000\u3000\u97f3\u58f0\u30a2\u30e9\u30fc\u30c8\u3000OFF";
  private static final String SET4_STR1="\u3000\u3000\u901a\u77e5\u30a2\u30e9\u30fc\u30c8\u3000ON";
  private static final String SET4_STR2="\u3000\u3000\u901a\u77e5\u30a2\u30e9\u30fc\u30c8\u3000OFF";
  private static final String SET5_STR1="\u591c\u9593\u30a2\u30e9\u30fc\u30c8\u505c\u6b62\u3000ON";
  private static final String SET5_STR2="\u591c\u9593\u30a2\u30e9\u30fc\u30c8\u505c\u6b62\u3000OFF";
  private static final String POS_STR1="\u4f4d\u7f6e\u56fa\u5b9a\u3000\u3000\u3000\u3000\u3000ON";
  private static final String POS_STR2="\u4f4d\u7f6e\u56fa\u5b9a\u3000\u3000\u3000\u3000\u3000OFF";
  private static final String T_AM_STR="\u3000\u5348\u524d";
  private static final String T_PM_STR="\u3000\u5348\u5f8c";
  private static final String T_TIME="\u6642";
  
  /**
   * Labels used for any language other than Japanese. The spaces pad most of them to the same
   * 20-character length, so the ON and OFF words line up.
   */
  private static final String SET1_STR_E1="Alert function    ON";
  private static final String SET1_STR_E2="Alert function    OFF";
  private static final String SET2_STR_E1="\u3000  Vivration     ON";
  private static final String SET2_STR_E2="\u3000  Vivration     OFF";
  private static final String SET3_STR_E1="\u3000  Audio         ON";
  private static final String SET3_STR_E2="\u3000  Audio         OFF";
  private static final String SET4_STR_E1="\u3000  Notification  ON";
  private static final String SET4_STR_E2="\u3000  Notification  OFF";
  private static final String SET5_STR_E1="Stop night alert  ON";
  private static final String SET5_STR_E2="Stop night alert  OFF";
  private static final String POS_STR_E1="Position fix      ON";
  private static final String POS_STR_E2="Position fix      OFF";
  private static final String T_AM_STR_E="  AM";
  private static final String T_PM_STR_E="  PM";
  private static final String T_TIME_E="H.";
  /**
   * Creates the scene and builds its whole layout at once, so it is ready to show when the
   * constructor returns.
   */
  public SettingScene(MultiSceneActivity baseActivity) {
    super(baseActivity);
    // rd must be assigned before init, because init reads and writes it; calling init first would
    // dereference a null rd.
    rd= ((rainData)this.getBaseActivity().getApplication()); 
    init();
  }

  @Override
  public void init() {
    // The background is attached first, so every later child draws over it.
    attachChild( getBaseActivity().getResourceUtil().getSprite("main_bg.png"));

    // Each font needs its own atlas, loaded into both the texture manager and the font manager.
    // This must happen before any dispText call, because dispText draws with font1 and font2.
    texture1 = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), CAMERA_WIDTH,
        CAMERA_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    font1 = new Font(getBaseActivity().getFontManager(), texture1, Typeface.DEFAULT, 28, true, Color.WHITE);
    getBaseActivity().getTextureManager().loadTexture(texture1);
    getBaseActivity().getFontManager().loadFont(font1);

    // Second font, used for values that are on, built the same way but in yellow bold.
    texture2 = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), CAMERA_WIDTH,
      CAMERA_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    font2 = new Font(getBaseActivity().getFontManager(), texture2, Typeface.DEFAULT_BOLD, 28, true, Color.YELLOW);
    getBaseActivity().getTextureManager().loadTexture(texture2);
    getBaseActivity().getFontManager().loadFont(font2);
   
    
    // Refreshes rd from the stored preferences, so the labels show what was last saved rather than
    // whatever rd held before. The ten values are five switches, a start and an end AM/PM flag
    // with an hour, and the position flag.
    rd.setSet1(SPUtil.getInstance(this.getBaseActivity()).getSet1());
    rd.setSet2(SPUtil.getInstance(this.getBaseActivity()).getSet2());
    rd.setSet3(SPUtil.getInstance(this.getBaseActivity()).getSet3());
    rd.setSet4(SPUtil.getInstance(this.getBaseActivity()).getSet4());
    rd.setSet5(SPUtil.getInstance(this.getBaseActivity()).getSet5());
    rd.setStart_ampm(SPUtil.getInstance(this.getBaseActivity()).getNightStartAmPm());
    rd.setStart_hour(SPUtil.getInstance(this.getBaseActivity()).getNightStartHour());
    rd.setEnd_ampm(SPUtil.getInstance(this.getBaseActivity()).getNightEndAmPm());
    rd.setEnd_hour(SPUtil.getInstance(this.getBaseActivity()).getNightEndHour());
    rd.setPos(SPUtil.getInstance(this.getBaseActivity()).getPos());
    
    // Both branches build the same layout; only the title image, the label strings and the
    // separator differ. Rows sit at y 200, 250, 300, 350, 400, 450 and 500.
    if (rd.getLang()==rainDefHigh.LANG_JAPANESE) {
      Sprite titleSprite = getBaseActivity().getResourceUtil().getSprite("initial_title.png");
      titleSprite.setScale(1.0f);
      this.placeToCenterX(titleSprite, 75);
      attachChild(titleSprite);

     
      
      // The ON string is chosen only for a value of exactly 1. The raw value is still passed as
      // set_onoff, so the font depends on whether it is 0 rather than on which string was picked.
      if (rd.getSet1()==1){
        dispText(1,16,200,rd.getSet1(),SET1_STR1);
      }else
      {
        dispText(1,16,200,rd.getSet1(),SET1_STR2);
      }
      
      // An image button laid over the row, centred horizontally at the label's y. It carries the
      // row's tag, and it only receives clicks once it is registered as a touch area.
      btnSet1Sp= getBaseActivity().getResourceUtil().getButtonSprite("clear.png", "clear.png");
      this.placeToCenterX(btnSet1Sp, 200);
      btnSet1Sp.setTag(MENU_SET1);
      btnSet1Sp.setOnClickListener(this);
      attachChild(btnSet1Sp);
      registerTouchArea(btnSet1Sp);

      if (rd.getSet2()==1){
        dispText(2,16,250,rd.getSet2(),SET2_STR1);
      }else
      {
        dispText(2,16,250,rd.getSet2(),SET2_STR2);
      }
      
      btnSet2Sp= getBaseActivity().getResourceUtil().getButtonSprite("clear.png", "clear.png");
      this.placeToCenterX(btnSet2Sp, 250);
      btnSet2Sp.setTag(MENU_SET2); 
      btnSet2Sp.setOnClickListener(this);
      attachChild(btnSet2Sp);
      registerTouchArea(btnSet2Sp);

      if (rd.getSet3()==1){
        dispText(3,16,300,rd.getSet3(),SET3_STR1);
      }else
      {
        dispText(3,16,300,rd.getSet3(),SET3_STR2);
      }
      
      btnSet3Sp= getBaseActivity().getResourceUtil().getButtonSprite("clear.png", "clear.png");
      this.placeToCenterX(btnSet3Sp, 300);   
      btnSet3Sp.setTag(MENU_SET3); 
      btnSet3Sp.setOnClickListener(this);
      attachChild(btnSet3Sp);
      registerTouchArea(btnSet3Sp);

      if (rd.getSet4()==1){
        dispText(4,16,350,rd.getSet4(),SET4_STR1);
      }else
      {
        dispText(4,16,350,rd.getSet4(),SET4_STR2);
      }
      btnSet4Sp= getBaseActivity().getResourceUtil().getButtonSprite("clear.png", "clear.png");
      this.placeToCenterX(btnSet4Sp, 350);
      btnSet4Sp.setTag(MENU_SET4);
      btnSet4Sp.setOnClickListener(this);
      attachChild(btnSet4Sp);
      registerTouchArea(btnSet4Sp);

      if (rd.getSet5()==1){
        dispText(5,16,400,rd.getSet5(),SET5_STR1);
      }else
      {
        dispText(5,16,400,rd.getSet5(),SET5_STR2);
      }
      btnSet5Sp= getBaseActivity().getResourceUtil().getButtonSprite("clear.png", "clear.png");
      this.placeToCenterX(btnSet5Sp, 400);
      btnSet5Sp.setTag(MENU_SET5); 
      btnSet5Sp.setOnClickListener(this);
      attachChild(btnSet5Sp);
      registerTouchArea(btnSet5Sp);

      // The night-window row at y 450 holds four editable pieces: start AM/PM, start hour, end
      // AM/PM and end hour. Each passes 1 as set_onoff, so it always draws in yellow. A flag of 0
      // shows AM and any other value shows PM.
      if (rd.getStart_ampm()==0){
        dispText(6,16,450,1,T_AM_STR);
      }else
      {
        dispText(6,16,450,1,T_PM_STR);
      }
              
      // Narrower clear2.png buttons sit at x 10, 120, 240 and 350, one over each of the four
      // pieces, instead of one centred button for the row.
      btnSet6Sp= getBaseActivity().getResourceUtil().getButtonSprite("clear2.png", "clear2.png"); 
      this.placeTo(btnSet6Sp, 10,450);
      btnSet6Sp.setTag(MENU_SET6); 
      btnSet6Sp.setOnClickListener(this);
      attachChild(btnSet6Sp);
      registerTouchArea(btnSet6Sp);

      // The hour label is the number followed by the hour suffix; for example, 9 becomes "9" plus
      // T_TIME.
      String sshour=String.valueOf(rd.getStart_hour())+T_TIME;
      dispText(7,120,450,1,sshour);
      
      btnSet7Sp= getBaseActivity().getResourceUtil().getButtonSprite("clear2.png", "clear2.png"); 
      this.placeTo(btnSet7Sp, 120,450);
      btnSet7Sp.setTag(MENU_SET7); 
      btnSet7Sp.setOnClickListener(this);
      attachChild(btnSet7Sp);
      registerTouchArea(btnSet7Sp);
      
      // The separator between start and end is kept in no field and has no button, so it is drawn
      // once and never replaced.
      String skara= "\uff5e";
      final Text textkara = new Text(210, 450, font2, skara, skara.length(), new TextOptions(HorizontalAlign.LEFT),
          getBaseActivity().getVertexBufferObjectManager());     
      attachChild(textkara);    

      if (rd.getEnd_ampm()==0){
        dispText(8,240,450,1,T_AM_STR);
      }else
      {
        dispText(8,240,450,1,T_PM_STR);
      }
      
      btnSet8Sp= getBaseActivity().getResourceUtil().getButtonSprite("clear2.png", "clear2.png"); 
      this.placeTo(btnSet8Sp, 240,450);
      btnSet8Sp.setTag(MENU_SET8); 
      btnSet8Sp.setOnClickListener(this);
      attachChild(btnSet8Sp);
      registerTouchArea(btnSet8Sp);
      
      String sehour=String.valueOf(rd.getEnd_hour())+T_TIME;
      dispText(9,350,450,1,sehour);
      

      btnSet9Sp= getBaseActivity().getResourceUtil().getButtonSprite("clear2.png", "clear2.png"); 
      this.placeTo(btnSet9Sp, 350,450);
      btnSet9Sp.setTag(MENU_SET9); 
      btnSet9Sp.setOnClickListener(this);
      attachChild(btnSet9Sp);
      registerTouchArea(btnSet9Sp);

      // The position row at y 500 follows the same ON/OFF pattern as the five switches.
      if (rd.getPos()==1){
        dispText(10,16,500,rd.getPos(),POS_STR1);
      }else
      {
        dispText(10,16,500,rd.getPos(),POS_STR2);
      }
      
      btnSet10Sp= getBaseActivity().getResourceUtil().getButtonSprite("clear.png", "clear.png");
      this.placeToCenterX(btnSet10Sp, 500);
      btnSet10Sp.setTag(MENU_SET10); 
      btnSet10Sp.setOnClickListener(this);
      attachChild(btnSet10Sp);
      registerTouchArea(btnSet10Sp);
    }else{
      // The English branch mirrors the one above, with initial_title_e.png as the title and "-" as
      // the separator. For example, a start hour of 9 shows "9H.".
      Sprite titleSprite = getBaseActivity().getResourceUtil().getSprite("initial_title_e.png");
      titleSprite.setScale(1.0f);
      this.placeToCenterX(titleSprite, 75);
      attachChild(titleSprite);

      if (rd.getSet1()==1){
        dispText(1,16,200,rd.getSet1(),SET1_STR_E1);
      }else
      {
        dispText(1,16,200,rd.getSet1(),SET1_STR_E2);
      }
      
      btnSet1Sp= getBaseActivity().getResourceUtil().getButtonSprite("clear.png", "clear.png");
      this.placeToCenterX(btnSet1Sp, 200);
      btnSet1Sp.setTag(MENU_SET1);
      btnSet1Sp.setOnClickListener(this);
      attachChild(btnSet1Sp);
      registerTouchArea(btnSet1Sp);

      if (rd.getSet2()==1){
        dispText(2,16,250,rd.getSet2(),SET2_STR_E1);
      }else
      {
        dispText(2,16,250,rd.getSet2(),SET2_STR_E2);
      }
      btnSet2Sp= getBaseActivity().getResourceUtil().getButtonSprite("clear.png", "clear.png");
      this.placeToCenterX(btnSet2Sp, 250);
      btnSet2Sp.setTag(MENU_SET2); 
      btnSet2Sp.setOnClickListener(this);
      attachChild(btnSet2Sp);
      registerTouchArea(btnSet2Sp);

      if (rd.getSet3()==1){
        dispText(3,16,300,rd.getSet3(),SET3_STR_E1);
      }else
      {
        dispText(3,16,300,rd.getSet3(),SET3_STR_E2);
      }
      
      btnSet3Sp= getBaseActivity().getResourceUtil().getButtonSprite("clear.png", "clear.png");
      this.placeToCenterX(btnSet3Sp, 300);   
      btnSet3Sp.setTag(MENU_SET3); 
      btnSet3Sp.setOnClickListener(this);
      attachChild(btnSet3Sp);
      registerTouchArea(btnSet3Sp);

      if (rd.getSet4()==1){
        dispText(4,16,350,rd.getSet4(),SET4_STR_E1);
      }else
      {
        dispText(4,16,350,rd.getSet4(),SET4_STR_E2);
      }
      
      btnSet4Sp= getBaseActivity().getResourceUtil().getButtonSprite("clear.png", "clear.png");
      this.placeToCenterX(btnSet4Sp, 350);
      btnSet4Sp.setTag(MENU_SET4); 
      btnSet4Sp.setOnClickListener(this);
      attachChild(btnSet4Sp);
      registerTouchArea(btnSet4Sp);

      if (rd.getSet5()==1){
        dispText(5,16,400,rd.getSet5(),SET5_STR_E1);
      }else
      {
        dispText(5,16,400,rd.getSet5(),SET5_STR_E2);
      }
      
      btnSet5Sp= getBaseActivity().getResourceUtil().getButtonSprite("clear.png", "clear.png");
      this.placeToCenterX(btnSet5Sp, 400);
      btnSet5Sp.setTag(MENU_SET5); 
      btnSet5Sp.setOnClickListener(this);
      attachChild(btnSet5Sp);
      registerTouchArea(btnSet5Sp);

      if (rd.getStart_ampm()==0){
        dispText(6,16,450,1,T_AM_STR_E);
      }else
      {
        dispText(6,16,450,1,T_PM_STR_E);
      }
      
      btnSet6Sp= getBaseActivity().getResourceUtil().getButtonSprite("clear2.png", "clear2.png");
      this.placeTo(btnSet6Sp, 10,450);
      btnSet6Sp.setTag(MENU_SET6); 
      btnSet6Sp.setOnClickListener(this);
      attachChild(btnSet6Sp);
      registerTouchArea(btnSet6Sp);

      String sshour=String.valueOf(rd.getStart_hour())+T_TIME_E;
      dispText(7,120,450,1,sshour);
      
      btnSet7Sp= getBaseActivity().getResourceUtil().getButtonSprite("clear2.png", "clear2.png");
      this.placeTo(btnSet7Sp, 120,450);
      btnSet7Sp.setTag(MENU_SET7); 
      btnSet7Sp.setOnClickListener(this);
      attachChild(btnSet7Sp);
      registerTouchArea(btnSet7Sp);
      
      String skara= "-";
      final Text textkara = new Text(210, 450, font2, skara, skara.length(), new TextOptions(HorizontalAlign.LEFT),
          getBaseActivity().getVertexBufferObjectManager());     
      attachChild(textkara);    

      if (rd.getEnd_ampm()==0){
        dispText(8,240,450,1,T_AM_STR_E);
      }else
      {
        dispText(8,240,450,1,T_PM_STR_E);
      }

      btnSet8Sp= getBaseActivity().getResourceUtil().getButtonSprite("clear2.png", "clear2.png");
      this.placeTo(btnSet8Sp, 240,450);
      btnSet8Sp.setTag(MENU_SET8); 
      btnSet8Sp.setOnClickListener(this);
      attachChild(btnSet8Sp);
      registerTouchArea(btnSet8Sp);

      String sehour=String.valueOf(rd.getEnd_hour())+T_TIME_E;
      dispText(9,350,450,1,sehour);
      

      btnSet9Sp= getBaseActivity().getResourceUtil().getButtonSprite("clear2.png", "clear2.png");
      this.placeTo(btnSet9Sp, 350,450);
      btnSet9Sp.setTag(MENU_SET9); 
      btnSet9Sp.setOnClickListener(this);
      attachChild(btnSet9Sp);
      registerTouchArea(btnSet9Sp);

      if (rd.getPos()==1){
        dispText(10,16,500,rd.getPos(),POS_STR_E1);
      }else
      {
        dispText(10,16,500,rd.getPos(),POS_STR_E2);
      }

      btnSet10Sp= getBaseActivity().getResourceUtil().getButtonSprite("clear.png", "clear.png");
      this.placeToCenterX(btnSet10Sp, 500);
      btnSet10Sp.setTag(MENU_SET10); 
      btnSet10Sp.setOnClickListener(this);
      attachChild(btnSet10Sp);
      registerTouchArea(btnSet10Sp);
    }
      
    // The OK button is shared by both languages. It is centred at y 700, drawn at half size and
    // tagged MENU_BACK.
    btnOkSp = getBaseActivity().getResourceUtil().getButtonSprite("ok.png", "ok_p.png");
    this.placeToCenterX(btnOkSp, 700);
    btnOkSp.setScale(0.5f);
    btnOkSp.setTag(MENU_BACK);
    btnOkSp.setOnClickListener(this);
    attachChild(btnOkSp);
    registerTouchArea(btnOkSp);    
    
  } 

  @Override
  public void prepareSoundAndMusic() {
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    return false;
  }

  @Override
  public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
    return true;
  }

  @Override
  public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
      float pTouchAreaLocalY) {
    // Each case below reads the tag set in init. Any tag without a case falls to default and does
    // nothing.
    switch (pButtonSprite.getTag()) {

    case 0:
      getBaseActivity().backToInitial();
      break;

    case MENU_BACK:
      // The activity keeps a stack of scenes. With only this one left, all textures are reset and
      // the activity closes.
      if (getBaseActivity().getSceneArray().size() == 1) {
        ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
        getBaseActivity().finish();
      } else {
        // The scene below the top one is shown before the top entry is removed; both indexes are
        // taken from the size before removal. For example, with three scenes, index 1 is shown and
        // then index 2 is removed.
        getBaseActivity().getEngine().setScene(
            getBaseActivity().getSceneArray().get(
                getBaseActivity().getSceneArray().size() - 2));
        getBaseActivity().getSceneArray().remove(
            getBaseActivity().getSceneArray().size() - 1);
        // This scene is not shown again, so its two font textures are released.
        getBaseActivity().getTextureManager().unloadTexture(texture1);
        getBaseActivity().getTextureManager().unloadTexture(texture2);
        getBaseActivity().getFontManager().unloadFont(font1);
        getBaseActivity().getFontManager().unloadFont(font2);
      }
      break;

    // Every switch follows this pattern. Detach the old label first, or it would stay drawn under
    // the new one once the field is overwritten. A value of 1 becomes 0 and any other value
    // becomes 1. The new value goes to rd and SPUtil, and the row is redrawn with the string and
    // font for that value in the current language.
    case MENU_SET1:
      this.text1.detachSelf();
      if (rd.getSet1()==1){
        rd.setSet1(0);
        SPUtil.getInstance(this.getBaseActivity()).setSet1(0);
        if (rd.getLang()==rainDefHigh.LANG_JAPANESE){
          dispText(1,16,200,rd.getSet1(),SET1_STR2);
        }else{
          dispText(1,16,200,rd.getSet1(),SET1_STR_E2);
        }
      }else{
        rd.setSet1(1);
        SPUtil.getInstance(this.getBaseActivity()).setSet1(1);
        if (rd.getLang()==rainDefHigh.LANG_JAPANESE){
          dispText(1,16,200,rd.getSet1(),SET1_STR1);
        }else{
          dispText(1,16,200,rd.getSet1(),SET1_STR_E1);
        }
      }
      break;
      
    case MENU_SET2:
      this.text2.detachSelf();
      if (rd.getSet2()==1){
        rd.setSet2(0);
        SPUtil.getInstance(this.getBaseActivity()).setSet2(0);
        if (rd.getLang()==rainDefHigh.LANG_JAPANESE){
          dispText(2,16,250,rd.getSet2(),SET2_STR2);
        }else{
          dispText(2,16,250,rd.getSet2(),SET2_STR_E2);
        }
      } else {
        rd.setSet2(1);
        SPUtil.getInstance(this.getBaseActivity()).setSet2(1);
        if (rd.getLang()==rainDefHigh.LANG_JAPANESE){
          dispText(2,16,250,rd.getSet2(),SET2_STR1);
        }else{
          dispText(2,16,250,rd.getSet2(),SET2_STR_E1);
        }
        // The vibration runs only when this setting is switched on, not when it is switched off.
        rainUtilHigh.vibExec(rd.getCon(),0);
      }
      break;
      
    case MENU_SET3:
      this.text3.detachSelf();
      if (rd.getSet3()==1){
        rd.setSet3(0);
        SPUtil.getInstance(this.getBaseActivity()).setSet3(0);
        if (rd.getLang()==rainDefHigh.LANG_JAPANESE){
          dispText(3,16,300,rd.getSet3(),SET3_STR2);
        }else{
          dispText(3,16,300,rd.getSet3(),SET3_STR_E2);
        }
      } else{
        rd.setSet3(1);
        SPUtil.getInstance(this.getBaseActivity()).setSet3(1);
        if (rd.getLang()==rainDefHigh.LANG_JAPANESE){
          dispText(3,16,300,rd.getSet3(),SET3_STR1);
        }else{
          dispText(3,16,300,rd.getSet3(),SET3_STR_E1);
        }
        // The sound plays only when this setting is switched on.
        rainUtilHigh.soundPlay(rd.getCon(),0);
      }
      break;
      
    case MENU_SET4:
      this.text4.detachSelf();
      if (rd.getSet4()==1){
        rd.setSet4(0);
        SPUtil.getInstance(this.getBaseActivity()).setSet4(0);
        if (rd.getLang()==rainDefHigh.LANG_JAPANESE){
          dispText(4,16,350,rd.getSet4(),SET4_STR2);
        }else{
          dispText(4,16,350,rd.getSet4(),SET4_STR_E2);
        }
      }else{
        rd.setSet4(1);
        SPUtil.getInstance(this.getBaseActivity()).setSet4(1);
        if (rd.getLang()==rainDefHigh.LANG_JAPANESE){
          dispText(4,16,350,rd.getSet4(),SET4_STR1);
        }else{
          dispText(4,16,350,rd.getSet4(),SET4_STR_E1);
        }
      }
      break;

    case MENU_SET5:
      this.text5.detachSelf();
      if (rd.getSet5()==1){
        rd.setSet5(0);
        SPUtil.getInstance(this.getBaseActivity()).setSet5(0);
        if (rd.getLang()==rainDefHigh.LANG_JAPANESE){
          dispText(5,16,400,rd.getSet5(),SET5_STR2);
        }else{
          dispText(5,16,400,rd.getSet5(),SET5_STR_E2);
        }
      }else{
        rd.setSet5(1);
        SPUtil.getInstance(this.getBaseActivity()).setSet5(1);
        if (rd.getLang()==rainDefHigh.LANG_JAPANESE){
          dispText(5,16,400,rd.getSet5(),SET5_STR1);
        }else{
          dispText(5,16,400,rd.getSet5(),SET5_STR_E1);
        }
      }
      break;
      
    // A start flag of 1 becomes 0 (AM) and any other value becomes 1 (PM), matching init's test of
    // 0 for the AM text. The label always passes 1, so it stays yellow.
    case MENU_SET6:
      this.text6.detachSelf();
      if (rd.getStart_ampm()==1){
        rd.setStart_ampm(0);
        SPUtil.getInstance(this.getBaseActivity()).setNightStartAmPm(0);
        if (rd.getLang()==rainDefHigh.LANG_JAPANESE){
          dispText(6,16,450,1,T_AM_STR);
        }else{
          dispText(6,16,450,1,T_AM_STR_E);
        }
      }else{
        rd.setStart_ampm(1);
        SPUtil.getInstance(this.getBaseActivity()).setNightStartAmPm(1);
        if (rd.getLang()==rainDefHigh.LANG_JAPANESE){
          dispText(6,16,450,1,T_PM_STR);
        }else{
          dispText(6,16,450,1,T_PM_STR_E);
        }
      }
      break;

    case MENU_SET7:
      this.text7.detachSelf();
      // The start hour steps through 0 to 11: 11 wraps to 0 and any other value goes up by one, so
      // 10 becomes 11, then 0, then 1. SPUtil is given the value read back from rd after the
      // increment, so both hold the same number.
      if (rd.getStart_hour()==11){
        rd.setStart_hour(0);
        SPUtil.getInstance(this.getBaseActivity()).setNightStartHour(0);
      }else{
        rd.setStart_hour(rd.getStart_hour()+1);
        SPUtil.getInstance(this.getBaseActivity()).setNightStartHour(rd.getStart_hour());
      }
      if (rd.getLang()==rainDefHigh.LANG_JAPANESE){
        String sshour=String.valueOf(rd.getStart_hour())+T_TIME;
          dispText(7,120,450,1,sshour);
      }else{
        String sshour=String.valueOf(rd.getStart_hour())+T_TIME_E;
          dispText(7,120,450,1,sshour);
      }
      break;

    case MENU_SET8:
      this.text8.detachSelf();
      // The end AM/PM flag toggles exactly like the start flag above.
      if (rd.getEnd_ampm()==1){
        rd.setEnd_ampm(0);
        SPUtil.getInstance(this.getBaseActivity()).setNightEndAmPm(0);
        if (rd.getLang()==rainDefHigh.LANG_JAPANESE){
        dispText(8,240,450,1,T_AM_STR);
      }else{
        dispText(8,240,450,1,T_AM_STR_E);
      }
      }else{
        rd.setEnd_ampm(1);
        SPUtil.getInstance(this.getBaseActivity()).setNightEndAmPm(1);
        if (rd.getLang()==rainDefHigh.LANG_JAPANESE){
          dispText(8,240,450,1,T_PM_STR);
        }else{
          dispText(8,240,450,1,T_PM_STR_E);
        }
      }
      break;

    case MENU_SET9:
      this.text9.detachSelf();      
      // The end hour uses the same 0 to 11 cycle as the start hour, wrapping from 11 back to 0.
      if (rd.getEnd_hour()==11){
        rd.setEnd_hour(0);
        SPUtil.getInstance(this.getBaseActivity()).setNightEndHour(0);
      }else{
        rd.setEnd_hour(rd.getEnd_hour()+1);
        SPUtil.getInstance(this.getBaseActivity()).setNightEndHour(rd.getEnd_hour());
      }     
      if (rd.getLang()==rainDefHigh.LANG_JAPANESE){
        String sehour=String.valueOf(rd.getEnd_hour())+T_TIME;
          dispText(9,350,450,1,sehour);
      }else{
        String sehour=String.valueOf(rd.getEnd_hour())+T_TIME_E;
          dispText(9,350,450,1,sehour);
      }
      break;
    
      

    case MENU_SET10:
      this.text10.detachSelf();
      // The position flag toggles like the five switches, without any side effect such as
      // vibration or sound.
      if (rd.getPos()==1){
        rd.setPos(0);
        SPUtil.getInstance(this.getBaseActivity()).setPos(0);
        if (rd.getLang()==rainDefHigh.LANG_JAPANESE){
          dispText(10,16,500,rd.getPos(),POS_STR2);
        }else{
          dispText(10,16,500,rd.getPos(),POS_STR_E2);
        }
      }else{
        rd.setPos(1);
        SPUtil.getInstance(this.getBaseActivity()).setPos(1);
        if (rd.getLang()==rainDefHigh.LANG_JAPANESE){
          dispText(10,16,500,rd.getPos(),POS_STR1);
        }else{
          dispText(10,16,500,rd.getPos(),POS_STR_E1);
        }
      }
      break;

    default:
      break;
    }
  }

  /**
   * Builds a new left-aligned label whose capacity equals setstr's length, so each change creates
   * a fresh Text rather than reusing the old one. A set_onoff of 0 picks the white font and
   * anything else the yellow bold one. The label is stored in the field for row no and attached.
   * The caller must detach the previous label for that row first.
   */
  public void dispText(int no,int x_pos,int y_pos,int set_onoff,String setstr){
    Text text;
    if (set_onoff==0){
      text = new Text(x_pos, y_pos, font1, setstr, setstr.length(), new TextOptions(HorizontalAlign.LEFT),
          getBaseActivity().getVertexBufferObjectManager());
    }else{
      text = new Text(x_pos, y_pos, font2, setstr, setstr.length(), new TextOptions(HorizontalAlign.LEFT),
          getBaseActivity().getVertexBufferObjectManager());
    }
    // A row number outside 1 to 10 builds the Text but neither stores nor attaches it.
    switch (no) {
    case 1:
      this.text1=text;
      attachChild(this.text1);
      break;
    case 2:
      this.text2=text;
      attachChild(this.text2);
      break;
    case 3:
      this.text3=text;
      attachChild(this.text3);
      break;
    case 4:
      this.text4=text;
      attachChild(this.text4);
      break;
    case 5:
      this.text5=text;
      attachChild(this.text5);
      break;
    case 6:
      this.text6=text;
      attachChild(this.text6);
      break;
    case 7:
      this.text7=text;
      attachChild(this.text7);
      break;
    case 8:
      this.text8=text;
      attachChild(this.text8);
      break;
    case 9:
      this.text9=text;
      attachChild(this.text9);
      break;
    case 10:
      this.text10=text;
      attachChild(this.text10);
      break;
    default:
      break;
    }
  }

}
