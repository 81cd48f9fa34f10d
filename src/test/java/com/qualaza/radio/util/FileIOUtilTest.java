/*
 * Checks that saving a JPEG into a folder that does not exist leaves no file behind and lets no
 * exception escape.
 */
package com.qualaza.radio.util;

import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileIOUtilTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void saveBitmap2jpgIntoAMissingFolderWritesNothing() {
		// Only the temporary root exists; missing/ is not created beforehand.
		File photo = new File(temp.getRoot(), "missing/photo.jpg");
		FileIOUtil.saveBitmap2jpg(photo.getPath(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		assertFalse(photo.exists());
	}
}
