package com.evriza.platform.glsrender.gl11;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Region;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL11;

/**
 * Stands in for the OpenGL canvas: draws with an {@link android.graphics.Canvas}. The GL11 handle
 * it gives out understands the stencil calls the crop mask makes (enable/disable STENCIL_TEST,
 * clearing the stencil buffer, glStencilFunc ALWAYS/NOTEQUAL with glStencilOp KEEP/REPLACE): rects
 * filled while the op is REPLACE are marked, and while the func is NOTEQUAL drawing is kept out of
 * the marked area. Other GL calls do nothing.
 */
public class GLCanvas {
	private final Canvas canvas;
	private final Paint fillPaint = new Paint();
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final GL11 gl;

	private boolean stencilTest;
	private int stencilFunc = GL11.GL_ALWAYS;
	private int stencilPassOp = GL11.GL_KEEP;
	private final Path stencil = new Path();

	public GLCanvas(Canvas canvas) {
		this.canvas = canvas;
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);
		gl = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[]{GL11.class},
				new StencilCalls());
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public GL11 getGLInstance() {
		return gl;
	}

	/**
	 * Fills the whole target with a colour given as {alpha, red, green, blue}, each 0..1.
	 */
	public void clearBuffer(float[] argb) {
		canvas.drawColor(Color.argb(Math.round(argb[0] * 255), Math.round(argb[1] * 255),
				Math.round(argb[2] * 255), Math.round(argb[3] * 255)), PorterDuff.Mode.SRC);
	}

	public void fillRect(float x, float y, float width, float height, int color) {
		// A fully transparent fill draws nothing but still marks the stencil.
		if (Color.alpha(color) != 0) {
			fillPaint.setColor(color);
			drawInStencil(x, y, width, height, fillPaint);
		}
		if (stencilTest && stencilPassOp == GL11.GL_REPLACE) {
			stencil.addRect(x, y, x + width, y + height, Path.Direction.CW);
		}
	}

	public void drawRect(float x, float y, float width, float height, GLPaint paint) {
		strokePaint.setColor(paint.getColor());
		strokePaint.setStrokeWidth(paint.getLineWidth());
		drawInStencil(x, y, width, height, strokePaint);
	}

	void save() {
		canvas.save();
	}

	void translate(float dx, float dy) {
		canvas.translate(dx, dy);
	}

	void restore() {
		canvas.restore();
	}

	private void drawInStencil(float x, float y, float width, float height, Paint paint) {
		boolean clip = stencilTest && stencilFunc == GL11.GL_NOTEQUAL && !stencil.isEmpty();
		if (clip) {
			canvas.save();
			canvas.clipPath(stencil, Region.Op.DIFFERENCE);
		}
		canvas.drawRect(x, y, x + width, y + height, paint);
		if (clip) {
			canvas.restore();
		}
	}

	private class StencilCalls implements InvocationHandler {
		@Override
		public Object invoke(Object proxy, Method method, Object[] args) {
			String name = method.getName();
			if (name.equals("glEnable") || name.equals("glDisable")) {
				if ((Integer) args[0] == GL11.GL_STENCIL_TEST) {
					stencilTest = name.equals("glEnable");
				}
			} else if (name.equals("glClear")) {
				if (((Integer) args[0] & GL11.GL_STENCIL_BUFFER_BIT) != 0) {
					stencil.reset();
				}
			} else if (name.equals("glStencilFunc")) {
				stencilFunc = (Integer) args[0];
			} else if (name.equals("glStencilOp")) {
				stencilPassOp = (Integer) args[2];
			}
			Class<?> type = method.getReturnType();
			if (type == boolean.class) {
				return false;
			}
			return type == int.class ? 0 : null;
		}
	}
}
