/* Stand-in for the engine's input: key and touch state fed by the activity, the characters typed,
 * and the soft keyboard. */
package com.RenveRex.Quadoban;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import java.util.ArrayDeque;

class bb_input{
	static boolean[] g_keys=new boolean[KeyEvent.getMaxKeyCode()+1];
	static boolean g_touch;
	// Where the touch is and where it went down, in virtual screen pixels.
	static float g_touchX;
	static float g_touchY;
	static float g_downX;
	static float g_downY;
	// The device of the last input: 0 touch, 1 keys, 2 game pad.
	static int g_device;
	static ArrayDeque<Integer> g_chars=new ArrayDeque<>();
	static View g_view;
	public static void g_Reset(View p_view){
		java.util.Arrays.fill(g_keys,false);
		g_touch=false;
		g_chars.clear();
		g_view=p_view;
	}
	public static void g_OnKey(KeyEvent p_e){
		int t_k=p_e.getKeyCode();
		g_keys[t_k]=p_e.getAction()!=KeyEvent.ACTION_UP;
		g_device=KeyEvent.isGamepadButton(t_k)?2:1;
		if(p_e.getAction()==KeyEvent.ACTION_DOWN){
			int t_c=p_e.getUnicodeChar();
			if(t_k==KeyEvent.KEYCODE_DEL){
				t_c=8;
			}
			if(t_k==KeyEvent.KEYCODE_ENTER){
				t_c=13;
			}
			if(t_k==KeyEvent.KEYCODE_ESCAPE || t_k==KeyEvent.KEYCODE_BACK){
				t_c=27;
			}
			if(t_c>0){
				g_chars.add(t_c);
			}
		}
	}
	public static void g_OnTouch(boolean p_down,float p_x,float p_y){
		if(p_down && !g_touch){
			g_downX=p_x;
			g_downY=p_y;
		}
		g_touch=p_down;
		g_touchX=p_x;
		g_touchY=p_y;
		g_device=0;
	}
	// The next character typed, or 0.
	public static int g_GetChar(){
		Integer t_c=g_chars.poll();
		return t_c==null?0:t_c;
	}
	public static void g_ShowKeyboard(boolean p_on){
		InputMethodManager t_m=(InputMethodManager)g_view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if(p_on){
			g_view.requestFocus();
			t_m.showSoftInput(g_view,0);
		}else{
			t_m.hideSoftInputFromWindow(g_view.getWindowToken(),0);
		}
	}
}
