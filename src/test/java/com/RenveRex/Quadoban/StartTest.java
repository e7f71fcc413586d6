/*
 * Checks start-up: the loader and game mode begin at 0, sixty frames reach the main menu, and a
 * pause and resume sets g_AGAW_CanSend back to 1. The drawn menu is then saved as a PNG.
 */
package com.RenveRex.Quadoban;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import java.io.FileOutputStream;
import org.junit.Test;

public class StartTest extends GameTest{
	// Also the README's start command: saves the main menu as target/screen.png.
	@Test
	public void loadingScreenHandsOverToTheMainMenu() throws Exception{
		assertEquals(0,bb_agaw.g_AGAW_Loader);
		assertEquals(0,bb_agaw.g_AGAW_GameMode);
		frames(60);
		assertTrue(shown("Start Game"));
		bb_agaw.g_AGAW_CanSend=0;
		controller.pause().resume();
		assertEquals(1,bb_agaw.g_AGAW_CanSend);
		Bitmap b=Bitmap.createBitmap(activity.m_view.getWidth(),activity.m_view.getHeight(),Bitmap.Config.ARGB_8888);
		activity.m_view.draw(new Canvas(b));
		// FileOutputStream throws when the target folder does not exist.
		try(FileOutputStream f=new FileOutputStream("target/screen.png")){
			b.compress(Bitmap.CompressFormat.PNG,100,f);
		}
	}
}
