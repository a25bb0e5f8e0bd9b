// Plain stand-in for the AndEngine class org.anddev.andengine.engine.Engine: updates the scene and camera at a fixed step on the main looper; draws nothing.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine implements View.OnTouchListener {
	/** One update every 20 ms, each advancing the game by 0.02 s. */
	private static final long STEP_MILLIS = 20;

	private final Camera mCamera;
	private final Handler mUpdateHandler = new Handler(Looper.getMainLooper());
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager;
	private final MusicManager mMusicManager;
	private Scene mScene;
	private boolean mRunning;

	private final Runnable mUpdateStep = new Runnable() {
		@Override
		public void run() {
			if (Engine.this.mRunning) {
				// Always passes 0.02 s however late the step runs, whereas AndEngine passes the
				// real time measured since the previous update.
				Engine.this.onUpdate(STEP_MILLIS / 1000f);
				Engine.this.mUpdateHandler.postDelayed(this, STEP_MILLIS);
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
		this.mSoundManager = pEngineOptions.needsSound() ? new SoundManager() : null;
		this.mMusicManager = pEngineOptions.needsMusic() ? new MusicManager() : null;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public SoundManager getSoundManager() throws IllegalStateException {
		if (this.mSoundManager == null) {
			throw new IllegalStateException("Sound was not asked for in the EngineOptions");
		}
		return this.mSoundManager;
	}

	public MusicManager getMusicManager() throws IllegalStateException {
		if (this.mMusicManager == null) {
			throw new IllegalStateException("Music was not asked for in the EngineOptions");
		}
		return this.mMusicManager;
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mUpdateHandler.postDelayed(this.mUpdateStep, STEP_MILLIS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mUpdateHandler.removeCallbacks(this.mUpdateStep);
	}

	/** Runs the runnable on the update thread, here the main looper. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		// Runs even while the engine is stopped, whereas AndEngine queues the runnable and runs it
		// at the next engine update.
		this.mUpdateHandler.post(pRunnable);
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
		this.mCamera.onUpdate(pSecondsElapsed);
	}

	/**
	 * A touch on the render view goes to the camera's HUD (in camera coordinates) and, when the
	 * HUD does not take it, to the scene (in scene coordinates). A second finger's down and up
	 * come as ACTION_DOWN and ACTION_UP. The view takes every touch.
	 */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final int index = pMotionEvent.getActionIndex();
		final int action;
		switch (pMotionEvent.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			action = TouchEvent.ACTION_DOWN;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			action = TouchEvent.ACTION_UP;
			break;
		default:
			action = pMotionEvent.getActionMasked();
			break;
		}
		final float x = pMotionEvent.getX(index);
		final float y = pMotionEvent.getY(index);
		final int pointerID = pMotionEvent.getPointerId(index);
		final HUD hud = this.mCamera.getHUD();
		if (hud != null) {
			final float[] cameraPoint = this.mCamera.convertSurfaceToCameraCoordinates(x, y, pView.getWidth(), pView.getHeight());
			if (hud.onSceneTouchEvent(TouchEvent.obtain(cameraPoint[0], cameraPoint[1], action, pointerID, pMotionEvent))) {
				return true;
			}
		}
		if (this.mScene != null) {
			final float[] scenePoint = this.mCamera.convertSurfaceToSceneCoordinates(x, y, pView.getWidth(), pView.getHeight());
			this.mScene.onSceneTouchEvent(TouchEvent.obtain(scenePoint[0], scenePoint[1], action, pointerID, pMotionEvent));
		}
		return true;
	}
}
