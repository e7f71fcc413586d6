package com.RenveRex.Quadoban;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Launches the activity as the host does and plays it with real key and touch events. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest{
	ActivityController<QuadobanActivity> controller;
	QuadobanActivity activity;
	// Each test starts as a fresh process would: the framework's state is static.
	@Before
	public void launch(){
		// The framework's state is static, so it persists between tests in one JVM unless reset
		// here.
		java.util.Arrays.fill(bb_agaw.g_AGAW_MenuPos,0);
		bb_agaw.g_typed=null;
		bb_agaw.g_AGAW_WebQueue=0;
		bb_agaw.g_AGAW_OnlineBoard=0;
		controller=Robolectric.buildActivity(QuadobanActivity.class).setup();
		activity=controller.get();
		// 90 frames is 1440 ms of looper time before each test.
		frames(90);
	}
	void reopen(){
		controller.pause().stop().destroy();
		launch();
	}
	static void frames(int n){
		// 16 ms a frame.
		ShadowLooper.idleMainLooper(16L*n,TimeUnit.MILLISECONDS);
	}
	void hold(int code,boolean down){
		activity.dispatchKeyEvent(new KeyEvent(down?KeyEvent.ACTION_DOWN:KeyEvent.ACTION_UP,code));
		// Two frames, so each change is seen by at least one update.
		frames(2);
	}
	void key(int code){
		hold(code,true);
		hold(code,false);
	}
	void touch(int action,float x,float y){
		long t=SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t,t,action,x,y,0));
		frames(2);
	}
	void tap(float x,float y){
		touch(MotionEvent.ACTION_DOWN,x,y);
		touch(MotionEvent.ACTION_UP,x,y);
	}
	// Starts the highlighted round from the main menu.
	void startRound(){
		key(KeyEvent.KEYCODE_ENTER);
		// The first Enter opens round select and the second starts the highlighted round.
		key(KeyEvent.KEYCODE_ENTER);
		frames(4);
	}
	// Lays out the board from rows ('#' wall, 'o' target, 'x' trap, 'C' crate, 'P' player), walls
	// elsewhere, with a budget of p_moves pushes.
	void board(int p_moves,String... rows){
		java.util.Arrays.fill(bb_agaw.g_grid,0.0f);
		java.util.Arrays.fill(bb_agaw.g_plr,0,40,0.0f);
		int c=0;
		for(int y=0;y<16;y++){
			for(int x=0;x<24;x++){
				char ch=y<rows.length && x<rows[y].length()?rows[y].charAt(x):'#';
				// Cell (x,y) is (y*50+x)*10, with 1 wall, 2 target, 4 trap. Crate k sits at
				// plr[k*10+1..2] with plr[k*10+3] 1, and the player at plr[101..102].
				bb_agaw.g_grid[(y*50+x)*10]=ch=='#'?1:ch=='o'?2:ch=='x'?4:0;
				if(ch=='C'){
					bb_agaw.g_plr[c*10+1]=x;
					bb_agaw.g_plr[c*10+2]=y;
					bb_agaw.g_plr[c++*10+3]=1.0f;
				}
				if(ch=='P'){
					bb_agaw.g_plr[101]=x;
					bb_agaw.g_plr[102]=y;
				}
			}
		}
		bb_agaw.g_plr[61]=23.0f;
		bb_agaw.g_plr[62]=15.0f;
		bb_agaw.g_plr[55]=p_moves;
		bb_levs.g_LevLong=p_moves;
		activity.m_game.m_replayCount=0;
	}
	static boolean shown(String txt){
		for(c_Sprt s:bb_agaw.g_shown){
			if(s.m_kind==1 && s.m_txt.contains(txt)){
				return true;
			}
		}
		return false;
	}
}
