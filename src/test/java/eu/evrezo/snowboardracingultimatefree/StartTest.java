/*
 * Launches through the launcher and hands the renderer a surface size, then checks that the size
 * reaches MyRenderer's static width and height and that the renderer is ready to render. It runs
 * in the default locale and in one with a language and no region.
 */
package eu.evrezo.snowboardracingultimatefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void launcherStartsTheGameAndTheSurfaceSizeReachesTheRenderer() throws Exception
	{
		GameStart.launch();
		MyRenderer r = GameStart.renderer();
		r.onSurfaceChanged(GameStart.GL, 800, 600);
		assertEquals(800, MyRenderer.m_Width);
		assertEquals(600, MyRenderer.m_Height);
		assertTrue(r.bReadyToRender);
		// The view redraws only when asked to.
		assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, ActivityPlay.mGLView.getRenderMode());
	}

	@Test
	@Config(qualifiers = "fr")
	public void aLocaleWithNoCountryStillStartsTheGame() throws Exception
	{
		GameStart.launch();
		MyRenderer r = GameStart.renderer();
		r.onSurfaceChanged(GameStart.GL, 800, 600);
		assertTrue(r.bReadyToRender);
	}
}
