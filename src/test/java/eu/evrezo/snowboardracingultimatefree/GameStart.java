/*
 * Helpers that the other tests share: launch builds the activity through the launcher intent,
 * renderer pulls MyRenderer out of the GL view, and GL is passed as the GL handle, since the tests
 * call the renderer's callbacks themselves.
 */
package eu.evrezo.snowboardracingultimatefree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the game as a device would: launches the activity that the manifest names as the
 * launcher, then plays the GL thread's part, which Robolectric has none of. The engine's
 * stand-in prints what it is called with. Run: mvn test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart
{
	/**
	 * Every call returns null, which works for void GL calls but throws NullPointerException for
	 * any method with a primitive result.
	 */
	static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (p, m, a) -> null);

	@SuppressWarnings("unchecked")
	static ActivityController<ActivityPlay> launch() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> activity = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup takes the activity through create, start and resume, so mHandler and the GL view
		// exist on return.
		return (ActivityController<ActivityPlay>) Robolectric.buildActivity(activity, intent).setup();
	}

	static MyRenderer renderer()
	{
		// Reads the renderer that setRenderer kept in the view's private mRenderer field.
		return ReflectionHelpers.getField(ActivityPlay.mGLView, "mRenderer");
	}

	@Test
	public void start() throws Exception
	{
		launch();
		renderer().onSurfaceChanged(GL, 1280, 720);
		for(int i = 0; i < 3; i++) renderer().onDrawFrame(GL);
		// Portrait after landscape, as a rotation would give.
		renderer().onSurfaceChanged(GL, 720, 1280);
		renderer().onDrawFrame(GL);
	}
}
