/* Stand-in for the engine's HTTP request: sent on a background thread through java.net. A request that
 * fails still completes, with empty text. */
package com.RenveRex.Quadoban;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class c_HttpRequest{
	String m_method="";
	String m_url="";
	c_IOnHttpRequestComplete m_onComplete;
	volatile String m_response="";
	public final c_HttpRequest m_HttpRequest_new2(String p_method,String p_url,c_IOnHttpRequestComplete p_onComplete){
		m_method=p_method;
		m_url=p_url;
		m_onComplete=p_onComplete;
		return this;
	}
	public final void p_Send(){
		new Thread(()->{
			try{
				HttpURLConnection t_c=(HttpURLConnection)new URL(m_url).openConnection();
				t_c.setRequestMethod(m_method);
				t_c.setConnectTimeout(5000);
				t_c.setReadTimeout(5000);
				try(InputStream t_in=t_c.getInputStream()){
					m_response=new String(t_in.readAllBytes(),"UTF-8");
				}
			}catch(Exception t_e){
				m_response="";
			}
			bb_asyncevent.g_finished.add(this);
		}).start();
	}
	public final String p_ResponseText(){
		return m_response;
	}
}
