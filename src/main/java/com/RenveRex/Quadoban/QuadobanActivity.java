package com.RenveRex.Quadoban;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * The start: the Android host launches this activity. It creates the game, runs p_OnUpdate at the
 * update rate on the main looper, p_OnRender when its view draws, and passes keys and touches on.
 * The game sees a virtual landscape screen of g_jscrw x g_jscrh, scaled to fit the view.
 */
public class QuadobanActivity extends Activity implements Runnable{
	c_MyGame m_game;
	View m_view;
	Handler m_loop=new Handler(Looper.getMainLooper());
	long m_next;
	boolean m_paused;
	float m_scale=1.0f;
	float m_ox;
	float m_oy;
	@Override
	protected void onCreate(Bundle p_state){
		super.onCreate(p_state);
		m_view=new View(this){
			@Override
			protected void onDraw(Canvas p_c){
				// Fits again on every draw, so a change in view size is picked up before anything
				// is drawn.
				p_Fit();
				p_c.save();
				p_c.translate(m_ox,m_oy);
				p_c.scale(m_scale,m_scale);
				bb_graphics.g_canvas=p_c;
				m_game.p_OnRender();
				p_c.restore();
			}
		};
		m_view.setFocusableInTouchMode(true);
		setContentView(m_view);
		bb_app.g_context=getApplicationContext();
		bb_input.g_Reset(m_view);
		m_game=new c_MyGame().m_MyGame_new();
		m_game.p_OnCreate();
	}
	// Scales the virtual screen to fit the view, centred.
	final void p_Fit(){
		m_scale=Math.min((float)m_view.getWidth()/bb_agaw.g_jscrw,(float)m_view.getHeight()/bb_agaw.g_jscrh);
		m_ox=(m_view.getWidth()-bb_agaw.g_jscrw*m_scale)/2.0f;
		m_oy=(m_view.getHeight()-bb_agaw.g_jscrh*m_scale)/2.0f;
	}
	@Override
	protected void onResume(){
		super.onResume();
		// The game hears p_OnResume only after a pause, not on the first resume after onCreate.
		if(m_paused){
			m_game.p_OnResume();
		}
		m_paused=false;
		// Restarting the schedule from now stops run from firing back to back to make up the time
		// spent paused.
		m_next=SystemClock.uptimeMillis();
		m_loop.post(this);
	}
	@Override
	protected void onPause(){
		super.onPause();
		m_paused=true;
		m_loop.removeCallbacks(this);
	}
	@Override
	public void run(){
		m_game.p_OnUpdate();
		m_view.invalidate();
		// Integer division: at a rate of 60 the step is 16 ms, about 62.5 updates a second. Adding
		// to m_next rather than to the current time makes a late update followed by a shorter
		// wait.
		m_next+=1000/bb_app.g_updateRate;
		m_loop.postAtTime(this,m_next);
	}
	@Override
	public boolean onKeyDown(int p_code,KeyEvent p_e){
		bb_input.g_OnKey(p_e);
		// Returning true consumes every key, Back included, so the game handles it and the system
		// does not.
		return true;
	}
	@Override
	public boolean onKeyUp(int p_code,KeyEvent p_e){
		bb_input.g_OnKey(p_e);
		return true;
	}
	@Override
	public boolean onTouchEvent(MotionEvent p_e){
		int t_a=p_e.getActionMasked();
		p_Fit();
		// Inverts p_Fit's offset and scale to get virtual-screen coordinates. Any action but up or
		// cancel, moves included, counts as touching.
		bb_input.g_OnTouch(t_a!=MotionEvent.ACTION_UP && t_a!=MotionEvent.ACTION_CANCEL,(p_e.getX()-m_ox)/m_scale,(p_e.getY()-m_oy)/m_scale);
		return true;
	}
}
