package com.brisarix.lanterna;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Drawing help for the noise detector's level bar.
 */
final class SoundUtils
{
	private static final int LEVEL_COLOR = Color.argb(255, 0, 200, 0);

	private SoundUtils()
	{
	}

	/**
	 * A width x height bitmap whose first filledWidth columns are the level colour; the rest stays
	 * transparent.
	 */
	static Bitmap createLevelBitmap(int width, int height, double filledWidth)
	{
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		int filled = (int) Math.min(width, filledWidth);
		if (filled > 0)
		{
			int[] row = new int[filled];
			java.util.Arrays.fill(row, LEVEL_COLOR);
			for (int y = 0; y < height; y++)
			{
				bitmap.setPixels(row, 0, filled, 0, y, filled, 1);
			}
		}
		return bitmap;
	}
}
