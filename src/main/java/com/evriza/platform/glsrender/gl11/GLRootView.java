package com.evriza.platform.glsrender.gl11;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Stands in for the OpenGL surface: an ordinary View that draws its content pane with a
 * {@link GLCanvas} over android.graphics.Canvas in onDraw and hands it the touch events. Drawing,
 * touches and anything done between lockRenderThread and unlockRenderThread run one at a time.
 */
public class GLRootView extends View implements GLRenderer {
	private final ReentrantLock renderLock = new ReentrantLock();
	private GLView contentPane;
	private boolean paused;

	public GLRootView(Context context) {
		super(context);
	}

	public GLRootView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setContentPane(GLView content) {
		contentPane = content;
		content.setRootView(this);
		if (getWidth() > 0 || getHeight() > 0) {
			content.layout(0, 0, getWidth(), getHeight());
		}
		requestRender();
	}

	/**
	 * While paused nothing is drawn; resuming draws again.
	 */
	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
		requestRender();
	}

	void requestRender() {
		if (!paused) {
			postInvalidate();
		}
	}

	@Override
	public void lockRenderThread() {
		renderLock.lock();
	}

	@Override
	public void unlockRenderThread() {
		renderLock.unlock();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (contentPane != null) {
			lockRenderThread();
			try {
				contentPane.layout(0, 0, right - left, bottom - top);
			} finally {
				unlockRenderThread();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (contentPane == null || paused) {
			return;
		}
		lockRenderThread();
		try {
			contentPane.render(new GLCanvas(canvas));
		} finally {
			unlockRenderThread();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (contentPane == null) {
			return false;
		}
		lockRenderThread();
		try {
			return contentPane.dispatchTouchEvent(event);
		} finally {
			unlockRenderThread();
		}
	}
}
