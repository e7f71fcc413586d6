/*
 * Plays rounds through GameTest's simulated keys, touches and frames, or calls the game object's
 * p_Move and p_Undo directly on a board laid out by board(...). It then checks static state: the
 * plr array, bb_agaw's score slots and the game mode. plr keeps the array bb_agaw.g_plr referred
 * to when the test object was built, so every reading relies on the game writing into that same
 * array.
 */
package com.RenveRex.Quadoban;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;

import android.view.MotionEvent;
import java.util.Arrays;
import org.junit.Test;

public class PlayTest extends GameTest{
	float[] plr=bb_agaw.g_plr;
	void walk(int code){
		hold(code,true);
		frames(4);
		hold(code,false);
		frames(10);
	}
	/**
	 * Z goes down before the direction and up after it, so it is held on every frame the direction
	 * is; the settle is 20 frames, twice walk's.
	 */
	void push(int code){
		hold(KEYCODE_Z,true);
		hold(code,true);
		frames(4);
		hold(code,false);
		hold(KEYCODE_Z,false);
		frames(20);
	}
	@Test
	public void walkPushUndoCompleteAndLeave(){
		startRound();
		assertEquals(10,bb_agaw.g_AGAW_GameMode);
		board(3,"#######","#P.C.o#");
		walk(KEYCODE_DPAD_RIGHT);
		push(KEYCODE_DPAD_RIGHT);
		// One walk and one push leave plr[1] at 4 and plr[55] at 2; the undo below takes plr[1]
		// back to 3 and plr[55] from 2 up to 3.
		assertEquals(4,plr[1],0);
		assertEquals(2,plr[55],0);
		assertTrue(shown("Moves"));
		key(KEYCODE_U);
		assertEquals(3,plr[1],0);
		assertEquals(2,plr[101],0);
		assertEquals(3,plr[55],0);
		push(KEYCODE_DPAD_RIGHT);
		push(KEYCODE_DPAD_RIGHT);
		assertEquals(5,plr[1],0);
		frames(125);
		assertEquals(1,plr[67],0);
		key(KEYCODE_P);
		key(KEYCODE_DPAD_DOWN);
		key(KEYCODE_ENTER);
		assertEquals(0,bb_agaw.g_AGAW_GameMode);
		assertEquals(1,bb_agaw.g_AGAW_Score[40]);
		assertEquals(1,bb_agaw.g_AGAW_Score[20]);
	}
	@Test
	public void replayingABeatenRoundKeepsItsBest(){
		bb_agaw.g_AGAW_Score[40]=3;
		startRound();
		board(1,"#####","#PCo#");
		push(KEYCODE_DPAD_RIGHT);
		frames(125);
		key(KEYCODE_P);
		key(KEYCODE_DPAD_DOWN);
		key(KEYCODE_ENTER);
		// The preset best of 3 stays in slot 40 while this run's 1 goes to slot 41, and slot 20
		// reads 3, not 1.
		assertEquals(3,bb_agaw.g_AGAW_Score[40]);
		assertEquals(1,bb_agaw.g_AGAW_Score[41]);
		assertEquals(3,bb_agaw.g_AGAW_Score[20]);
	}
	@Test
	public void skipGoesNoFurtherThanTheStoredBest(){
		bb_agaw.g_AGAW_Score[40]=2;
		startRound();
		key(KEYCODE_L);
		key(KEYCODE_L);
		key(KEYCODE_L);
		// Three L presses stop at 2, the value preset in slot 40.
		assertEquals(2,plr[67],0);
	}
	@Test
	public void blockedPushCostsNothingAndTrapsHold(){
		startRound();
		board(2,"#####","#PC##","#x.o#");
		push(KEYCODE_DPAD_RIGHT);
		// Pushing toward the wall leaves both plr[1] and plr[55] at 2.
		assertEquals(2,plr[1],0);
		assertEquals(2,plr[55],0);
		walk(KEYCODE_DPAD_DOWN);
		walk(KEYCODE_DPAD_RIGHT);
		assertEquals(1,plr[101],0);
		assertEquals(2,plr[102],0);
	}
	@Test
	public void aDragWalksAndPushes(){
		startRound();
		board(2,"######","#PC.o#");
		// An 80-pixel drag to the right, held 10 frames before release, ends with plr[1] at 3 and
		// plr[55] at 1.
		touch(MotionEvent.ACTION_DOWN,400,400);
		touch(MotionEvent.ACTION_MOVE,480,400);
		frames(10);
		touch(MotionEvent.ACTION_UP,480,400);
		frames(20);
		assertEquals(3,plr[1],0);
		assertEquals(1,plr[55],0);
	}
	@Test
	public void aPushMovesEveryFreeCrateAndLinesFollow(){
		board(1,"########","#PC....#","#CCC.#.#");
		activity.m_game.p_Move(2);
		assertArrayEquals(new float[]{3,1,2,2,3,2,4,2},new float[]{plr[1],plr[2],plr[11],plr[12],plr[21],plr[22],plr[31],plr[32]},0);
		assertEquals(2,plr[101],0);
	}
	@Test
	public void undoStepsBackToTheLevelStartAndRefundsUpToTheBudget(){
		board(3,"#######","#PC...#");
		activity.m_game.p_Move(2);
		activity.m_game.p_Move(2);
		// plr[55] is lowered to 1 after two moves; three undos, one more than there are moves, end
		// with plr[1] at 2 and plr[55] at 3.
		plr[55]=1;
		for(int n=0;n<3;n++){
			activity.m_game.p_Undo();
		}
		assertEquals(2,plr[1],0);
		assertEquals(1,plr[101],0);
		assertEquals(3,plr[55],0);
	}
	@Test
	public void leavingARoundInsertsItsResultAndRebuildsTheTotals(){
		int[] s=bb_agaw.g_AGAW_Score;
		s[60]=4;
		s[61]=2;
		s[62]=1;
		s[80]=5;
		bb_agaw.g_AGAW_GameType=2;
		plr[50]=2;
		bb_agaw.g_Goto(1,-1);
		frames(2);
		// Slots 60 to 62 start as 4,2,1 and end as 4,2,2,1 followed by 0 and 2, with plr[50] set
		// to 2 before leaving; slot 80's preset 5 sits alongside.
		assertArrayEquals(new int[]{4,2,2,1,0,2},Arrays.copyOfRange(s,60,66));
		assertEquals(9,s[20]);
		assertEquals(1,s[21]);
	}
}
