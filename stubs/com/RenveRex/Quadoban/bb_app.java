/* Stand-in for the engine's app module: the running app, its update rate, the host's clock and one
 * saved state string (SharedPreferences). */
package com.RenveRex.Quadoban;

import android.content.Context;
import android.os.SystemClock;

class bb_app{
	static c_App g_app;
	static Context g_context;
	static int g_updateRate=60;
	public static int g_SetUpdateRate(int p_hertz){
		g_updateRate=p_hertz;
		return 0;
	}
	public static int g_Millisecs(){
		// Counts from boot; the engine's, from launch.
		return (int)SystemClock.uptimeMillis();
	}
	public static String g_LoadState(){
		return g_context.getSharedPreferences("state",0).getString("state","");
	}
	public static int g_SaveState(String p_state){
		g_context.getSharedPreferences("state",0).edit().putString("state",p_state).apply();
		return 0;
	}
}
