/*
 * Plays the menus as a player would, with key and touch events, and checks the menu positions, the
 * screen shown and the state that lasts across a relaunch.
 */
package com.RenveRex.Quadoban;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest extends GameTest{
	int[] menuPos=bb_agaw.g_AGAW_MenuPos;
	@Test
	public void mainMenuMovesByKeysAndTouchAndOpensEntries(){
		key(KEYCODE_DPAD_DOWN);
		key(KEYCODE_DPAD_DOWN);
		key(KEYCODE_DPAD_UP);
		assertEquals(1,menuPos[1]);
		// A tap on an entry highlights it; a second tap on the highlighted entry opens it.
		tap(260,500);
		assertEquals(3,menuPos[1]);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		tap(260,500);
		assertEquals(2,bb_agaw.g_AGAW_OptCred);
	}
	@Test
	public void roundSelectShowsAWindowWrapsRepeatsAndStartsARound(){
		key(KEYCODE_ENTER);
		assertEquals(2,menuPos[0]);
		assertTrue(shown("04"));
		assertFalse(shown("05"));
		key(KEYCODE_DPAD_UP);
		assertEquals(99,menuPos[2]);
		assertTrue(shown("95"));
		assertFalse(shown("94"));
		// A key held for many frames repeats its step, and the assertion shows the round list
		// wrapping past the end.
		hold(KEYCODE_DPAD_DOWN,true);
		frames(40);
		hold(KEYCODE_DPAD_DOWN,false);
		assertEquals(1,menuPos[2]);
		key(KEYCODE_ESCAPE);
		assertEquals(1,menuPos[0]);
		key(KEYCODE_ENTER);
		tap(250,404);
		tap(250,404);
		frames(2);
		assertEquals(10,bb_agaw.g_AGAW_GameMode);
		assertEquals(3,bb_agaw.g_AGAW_GameType);
	}
	@Test
	public void progressSettingsNameAndIdSurviveReopening(){
		key(KEYCODE_DPAD_DOWN);
		key(KEYCODE_ENTER);
		// A and L are typed as characters and give the name "al", even though L is also mapped to
		// key 12.
		key(KEYCODE_A);
		key(KEYCODE_L);
		key(KEYCODE_ENTER);
		key(KEYCODE_DPAD_DOWN);
		key(KEYCODE_ENTER);
		key(KEYCODE_ENTER);
		key(KEYCODE_ESCAPE);
		bb_agaw.g_AGAW_GameType=1;
		bb_agaw.g_plr[50]=3;
		// Leaving through mode 1 records the round's result, which is then checked in Score after
		// reopening.
		bb_agaw.g_Goto(1,-1);
		frames(2);
		String id=bb_agaw.g_MyUserID();
		reopen();
		assertEquals("al",bb_agaw.g_MyName());
		assertEquals(id,bb_agaw.g_MyUserID());
		assertEquals(1,bb_agaw.g_AGAW_Set[1]);
		assertEquals(3,bb_agaw.g_AGAW_Score[40]);
		assertEquals(3,bb_agaw.g_AGAW_Score[20]);
	}
}
