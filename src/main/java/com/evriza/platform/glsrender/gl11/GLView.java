package com.evriza.platform.glsrender.gl11;

import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * A component drawn by a {@link GLRootView}. Components form a tree: each is laid out inside its
 * parent, drawn after its parent's background, and gets the touches that start inside it (the
 * last added first) before its parent does.
 */
public class GLView {
	/** visibility: 0 visible, 1 hidden */
	private static final int VISIBLE = 0;

	private final List<GLView> components = new ArrayList<GLView>();
	private final Rect bounds = new Rect();
	private GLView parent;
	private GLRootView root;
	private int visibility = VISIBLE;
	/** The component that took the current gesture, for the rest of it. */
	private GLView touchTarget;

	public void addComponent(GLView component) {
		components.add(component);
		component.parent = this;
	}

	public int getWidth() {
		return bounds.width();
	}

	public int getHeight() {
		return bounds.height();
	}

	public int getVisibility() {
		return visibility;
	}

	public void setVisibility(int visibility) {
		if (this.visibility != visibility) {
			this.visibility = visibility;
			invalidate();
		}
	}

	/**
	 * Asks the root view to draw again.
	 */
	public void invalidate() {
		GLRootView rootView = getRootView();
		if (rootView != null) {
			rootView.requestRender();
		}
	}

	void setRootView(GLRootView root) {
		this.root = root;
	}

	GLRootView getRootView() {
		return parent != null ? parent.getRootView() : root;
	}

	public void layout(int left, int top, int right, int bottom) {
		boolean changed = bounds.left != left || bounds.top != top || bounds.right != right
				|| bounds.bottom != bottom;
		bounds.set(left, top, right, bottom);
		onLayout(changed, left, top, right, bottom);
	}

	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	}

	/**
	 * Draws the background, then each visible component at its place.
	 */
	protected void render(GLCanvas canvas) {
		renderBackground(canvas);
		for (GLView component : components) {
			if (component.visibility == VISIBLE) {
				canvas.save();
				canvas.translate(component.bounds.left, component.bounds.top);
				component.render(canvas);
				canvas.restore();
			}
		}
	}

	protected void renderBackground(GLCanvas canvas) {
	}

	protected boolean onTouch(MotionEvent event) {
		return false;
	}

	/**
	 * The event is in this component's coordinates.
	 */
	boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			touchTarget = null;
			for (int i = components.size() - 1; i >= 0; i--) {
				GLView component = components.get(i);
				if (component.visibility == VISIBLE
						&& component.bounds.contains((int) event.getX(), (int) event.getY())
						&& dispatchTo(component, event)) {
					touchTarget = component;
					return true;
				}
			}
			return onTouch(event);
		}
		boolean handled;
		if (touchTarget != null) {
			handled = dispatchTo(touchTarget, event);
		} else {
			handled = onTouch(event);
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touchTarget = null;
		}
		return handled;
	}

	private boolean dispatchTo(GLView component, MotionEvent event) {
		event.offsetLocation(-component.bounds.left, -component.bounds.top);
		try {
			return component.dispatchTouchEvent(event);
		} finally {
			event.offsetLocation(component.bounds.left, component.bounds.top);
		}
	}
}
