/* Stand-in for the engine's math module. */
package com.RenveRex.Quadoban;

class bb_math{
	public static float g_Abs2(float p_x){
		return Math.abs(p_x);
	}
}
