/*
 * Drives the game's OpenGL surface by calling into the native library "DG", which the static block
 * loads. onSurfaceChanged stores the surface size in the static m_Width and m_Height, which
 * AdinCubeAd reads for the banner height. It then runs native init once, reloads textures and
 * enables drawing. Each onDrawFrame runs one AndroidLoop step unless the shared static pause flag
 * is set, and then requests the next frame. The remaining methods each post a Message with a
 * distinct what value, and Bundle arguments where needed, to ActivityPlay.mHandler, so the work
 * runs on the thread that owns that handler.
 */
package eu.evrezo.snowboardracingultimatefree;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class MyRenderer implements GLSurfaceView.Renderer
{
    Activity mActivity;
    private boolean bInitialized;
	/**
	 * False while onSurfaceChanged is resizing and initialising; onDrawFrame draws nothing until
	 * it is true.
	 */
	public boolean bReadyToRender = false;
    
    static 
    {
        System.loadLibrary("DG");
    }
    /**
     * Static so the ad listeners can set it without a renderer instance; it is read only in
     * onDrawFrame.
     */
    private static boolean 	m_PauseRender = false;
    
    public static void PauseRender()
    {
    	m_PauseRender = true;
    }
    
    public static void ResumeRender()
    {
    	m_PauseRender = false;
    }
    
    public void InAppPurchaseRequestPayment(String inApp_ID)
    {
		// obtainMessage takes a pooled Message already targeted at the handler, and getData
		// creates its Bundle on first use.
		Message m = ActivityPlay.mHandler.obtainMessage();
		m.what = 21;
    	Bundle b = m.getData();
        b.putString("inApp_ID" , inApp_ID);				
        ActivityPlay.mHandler.sendMessage(m);
    }
    
    public void InAppPurchaseRequestProductData(String inApp_ID, int bInAppInfo)
    {
		Message m = ActivityPlay.mHandler.obtainMessage();
		m.what = 20;
    	Bundle b = m.getData();
        b.putString("inApp_ID" , inApp_ID);
        // The int travels next to the product id in the same Bundle.
        b.putInt("bInAppInfo" , bInAppInfo);
        ActivityPlay.mHandler.sendMessage(m);
    }
    
    public void StartURL(String URLToStart, float timeout)
    {
		Message m = ActivityPlay.mHandler.obtainMessage();
		m.what = 5;
    	Bundle b = m.getData();
        b.putString("URLToStart" , URLToStart);
        b.putFloat("timeout" , timeout);
        ActivityPlay.mHandler.sendMessage(m);
    }

    public void OpenURL(String URLToOpen)
    {
		Message m = ActivityPlay.mHandler.obtainMessage();
		m.what = 4;
    	Bundle b = m.getData();
        b.putString("URLToOpen" , URLToOpen);				
        ActivityPlay.mHandler.sendMessage(m);
    }
    
    public void ShowDialog(String title, String message)
    {
		Message m = ActivityPlay.mHandler.obtainMessage();
		m.what = 2;
    	Bundle b = m.getData();
        b.putString("title" , title);
        b.putString("message" , message);				
        ActivityPlay.mHandler.sendMessage(m);
    }
    
    public void Exit()
    {
		Message m = ActivityPlay.mHandler.obtainMessage();
		// Carries no Bundle; the what value alone selects the action.
		m.what = 19;
		ActivityPlay.mHandler.sendMessage(m);        
    }
    	
    public void EndInit()
    {
		Message m = ActivityPlay.mHandler.obtainMessage();
		m.what = 22;
		ActivityPlay.mHandler.sendMessage(m);        
    }
        
	public void InitAD(int bBottom)
	{
		Message m = ActivityPlay.mHandler.obtainMessage();
		m.what = 6;
    	Bundle b = m.getData();
        b.putInt("bBottom" , bBottom);				
        ActivityPlay.mHandler.sendMessage(m);
	}
	
	public void FreeAD()
	{
		Message m = ActivityPlay.mHandler.obtainMessage();
		m.what = 7;
		ActivityPlay.mHandler.sendMessage(m);
	}
	
	public void InitInterAD()
	{
		Message m = ActivityPlay.mHandler.obtainMessage();
		m.what = 8;
		ActivityPlay.mHandler.sendMessage(m);
	}
	
	public void FreeInterAD()
	{
		Message m = ActivityPlay.mHandler.obtainMessage();
		m.what = 9;
		ActivityPlay.mHandler.sendMessage(m);
	}
	
	public void InitNativeAD(float fx, float fy, float fdx, float fdy)
	{
		Message m = ActivityPlay.mHandler.obtainMessage();
		m.what = 10;
    	Bundle b = m.getData();
        b.putFloat("fx" , fx);
        b.putFloat("fy" , fy);
        b.putFloat("fdx" , fdx);
        b.putFloat("fdy" , fdy);
        ActivityPlay.mHandler.sendMessage(m);
	}
	
	public void FreeNativeAD()
	{
		Message m = ActivityPlay.mHandler.obtainMessage();
		m.what = 11;
		ActivityPlay.mHandler.sendMessage(m);
	}
	
	public void InitRewardAD()
	{
		Message m = ActivityPlay.mHandler.obtainMessage();
		m.what = 12;
		ActivityPlay.mHandler.sendMessage(m);
	}
	
	public void FreeRewardAD()
	{
		Message m = ActivityPlay.mHandler.obtainMessage();
		m.what = 13;
		ActivityPlay.mHandler.sendMessage(m);
	}
	
	public void IsRewardADReady()
	{
		Message m = ActivityPlay.mHandler.obtainMessage();
		m.what = 14;
		ActivityPlay.mHandler.sendMessage(m);
	}
	
    public void PlayVideo(String video)
    {
		Message m = ActivityPlay.mHandler.obtainMessage();
		m.what = 15;
    	Bundle b = m.getData();
        b.putString("video" , video);				
        ActivityPlay.mHandler.sendMessage(m);        
    }
    
    public void StopVideo()
    {
		Message m = ActivityPlay.mHandler.obtainMessage();
		m.what = 16;
		ActivityPlay.mHandler.sendMessage(m);        
    }
    
    public void PlayMusic(String music)
    {
		Message m = ActivityPlay.mHandler.obtainMessage();
		m.what = 1;
    	Bundle b = m.getData();
        b.putString("music" , music);
        ActivityPlay.mHandler.sendMessage(m);        
    }
    
	public void SetMusicVolume(float vol)
	{
		Message m = ActivityPlay.mHandler.obtainMessage();
		m.what = 17;
    	Bundle b = m.getData();
        b.putFloat("vol" , vol);
        ActivityPlay.mHandler.sendMessage(m);        
	}
	
    public void StopMusic()
    {
		Message m = ActivityPlay.mHandler.obtainMessage();
		m.what = 18;
		ActivityPlay.mHandler.sendMessage(m);        
    }

	/**
	 * Default size used until the first onSurfaceChanged replaces it.
	 */
	public static int m_Width = 320;
	public static int m_Height = 240;

    MyRenderer(Activity activity)
    {
    	mActivity = activity;
    	bInitialized = false;
    	bReadyToRender = false;
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
    }
    
	/**
	 * Always returns the same fixed string, which CheckInitAndTextures passes to AndroidInit.
	 */
	public String getUserName()
	{
		return "UserName";
	}
	
    public void CheckInitAndTextures()
    {
    	// Native init runs once per renderer. Textures are reloaded on every call because a new
    	// surface may come with a fresh GL context that no longer holds them.
    	if(bInitialized == false)
    	{
    		// Padded so that a locale with no country passes two spaces.
    		String countryCode = mActivity.getResources().getConfiguration().locale.getCountry() + "  ";
	   		// The padded string always has at least two characters, for example "DE" becomes "DE
	   		// " and passes 'D','E', while an empty country passes two spaces.
	   		AndroidInit(m_Width, m_Height, countryCode.charAt(0), countryCode.charAt(1), getUserName());
        	bInitialized = true;
    	}
   		AndroidReLoadAllTextures();
    }

    public void onSurfaceChanged(GL10 gl, int w, int h) 
    {
    	// Cleared first, so no frame runs between the size change and the end of native resize and
    	// init.
    	bReadyToRender = false;
    	m_Width = w;
    	m_Height = h;
        gl.glViewport(0, 0, w, h);
        // In this mode a frame is drawn only on request; onDrawFrame supplies each next request.
        ActivityPlay.mGLView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		AndroidOnSurfaceChanged(w, h);
		CheckInitAndTextures();
		bReadyToRender = true;
    }

    public void onDrawFrame(GL10 gl) 
    {
    	// Drawing needs ActivityPlay to have finished waiting on create, a GL object, done init
    	// and a finished surface change.
    	if(ActivityPlay.bWaitOnCreate == false && gl != null && bInitialized == true && bReadyToRender == true) 
    	{
    		if(m_PauseRender == false) AndroidLoop();
    		// Requested even while paused; without it, no further frame would be drawn and
    		// ResumeRender could not restart the loop.
    		ActivityPlay.mGLView.requestRender();
    	}
    }

    public native void AndroidInit(int width, int height, char countryCode1, char countryCode2, String userName);
    public native void AndroidReLoadAllTextures();
    public native void AndroidOnSurfaceChanged(int width, int height);
    public native int AndroidLoop();
}
