/* Silent stand-in for the engine's audio: plays nothing and remembers what it was asked to play. */
package com.RenveRex.Quadoban;

import java.util.ArrayList;

class bb_audio{
	static ArrayList<String> g_Asked=new ArrayList<>();
	static String g_Music="";
	public static int g_PlaySound(int p_sound){
		g_Asked.add("sfx"+p_sound);
		return 0;
	}
	public static int g_PlayMusic(String p_name,int p_loop){
		g_Music=p_name;
		g_Asked.add(p_name);
		return 0;
	}
	public static int g_StopMusic(){
		g_Music="";
		return 0;
	}
}
