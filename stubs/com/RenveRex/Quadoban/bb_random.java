/* Stand-in for the engine's random module: one seeded generator shared by the game. */
package com.RenveRex.Quadoban;

class bb_random{
	static int g_Seed=1234;
	public static float g_Rnd(){
		g_Seed=g_Seed*1664525+1013904223;
		return (g_Seed>>>8)/16777216.0f;
	}
	// From p_low up to, not including, p_high; p_low when the two are equal.
	public static float g_Rnd2(float p_low,float p_high){
		return g_Rnd()*(p_high-p_low)+p_low;
	}
}
