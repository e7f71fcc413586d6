/*
 * Holds the framework's shared static state and the per-frame services that the game code calls.
 * While updating, draw calls copy the current colour, size and rotation into c_Sprt entries in
 * g_queue. g_Buffer hands that finished list to g_shown, and g_RenderWorld draws g_shown while the
 * next frame is queued. Input comes from bb_input through g_keys, which maps logical keys to key
 * codes, and g_UpdateWorld can turn a touch drag into a direction. g_LockKeys and g_Unlock stop
 * one press from acting on several frames. The screens are redrawn each frame on top of g_List,
 * and their choices are saved through g_Load and g_Save.
 */
package com.RenveRex.Quadoban;

import android.view.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;

/** One queued drawing: 0 image, 1 text, 2 rectangle, 3 triangle, with the draw state it was queued in. */
class c_Sprt{
	int m_kind;
	int m_slot;
	int m_frame;
	/**
	 * The points: x,y for an image; left, top and height for text; x,y,w,h for a rectangle; three
	 * x,y pairs for a triangle.
	 */
	float[] m_xy;
	String m_txt="";
	float m_r;
	float m_g;
	float m_b;
	float m_a;
	float m_sx;
	float m_sy;
	float m_rot;
}
/** The game's framework: shared state, the draw queue, input, flow, saving and the framework's screens. */
class bb_agaw{
	/**
	 * The activity scales this 960 x 540 area to fit the view, and touch coordinates arrive
	 * already in these units.
	 */
	static int g_jscrw=960;
	static int g_jscrh=540;
	/**
	 * g_GameOver shows index 50 as the round's result, and g_FlushGame clears the whole array.
	 */
	static float[] g_plr=new float[304];
	static float[] g_grid=new float[7740];
	/**
	 * Only index 0 is used here: it is 1 while input is locked after an action, until g_Unlock
	 * sees everything released.
	 */
	static int[] g_kdis=new int[21];
	/**
	 * A nonzero index 0 makes g_PlayKey ignore game pad buttons.
	 */
	static int[] g_Joy_Disable=new int[10];
	/**
	 * Set once per update: 1 while a touch is held.
	 */
	static int g_mdAll=0;
	static int g_HasQuit=0;
	/**
	 * Goes up by one for each queued drawing.
	 */
	static int g_Sprtup=0;
	static int g_AGAW_AllowName=0;
	static int g_AGAW_CanSend=1;
	static int g_AGAW_EndofGame=0;
	static int g_AGAW_ForceSend=0;
	static int g_AGAW_GameMode=0;
	static int g_AGAW_GameNum=0;
	static int g_AGAW_GameType=0;
	static int g_AGAW_GameVersion=1;
	static int g_AGAW_LastPlay=0;
	static int g_AGAW_LastRank=0;
	static int g_AGAW_Levels=0;
	static int g_AGAW_Loader=0;
	/**
	 * Index 46 is g_List's highlighted entry and index 47 its slide-in offset in pixels.
	 */
	static int[] g_AGAW_MenuPos=new int[48];
	static String[] g_AGAW_OnName=new String[45];
	static int[] g_AGAW_OnScore=new int[45];
	static int g_AGAW_OnlineBoard=0;
	static int g_AGAW_OptCred=0;
	static int g_AGAW_Orientation=0;
	static int g_AGAW_Paused=0;
	static int[] g_AGAW_Score=new int[2035];
	static int g_AGAW_ScreenshotMode=0;
	// Options, kept with the rest of Set: 1 sound off, 2 music off, 4 screenshot mode.
	static int[] g_AGAW_Set=new int[101];
	static int g_AGAW_WebQueue=0;
	static String g_AGAW_WebReceived="";
	static String g_keyword="";
	static String g_name="Enter Name   ";
	static String g_userID="";
	/**
	 * Null while the name screen is closed; g_EnterName creates it on that screen's first frame
	 * and sets it back to null on leaving.
	 */
	static String g_typed;
	static int g_ouya=0;
	static int g_mouseAnalogue=0;
	static int g_mixControls=0;
	// The device that the last input came from: 0 touch, 1 keys, 2 game pad.
	static int g_control=1;
	// The key that a dragged touch reads as in play, and how far it is dragged (0..1).
	static int g_dragKey=-1;
	static float g_drag=0.0f;
	static int g_endOf=0;
	/**
	 * g_SetCLSCol stores only red, green and blue, so the clear colour has no alpha.
	 */
	static float[] g_cls={0.0f,0.0f,0.0f};
	static float g_r;
	static float g_g;
	static float g_b;
	static float g_a;
	static float g_sx;
	static float g_sy;
	static float g_rot;
	/**
	 * Two lists so that drawing reads a complete frame while the update fills the next one.
	 */
	static ArrayList<c_Sprt> g_queue=new ArrayList<>();
	static ArrayList<c_Sprt> g_shown=new ArrayList<>();
	static c_Image[] g_img=new c_Image[100];
	static int[] g_sfx=new int[100];
	static ArrayList<String[]> g_credits=new ArrayList<>();
	/**
	 * Indexed by logical key: 0 up, 3 left, 5 right, 8 down, 10 action, 11 back, 20 pause. Slots
	 * left null have no keys, and g_Unlock skips them.
	 */
	static int[][] g_keys=new int[21][];
	static{
		// Fills the board names with empty strings so nothing reads a null name.
		Arrays.fill(g_AGAW_OnName,"");
		g_keys[0]=new int[]{KeyEvent.KEYCODE_DPAD_UP,KeyEvent.KEYCODE_W};
		g_keys[3]=new int[]{KeyEvent.KEYCODE_DPAD_LEFT,KeyEvent.KEYCODE_A};
		g_keys[5]=new int[]{KeyEvent.KEYCODE_DPAD_RIGHT,KeyEvent.KEYCODE_D};
		g_keys[8]=new int[]{KeyEvent.KEYCODE_DPAD_DOWN,KeyEvent.KEYCODE_S};
		g_keys[10]=new int[]{KeyEvent.KEYCODE_ENTER,KeyEvent.KEYCODE_SPACE,KeyEvent.KEYCODE_Z,KeyEvent.KEYCODE_DPAD_CENTER,KeyEvent.KEYCODE_BUTTON_A};
		g_keys[11]=new int[]{KeyEvent.KEYCODE_ESCAPE,KeyEvent.KEYCODE_BACK,KeyEvent.KEYCODE_BUTTON_B};
		g_keys[12]=new int[]{KeyEvent.KEYCODE_L,KeyEvent.KEYCODE_BUTTON_L1};
		g_keys[13]=new int[]{KeyEvent.KEYCODE_DEL,KeyEvent.KEYCODE_U,KeyEvent.KEYCODE_BUTTON_Y};
		g_keys[20]=new int[]{KeyEvent.KEYCODE_MENU,KeyEvent.KEYCODE_P,KeyEvent.KEYCODE_BUTTON_START};
	}
	public static int g_SetGameNumber(int p_n){
		g_AGAW_GameNum=p_n;
		return 0;
	}
	public static int g_SetKeyword(String p_k){
		g_keyword=p_k;
		return 0;
	}
	public static int g_AllowName(int p_n){
		g_AGAW_AllowName=p_n;
		return 0;
	}
	public static int g_ShowQuitButton(int p_n){
		g_HasQuit=p_n;
		return 0;
	}
	public static int g_SetOUYA(int p_n){
		g_ouya=p_n;
		return 0;
	}
	public static int g_AllowMouseAnalogue(int p_n){
		g_mouseAnalogue=p_n;
		return 0;
	}
	public static int g_MixControls(int p_n){
		g_mixControls=p_n;
		return 0;
	}
	public static int g_SetCLSCol(float p_r,float p_g,float p_b,float p_a){
		g_cls=new float[]{p_r,p_g,p_b};
		return 0;
	}
	public static int g_SetSet(int p_i,int p_v){
		g_AGAW_Set[p_i]=p_v;
		return 0;
	}
	/**
	 * Each flag acts only when it is exactly 1.
	 */
	public static int g_FlushGame(int p_plr,int p_grid,int p_state){
		if(p_plr==1){
			Arrays.fill(g_plr,0.0f);
		}
		if(p_grid==1){
			Arrays.fill(g_grid,0.0f);
		}
		if(p_state==1){
			g_AGAW_EndofGame=0;
			g_AGAW_Paused=0;
		}
		return 0;
	}
	public static int g_DefaultCredits(){
		g_credits.clear();
		g_AddCredit("Game","RenveRex","","","");
		g_AddCredit("Framework","AGAW","","","");
		return 0;
	}
	/**
	 * g_Credits joins the five columns with three spaces and trims the result, so empty trailing
	 * columns add nothing.
	 */
	public static int g_AddCredit(String p_a,String p_b,String p_c,String p_d,String p_e){
		g_credits.add(new String[]{p_a,p_b,p_c,p_d,p_e});
		return 0;
	}
	// Drawing: queued while updating, drawn by g_RenderWorld from the last finished frame.
	public static int g_ResetDraw(){
		// Colour channels run 0..255 and alpha runs 0..1.
		g_r=255.0f;
		g_g=255.0f;
		g_b=255.0f;
		g_a=1.0f;
		g_sx=1.0f;
		g_sy=1.0f;
		g_rot=0.0f;
		return 0;
	}
	public static int g_SetCol(float p_r,float p_g,float p_b,float p_a){
		g_r=p_r;
		g_g=p_g;
		g_b=p_b;
		// -100 is the signal for keeping the current alpha.
		if(p_a!=-100.0f){
			g_a=p_a;
		}
		return 0;
	}
	public static int g_Alpha(float p_a){
		g_a=p_a;
		return 0;
	}
	public static int g_SetSize(float p_sx,float p_sy){
		g_sx=p_sx;
		// -37171 is the signal for a uniform scale, which g_Credits uses.
		g_sy=p_sy==-37171.0f?p_sx:p_sy;
		return 0;
	}
	public static int g_SetRot(float p_deg){
		g_rot=p_deg;
		return 0;
	}
	/**
	 * Copies the draw state at the moment of the call, so later g_SetCol or g_SetSize calls don't
	 * change drawings already queued. The varargs array is stored as the points.
	 */
	static c_Sprt g_Queue(int p_kind,float... p_xy){
		c_Sprt t_s=new c_Sprt();
		t_s.m_kind=p_kind;
		t_s.m_xy=p_xy;
		t_s.m_r=g_r;
		t_s.m_g=g_g;
		t_s.m_b=g_b;
		t_s.m_a=g_a;
		t_s.m_sx=g_sx;
		t_s.m_sy=g_sy;
		t_s.m_rot=g_rot;
		g_queue.add(t_s);
		g_Sprtup+=1;
		return t_s;
	}
	public static int g_DrawImg(int p_slot,float p_x,float p_y,int p_frame){
		c_Sprt t_s=g_Queue(0,p_x,p_y);
		t_s.m_slot=p_slot;
		t_s.m_frame=p_frame;
		return 0;
	}
	// Text is 40 pixels tall at size 1. ax/ay 0 put x,y at the left/top, 1 at the centre. Returns the x
	// where the text ends.
	public static int g_Text(float p_x,float p_y,String p_txt,float p_ax,float p_ay,float p_c,float p_d){
		// Example: at size 0.6 the height is 24; text 200 wide at x 480 with ax 1 starts at 380,
		// its top is y-12, and the method returns 580.
		float t_h=40.0f*Math.abs(g_sy);
		float t_w=bb_graphics.g_TextWidth(p_txt,t_h);
		float t_x=p_x-t_w*p_ax/2.0f;
		c_Sprt t_s=g_Queue(1,t_x,p_y-t_h*p_ay/2.0f,t_h);
		t_s.m_txt=p_txt;
		return (int)(t_x+t_w);
	}
	public static int g_Rect(float p_x,float p_y,float p_w,float p_h,float p_c,float p_d){
		g_Queue(2,p_x,p_y,p_w,p_h);
		return 0;
	}
	public static int g_Triangle(float p_x1,float p_y1,float p_x2,float p_y2,float p_x3,float p_y3){
		g_Queue(3,p_x1,p_y1,p_x2,p_y2,p_x3,p_y3);
		return 0;
	}
	/**
	 * Must run between an update and the next render; g_queue is replaced with a new list so that
	 * g_shown is no longer filled.
	 */
	public static int g_Buffer(){
		g_shown=g_queue;
		g_queue=new ArrayList<>();
		return 0;
	}
	/**
	 * Images use the queued rotation and scale, and are skipped if their slot was never loaded.
	 * Text carries its scale in its height, and rectangles and triangles are drawn at their given
	 * points.
	 */
	public static int g_RenderWorld(){
		bb_graphics.g_Cls(g_cls[0],g_cls[1],g_cls[2]);
		for(c_Sprt t_s:g_shown){
			bb_graphics.g_SetColor(t_s.m_r,t_s.m_g,t_s.m_b,t_s.m_a);
			float[] t_p=t_s.m_xy;
			if(t_s.m_kind==0 && g_img[t_s.m_slot]!=null){
				bb_graphics.g_DrawImage(g_img[t_s.m_slot],t_p[0],t_p[1],t_s.m_rot,t_s.m_sx,t_s.m_sy,t_s.m_frame);
			}
			if(t_s.m_kind==1){
				bb_graphics.g_DrawText(t_s.m_txt,t_p[0],t_p[1],t_p[2]);
			}
			if(t_s.m_kind==2){
				bb_graphics.g_DrawRect(t_p[0],t_p[1],t_p[2],t_p[3]);
			}
			if(t_s.m_kind==3){
				bb_graphics.g_DrawPoly(t_p);
			}
		}
		return 0;
	}
	/**
	 * Appends p_c p_n times, so g_rstr("ab",3,"-") is "ab---"; p_n of 0 or less returns p_s as it
	 * is.
	 */
	public static String g_rstr(String p_s,int p_n,String p_c){
		StringBuilder t_b=new StringBuilder(p_s);
		for(int t_n=0;t_n<p_n;t_n=t_n+1){
			t_b.append(p_c);
		}
		return t_b.toString();
	}
	/**
	 * Keeps the last p_n characters, or the whole string when it is shorter: g_Right("abc",5) is
	 * "abc".
	 */
	public static String g_Right(String p_s,int p_n){
		return p_s.substring(Math.max(0,p_s.length()-p_n));
	}
	public static String g_Left(String p_s,int p_n){
		return p_s.substring(0,Math.min(p_n,p_s.length()));
	}
	// Loading and sound
	public static int g_LoadImg(int p_slot,String p_name,int p_w,int p_h,int p_frames){
		// ".png" is added to the name, and the frame width and height go to the loader.
		g_img[p_slot]=bb_graphics.g_LoadImage(p_name+".png",p_w,p_h);
		return 0;
	}
	// The stand-in graphics have one typeface, so a font needs no loading.
	public static int g_LoadFont(int p_slot,String p_name){
		return 0;
	}
	public static int g_LoadSFX(int p_n,int p_channel){
		// Marks the slot as loaded, which g_PlaySFX requires.
		g_sfx[p_n]=1;
		return 0;
	}
	public static int g_PlaySFX(int p_n,float p_rate,float p_volume,float p_pan){
		// Plays only while Set[1] is 0 (sound on) and the slot was loaded.
		if(g_AGAW_Set[1]==0 && g_sfx[p_n]==1){
			bb_audio.g_PlaySound(p_n);
		}
		return 0;
	}
	public static int g_PlayTune(String p_name,int p_loop){
		// Starts music only while Set[2] is 0 (music on).
		if(g_AGAW_Set[2]==0){
			bb_audio.g_PlayMusic(p_name,p_loop);
		}
		return 0;
	}
	public static int g_StopTune(){
		bb_audio.g_StopMusic();
		return 0;
	}
	// Input
	public static int g_UpdateWorld(){
		// The drag is measured from where the touch went down. Example: down at (100,100) and now
		// at (140,110) gives dx 40, dy 10, distance about 41.2 > 24, so the drag reads as key 5
		// (right) at 41.2/64 ≈ 0.64. This happens only in mode 10 with mouse analogue allowed.
		g_mdAll=bb_input.g_touch?1:0;
		g_dragKey=-1;
		g_drag=0.0f;
		float t_dx=bb_input.g_touchX-bb_input.g_downX;
		float t_dy=bb_input.g_touchY-bb_input.g_downY;
		float t_d=(float)Math.hypot(t_dx,t_dy);
		if(g_mouseAnalogue==1 && g_AGAW_GameMode==10 && g_mdAll==1 && t_d>24.0f){
			g_dragKey=Math.abs(t_dx)>Math.abs(t_dy)?(t_dx>0.0f?5:3):(t_dy>0.0f?8:0);
			g_drag=Math.min(1.0f,t_d/64.0f);
		}
		return 0;
	}
	// 1 (or how far a touch is dragged) while key p_k is held. Player -2 reads every device when
	// controls are mixed, else the device of the last input.
	public static float g_PlayKey(int p_k,int p_player){
		// Each code counts as device 2 if it is a game pad button, else device 1. Pad buttons
		// count only with g_ouya 1 and pads enabled, and a code counts only for the last-used
		// device unless controls are mixed.
		float t_v=0.0f;
		for(int t_c:g_keys[p_k]){
			int t_d=KeyEvent.isGamepadButton(t_c)?2:1;
			if(bb_input.g_keys[t_c] && (t_d==1 || g_ouya==1 && g_Joy_Disable[0]==0) && (g_mixControls==1 || g_control==t_d)){
				t_v=1.0f;
			}
		}
		// The action key 10 also reads any active drag, so a drag both moves and acts.
		if((p_k==g_dragKey || p_k==10 && g_dragKey>-1) && (g_mixControls==1 || g_control==0)){
			t_v=Math.max(t_v,g_drag);
		}
		return t_v;
	}
	/**
	 * Half-open box: the left and top edges are inside, the right and bottom edges are not. With
	 * no touch held it returns 0 whatever the last coordinates.
	 */
	public static int g_MouseIn(float p_x,float p_y,float p_w,float p_h){
		float t_x=bb_input.g_touchX;
		float t_y=bb_input.g_touchY;
		return g_mdAll==1 && t_x>=p_x && t_x<p_x+p_w && t_y>=p_y && t_y<p_y+p_h?1:0;
	}
	/**
	 * The hit box is centred on x,y and sized by the frame and the current scale. The slot must be
	 * loaded, because its frame size is read.
	 */
	public static int g_Button(int p_slot,float p_x,float p_y,int p_frame){
		g_DrawImg(p_slot,p_x,p_y,p_frame);
		float t_w=g_img[p_slot].m_frameW*Math.abs(g_sx);
		float t_h=g_img[p_slot].m_frameH*Math.abs(g_sy);
		return g_MouseIn(p_x-t_w/2.0f,p_y-t_h/2.0f,t_w,t_h);
	}
	public static int g_LockKeys(){
		g_kdis[0]=1;
		return 0;
	}
	// Unlocks the keys once the touch and every key are released.
	static int g_Unlock(){
		// Adds the touch to every mapped key's value, so any key held, or any drag, keeps the
		// lock.
		float t_held=g_mdAll;
		for(int t_k=0;t_k<=20;t_k=t_k+1){
			if(g_keys[t_k]!=null){
				t_held+=g_PlayKey(t_k,-2);
			}
		}
		if(t_held==0.0f){
			g_kdis[0]=0;
		}
		return 0;
	}
	public static int g_GuessControlMethod(){
		g_control=bb_input.g_device;
		return 0;
	}
	// Flow
	public static int g_Goto(int p_mode,int p_type){
		// A p_type of -1 or less keeps the current round type.
		g_AGAW_GameMode=p_mode;
		if(p_type>-1){
			g_AGAW_GameType=p_type;
		}
		return 0;
	}
	public static int g_SeedRnd(int p_seed){
		bb_random.g_Seed=p_seed;
		return 0;
	}
	public static float g_Rand(float p_low,float p_high){
		return bb_random.g_Rnd2(p_low,p_high);
	}
	// Saving: the name, the user id, Score and Set in one state string.
	public static int g_Load(){
		String[] t_l=bb_std_lang.split(bb_app.g_LoadState(),"\n");
		Arrays.fill(g_AGAW_Score,0);
		Arrays.fill(g_AGAW_Set,0);
		g_name="Enter Name   ";
		g_userID="";
		if(t_l.length==4){
			g_name=t_l[0];
			g_userID=t_l[1];
			g_Read(t_l[2],g_AGAW_Score);
			g_Read(t_l[3],g_AGAW_Set);
		}
		g_AGAW_ScreenshotMode=g_AGAW_Set[4];
		return 0;
	}
	/**
	 * Fills as many entries as both lengths allow. Missing values leave zeros, extra values are
	 * ignored, and a non-numeric field throws NumberFormatException.
	 */
	static void g_Read(String p_csv,int[] p_to){
		String[] t_v=bb_std_lang.split(p_csv,",");
		for(int t_n=0;t_n<t_v.length && t_n<p_to.length;t_n=t_n+1){
			p_to[t_n]=Integer.parseInt(t_v[t_n]);
		}
	}
	public static int g_Save(){
		// Arrays.toString gives "[1, 0, 3]", and removing brackets and spaces leaves "1,0,3",
		// which g_Read splits back.
		String t_s=Arrays.toString(g_AGAW_Score)+"\n"+Arrays.toString(g_AGAW_Set);
		bb_app.g_SaveState(g_name+"\n"+g_userID+"\n"+t_s.replaceAll("[\\[\\] ]",""));
		return 0;
	}
	public static String g_MyName(){
		return g_name;
	}
	public static String g_MyUserID(){
		if(g_userID.isEmpty()){
			// Math.random()*899999999 truncates to 0..899999998, so the id is a nine-digit number
			// from 100000000 to 999999998. It is saved at once so it lasts across runs.
			g_userID=String.valueOf(100000000L+(long)(Math.random()*899999999.0));
			g_Save();
		}
		return g_userID;
	}
	// Shifts each printable character by the keyword's character at its place, within the 95
	// printable ones; the score server shifts back.
	public static String g_Scramble(String p_s){
		char[] t_c=p_s.toCharArray();
		for(int t_n=0;t_n<t_c.length && !g_keyword.isEmpty();t_n=t_n+1){
			if(t_c[t_n]>=32 && t_c[t_n]<=126){
				// Example: 'A' (65) with keyword character 'B' (66) gives 32+(33+34)%95 = 99, 'c'.
				// Characters outside 32..126 pass unchanged, and an empty keyword changes nothing.
				t_c[t_n]=(char)(32+(t_c[t_n]-32+g_keyword.charAt(t_n%g_keyword.length())-32)%95);
			}
		}
		return new String(t_c);
	}
	// Screens. g_List draws entries from y down (sliding up from MenuPos[47]), moves the highlight
	// MenuPos[46] with up/down or a touch, and returns the entry chosen by action or a touch on the
	// highlighted entry, -2 for back, or -1.
	static int g_List(String[] p_items,float p_y){
		// Each frame the slide offset falls by 16 until 0, and the highlight is clamped to the
		// last entry. Rows are 48 apart, and each row's touch box is 40 tall, centred on its y,
		// which fits text at size 1. A touch on a row that isn't highlighted only highlights it;
		// touching it again chooses it. Up and down move one step per press because each move
		// locks the keys. If action and back are both held, back wins.
		int t_r=-1;
		g_Unlock();
		g_AGAW_MenuPos[47]=Math.max(0,g_AGAW_MenuPos[47]-16);
		g_AGAW_MenuPos[46]=Math.min(g_AGAW_MenuPos[46],p_items.length-1);
		for(int t_n=0;t_n<p_items.length;t_n=t_n+1){
			float t_x=g_jscrw*0.3f;
			float t_y=p_y+t_n*48+g_AGAW_MenuPos[47];
			int t_e=g_Text(t_x,t_y,(g_AGAW_MenuPos[46]==t_n?"> ":"")+p_items[t_n],0.0f,1.0f,0.0f,0.0f);
			if(g_MouseIn(t_x,t_y-20.0f,t_e-t_x,40.0f)!=0 && g_kdis[0]==0){
				g_LockKeys();
				t_r=g_AGAW_MenuPos[46]==t_n?t_n:-1;
				g_AGAW_MenuPos[46]=t_n;
			}
		}
		if(g_kdis[0]==0){
			if(g_PlayKey(0,-2)!=0.0f && g_AGAW_MenuPos[46]>0){
				g_AGAW_MenuPos[46]-=1;
				g_LockKeys();
			}
			if(g_PlayKey(8,-2)!=0.0f && g_AGAW_MenuPos[46]<p_items.length-1){
				g_AGAW_MenuPos[46]+=1;
				g_LockKeys();
			}
			if(g_PlayKey(10,-2)!=0.0f){
				t_r=g_AGAW_MenuPos[46];
			}
			if(g_PlayKey(11,-2)!=0.0f){
				t_r=-2;
			}
		}
		// Any choice locks the keys and plays sound 99.
		if(t_r!=-1){
			g_LockKeys();
			g_PlaySFX(99,-1.0f,1.0f,0.0f);
		}
		return t_r;
	}
	/**
	 * Leaves the options or credits screen, resets the highlight and saves, so every change is
	 * kept.
	 */
	static int g_Close(){
		g_AGAW_OptCred=0;
		g_AGAW_MenuPos[46]=0;
		g_Save();
		return 0;
	}
	public static int g_Options(){
		g_ResetDraw();
		g_Text(g_jscrw/2,96.0f,"Options",1.0f,1.0f,0.0f,0.0f);
		String[] t_on={"On","Off"};
		// The labels index t_on by the stored value, so 0 reads "On" for sound and music, while
		// screenshot mode is inverted so 1 reads "On". Values must stay 0 or 1.
		int t_c=g_List(new String[]{"Sound - "+t_on[g_AGAW_Set[1]],"Music - "+t_on[g_AGAW_Set[2]],"Screenshot Mode - "+t_on[1-g_AGAW_Set[4]],"Back"},208.0f);
		if(t_c==0){
			g_AGAW_Set[1]=1-g_AGAW_Set[1];
		}
		if(t_c==1){
			g_AGAW_Set[2]=1-g_AGAW_Set[2];
			g_StopTune();
		}
		if(t_c==2){
			g_AGAW_Set[4]=1-g_AGAW_Set[4];
		}
		g_AGAW_ScreenshotMode=g_AGAW_Set[4];
		if(t_c==3 || t_c==-2){
			g_Close();
		}
		return 0;
	}
	public static int g_Credits(){
		g_ResetDraw();
		// At 0.6 each credit line is 24 tall, and the lines are 32 apart from y 64.
		g_SetSize(0.6f,-37171.0f);
		float t_y=64.0f;
		for(String[] t_l:g_credits){
			g_Text(g_jscrw/2,t_y,String.join("   ",t_l).trim(),1.0f,1.0f,0.0f,0.0f);
			t_y+=32.0f;
		}
		g_ResetDraw();
		if(g_List(new String[]{"Back"},g_jscrh-64)!=-1){
			g_Close();
		}
		return 0;
	}
	// Typed characters, backspace, and Enter to confirm or Escape/Back to cancel; a touch on Done
	// confirms. An empty name keeps the old one; a new one is saved and sent.
	public static int g_EnterName(){
		// First frame only: starts an empty buffer, drops pending characters and shows the
		// keyboard.
		if(g_typed==null){
			g_typed="";
			bb_input.g_chars.clear();
			bb_input.g_ShowKeyboard(true);
		}
		int t_done=0;
		// Reads every character waiting this frame: 8 deletes, printable characters except '{' add
		// up to 16, and 13 or 27 ends the entry.
		for(int t_c=bb_input.g_GetChar();t_c!=0;t_c=bb_input.g_GetChar()){
			if(t_c==8 && !g_typed.isEmpty()){
				g_typed=g_typed.substring(0,g_typed.length()-1);
			}
			if(t_c>=32 && t_c<=126 && t_c!='{' && g_typed.length()<16){
				g_typed+=(char)t_c;
			}
			if(t_c==13 || t_c==27){
				t_done=t_c;
			}
		}
		g_ResetDraw();
		g_Text(g_jscrw/2,160.0f,"Enter Name",1.0f,1.0f,0.0f,0.0f);
		// The caret blinks, changing every 400 ms.
		g_Text(g_jscrw/2,240.0f,g_typed+(bb_app.g_Millisecs()/400%2==0?"_":" "),1.0f,1.0f,0.0f,0.0f);
		float t_x=g_jscrw/2-48;
		int t_e=g_Text(t_x,340.0f,"Done",0.0f,1.0f,0.0f,0.0f);
		g_Unlock();
		// Done is centred on y 340 at height 40, so its box is 320..360.
		if(g_MouseIn(t_x,320.0f,t_e-t_x,40.0f)!=0 && g_kdis[0]==0){
			t_done=13;
		}
		if(t_done!=0){
			String t_n=g_typed.trim();
			// Only Enter with a new, non-empty name replaces it and sets ForceSend. Escape or an
			// empty name keeps the old one, and g_Close saves either way.
			if(t_done==13 && !t_n.isEmpty() && !t_n.equals(g_name)){
				g_name=t_n;
				g_AGAW_ForceSend=1;
			}
			g_typed=null;
			bb_input.g_ShowKeyboard(false);
			g_LockKeys();
			g_Close();
		}
		return 0;
	}
	// In play: pause on key 20 or 11, or the pause button shown to touch players; paused, Resume
	// goes on and Quit leaves the round through mode 1.
	public static int g_InGame(){
		// Once the round has ended, g_GameOver handles input instead.
		if(g_AGAW_EndofGame>0){
			return 0;
		}
		g_ResetDraw();
		if(g_AGAW_Paused==0){
			g_Unlock();
			int t_b=0;
			// The pause button shows only for touch control, at half alpha, from slot 80.
			if(g_control==0){
				g_Alpha(0.5f);
				t_b=g_Button(80,48.0f,48.0f,0);
			}
			if((t_b!=0 || g_PlayKey(20,-2)!=0.0f || g_PlayKey(11,-2)!=0.0f) && g_kdis[0]==0){
				g_AGAW_Paused=1;
				g_AGAW_MenuPos[46]=0;
				g_LockKeys();
			}
			return 0;
		}
		g_Text(g_jscrw/2,160.0f,"Paused",1.0f,1.0f,0.0f,0.0f);
		int t_c=g_List(new String[]{"Resume","Quit"},260.0f);
		// Resume and back both continue; Quit goes to mode 1 with the round type kept.
		if(t_c==0 || t_c==-2){
			g_AGAW_Paused=0;
		}
		if(t_c==1){
			g_AGAW_Paused=0;
			g_Goto(1,-1);
		}
		return 0;
	}
	public static int g_EndGame(int p_of){
		// Only the first call in a round counts, so later calls don't replace p_of.
		if(g_AGAW_EndofGame==0){
			g_AGAW_EndofGame=1;
			g_endOf=p_of;
			g_LockKeys();
		}
		return 0;
	}
	// Shows the round's result until action, back or a touch, then leaves through mode 1.
	public static int g_GameOver(){
		g_ResetDraw();
		g_SetCol(0.0f,0.0f,0.0f,0.6f);
		// Oversized so the 0.6-alpha black covers the whole screen.
		g_Rect(-128.0f,-128.0f,g_jscrw+256,g_jscrh+256,0.0f,0.0f);
		g_ResetDraw();
		g_Text(g_jscrw/2,g_jscrh/2-48,"Round "+g_AGAW_GameType,1.0f,1.0f,0.0f,0.0f);
		g_Text(g_jscrw/2,g_jscrh/2+16,(int)g_plr[50]+" of "+g_endOf,1.0f,1.0f,0.0f,0.0f);
		g_Unlock();
		// Clearing EndofGame here lets g_InGame run again in the next round.
		if((g_PlayKey(10,-2)!=0.0f || g_PlayKey(11,-2)!=0.0f || g_mdAll==1) && g_kdis[0]==0){
			g_AGAW_EndofGame=0;
			g_LockKeys();
			g_Goto(1,-1);
		}
		return 0;
	}
}
