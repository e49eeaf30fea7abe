/*
 * A brush style that paints a bitmap stretched over each target rectangle through a BitmapShader.
 */
package com.ixvevio.drawing.common;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class TextureBrushStyle extends BrushStyle {

	private final Matrix matrix = new Matrix();

	public final Bitmap texture;

	@Override
	public int getColor() {
		// The top-left pixel stands in as the brush's single color.
		return texture.getPixel(0, 0);
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	public TextureBrushStyle(Bitmap texture) {
		this.texture = texture;
	}

	@Override
	public void initPaint(Paint paint, int x, int y, int width, int height) {
		// CLAMP repeats the edge pixels outside the bitmap.
		BitmapShader shader = new BitmapShader(texture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		float scaleX = (float) width / texture.getWidth();
		float scaleY = (float) height / texture.getHeight();

		// stretch the texture over the target rect, then move it to its origin
		matrix.setScale(scaleX, scaleY);
		// Example: a 32 x 16 bitmap filling a 64 x 64 rect at (10, 20) scales by 2 and 4, so its
		// far corner lands at (74, 84).
		matrix.postTranslate((float) x, (float) y);
		shader.setLocalMatrix(matrix);

		paint.setShader(shader);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		TextureBrushStyle that = (TextureBrushStyle) o;

		// Equality and hash follow the bitmap, so AssetManagerBase shares one cached brush for
		// equal bitmaps.
		return texture.equals(that.texture);
	}

	@Override
	public int hashCode() {
		return texture.hashCode();
	}
}
