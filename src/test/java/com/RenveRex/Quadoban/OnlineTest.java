/*
 * Points the HTTP proxy system properties at a local port, so score requests from the game reach a
 * ScoreServer started in the test, or nothing at all. awaitReply steps frames until the exchange
 * reports done (WebQueue 2), so results can be checked against the board arrays and the drawn
 * text.
 */
package com.RenveRex.Quadoban;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.net.ServerSocket;
import org.junit.After;
import org.junit.Test;
import scoreserver.ScoreServer;

public class OnlineTest extends GameTest{
	HttpServer s;
	void serve(int port){
		// Plain http connections go through this proxy, so the requests reach the local port.
		System.setProperty("http.proxyHost","127.0.0.1");
		System.setProperty("http.proxyPort",String.valueOf(port));
	}
	void serve(){
		s=ScoreServer.start(0,"SCRAMBLE_KEYWORD_PLACEHOLDER");
		serve(s.getAddress().getPort());
	}
	void awaitReply() throws Exception{
		// Up to 100 waits of 50 ms, running one frame each time so the main-looper work is done.
		for(int n=0;n<100 && bb_agaw.g_AGAW_WebQueue!=2;n++){
			Thread.sleep(50);
			frames(1);
		}
		frames(1);
	}
	@After
	public void stop(){
		// Cleared so later tests make no requests through the proxy.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		if(s!=null){
			s.stop(0);
		}
	}
	@Test
	public void aNamedPlayersTotalsReachTheOnlineBoard() throws Exception{
		assertEquals(0,bb_agaw.g_AGAW_WebQueue);
		serve();
		bb_agaw.g_AGAW_Score[20]=7;
		bb_agaw.g_AGAW_Score[21]=1;
		key(KEYCODE_DPAD_DOWN);
		key(KEYCODE_ENTER);
		key(KEYCODE_B);
		key(KEYCODE_O);
		key(KEYCODE_ENTER);
		awaitReply();
		assertEquals(1,bb_agaw.g_AGAW_OnlineBoard);
		assertEquals("bo",bb_agaw.g_AGAW_OnName[20]);
		assertEquals(7,bb_agaw.g_AGAW_OnScore[20]);
		assertEquals(1,bb_agaw.g_AGAW_OnScore[40]);
		assertTrue(bb_agaw.g_shown.stream().anyMatch(t->t.m_txt.equals("bo") && t.m_xy[0]>0 && t.m_xy[0]<bb_agaw.g_jscrw));
	}
	@Test
	public void aServerThatIsDownStillCompletesTheRequest() throws Exception{
		// Binding and closing a socket yields a port with nothing listening.
		try(ServerSocket free=new ServerSocket(0)){
			serve(free.getLocalPort());
		}
		bb_agaw.g_name="al";
		activity.m_game.p_SendScores(0);
		assertEquals(0,bb_agaw.g_AGAW_CanSend);
		awaitReply();
		assertEquals("",bb_agaw.g_AGAW_WebReceived);
		assertEquals(1,bb_agaw.g_AGAW_CanSend);
		assertEquals(0,bb_agaw.g_AGAW_OnlineBoard);
	}
	@Test
	public void unsafeCharactersSurviveTheTokensAndTheScramble() throws Exception{
		serve();
		// These characters have special meaning in URLs, query strings and markup, and must come
		// back from the board unchanged.
		String name="a&\\'`\"/>#^}<|%?+$, *!A!*~";
		bb_agaw.g_name=name;
		activity.m_game.p_SendScores(0);
		awaitReply();
		assertEquals(name,bb_agaw.g_AGAW_OnName[20]);
	}
}
