/* Stand-in for the engine's string stack. */
package com.RenveRex.Quadoban;

import java.util.ArrayList;

class c_StringStack{
	ArrayList<String> m_data=new ArrayList<>();
	public final c_StringStack m_StringStack_new2(){
		return this;
	}
	public final void p_Push4(String p_value){
		m_data.add(p_value);
	}
	public final String p_Join(String p_sep){
		return String.join(p_sep,m_data);
	}
}
