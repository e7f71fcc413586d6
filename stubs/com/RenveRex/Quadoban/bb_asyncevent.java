/* Stand-in for the engine's async events: hands each finished request to its listener on the game thread. */
package com.RenveRex.Quadoban;

import java.util.concurrent.ConcurrentLinkedQueue;

class bb_asyncevent{
	static ConcurrentLinkedQueue<c_HttpRequest> g_finished=new ConcurrentLinkedQueue<>();
	public static int g_UpdateAsyncEvents(){
		c_HttpRequest t_r;
		while((t_r=g_finished.poll())!=null){
			t_r.m_onComplete.p_OnHttpRequestComplete(t_r);
		}
		return 0;
	}
}
