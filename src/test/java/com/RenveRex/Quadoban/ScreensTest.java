/*
 * Steps through the menus with simulated keys and taps. It checks both what is drawn, through
 * shown, and the flags and slots bb_agaw keeps for options, credits, name entry with the soft
 * keyboard, pause and the end-of-round result screen.
 */
package com.RenveRex.Quadoban;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import org.junit.Test;

public class ScreensTest extends GameTest{
	@Test
	public void optionsSwitchSoundMusicAndScreenshotMode(){
		key(KEYCODE_DPAD_DOWN);
		key(KEYCODE_DPAD_DOWN);
		key(KEYCODE_ENTER);
		// Each pass presses Enter on the current entry, then moves down, so three entries are
		// switched in turn.
		for(int n=0;n<3;n++){
			key(KEYCODE_ENTER);
			key(KEYCODE_DPAD_DOWN);
		}
		assertTrue(shown("Screenshot Mode - On"));
		key(KEYCODE_ESCAPE);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		// The silent audio stub records every play request in g_Asked, so an unchanged count after
		// reopening and starting a round shows nothing was asked to play.
		int asked=bb_audio.g_Asked.size();
		reopen();
		startRound();
		assertEquals(asked,bb_audio.g_Asked.size());
		assertFalse(shown("Moves"));
	}
	@Test
	public void creditsShowTheirLinesThenGoBack(){
		bb_agaw.g_AGAW_MenuPos[1]=3;
		key(KEYCODE_ENTER);
		assertTrue(shown("RenveRex"));
		key(KEYCODE_ENTER);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
	}
	@Test
	public void aTypedNameIsKeptShownAndSent(){
		key(KEYCODE_DPAD_DOWN);
		key(KEYCODE_ENTER);
		InputMethodManager k=(InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		assertTrue(shadowOf(k).isSoftInputVisible());
		// The stub turns DEL into character 8, so the x is erased and the name becomes an; Enter,
		// character 13, ends the entry and queues one send.
		key(KEYCODE_A);
		key(KEYCODE_X);
		key(KEYCODE_DEL);
		key(KEYCODE_N);
		key(KEYCODE_ENTER);
		assertEquals("an",bb_agaw.g_MyName());
		assertTrue(shown("Name - an"));
		assertEquals(1,bb_agaw.g_AGAW_WebQueue);
	}
	@Test
	public void anEmptyNameKeepsTheOldOne(){
		key(KEYCODE_DPAD_DOWN);
		key(KEYCODE_ENTER);
		key(KEYCODE_ENTER);
		// Enter with nothing typed keeps the old name, trailing spaces included, and queues
		// nothing.
		assertEquals("Enter Name   ",bb_agaw.g_MyName());
		assertEquals(0,bb_agaw.g_AGAW_WebQueue);
	}
	@Test
	public void pauseByTouchOrKeyResumesOrQuits(){
		tap(250,380);
		tap(250,300);
		frames(2);
		tap(48,48);
		assertTrue(shown("Resume"));
		tap(300,260);
		assertEquals(0,bb_agaw.g_AGAW_Paused);
		key(KEYCODE_P);
		key(KEYCODE_DPAD_DOWN);
		key(KEYCODE_ENTER);
		assertEquals(0,bb_agaw.g_AGAW_GameMode);
		assertEquals(1,bb_agaw.g_AGAW_Set[5]);
	}
	@Test
	public void aCompletedRoundShowsItsResultThenRecordsIt(){
		startRound();
		bb_agaw.g_plr[67]=4;
		board(1,"#####","#PCo#");
		hold(KEYCODE_Z,true);
		key(KEYCODE_DPAD_RIGHT);
		hold(KEYCODE_Z,false);
		frames(150);
		// With plr[67] preset to 4, the result screen reads 5 of 5; Enter then returns to the menu
		// at position 2 with 5 in slot 40.
		assertTrue(shown("5 of 5"));
		key(KEYCODE_ENTER);
		assertEquals(0,bb_agaw.g_AGAW_GameMode);
		assertEquals(2,bb_agaw.g_AGAW_MenuPos[0]);
		assertEquals(5,bb_agaw.g_AGAW_Score[40]);
		assertEquals(1,bb_agaw.g_AGAW_Score[21]);
	}
}
