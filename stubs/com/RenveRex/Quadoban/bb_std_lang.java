/* Stand-in for the engine's language runtime: the string helpers and constants that the game calls. */
package com.RenveRex.Quadoban;

import java.util.regex.Pattern;

class bb_std_lang{
	static final float D2R=(float)(Math.PI/180.0);
	public static String replace(String p_s,String p_find,String p_with){
		return p_s.replace(p_find,p_with);
	}
	// Keeps empty fields, trailing ones included.
	public static String[] split(String p_s,String p_sep){
		return p_s.split(Pattern.quote(p_sep),-1);
	}
	// Ends the program.
	public static void error(String p_msg){
		throw new RuntimeException(p_msg);
	}
}
