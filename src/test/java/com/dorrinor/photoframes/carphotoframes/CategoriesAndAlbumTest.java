/*
 * Robolectric tests of two screens. The category list must open on the stored category and store a
 * tap. The album must list only the image files in the pictures folder and size its cells from the
 * grid's four columns.
 */
package com.dorrinor.photoframes.carphotoframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import helpers.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class CategoriesAndAlbumTest {

    @Test
    public void categoriesStartAtTheStoredOneAndStoreAChoice() {
        Context app = RuntimeEnvironment.getApplication();
        // The value is stored before the activity is built, because onCreate reads it only once.
        PrefsHelper.putInt(PrefsHelper.categoryKey, 2, app);
        ChooseCategoryActivity activity = Robolectric.buildActivity(ChooseCategoryActivity.class).setup().get();
        ListView categories = activity.findViewById(R.id.lvCategories);
        assertEquals(2, categories.getCheckedItemPosition());
        shadowOf(categories).performItemClick(1);
        assertEquals(1, categories.getCheckedItemPosition());
        // The -1 default makes a lost key fail this check instead of reading as a valid index.
        assertEquals(1, PrefsHelper.getInt(PrefsHelper.categoryKey, -1, app));
    }

    @Test
    public void albumShowsSavedImagesAsQuarterWidthSquarePhotos() throws Exception {
        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        for (String name : new String[] {"car1.png", "car2.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
                // Both files hold PNG data whatever their extension: the album filters by file
                // name, and BitmapFactory decodes by content.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The extension filter must leave this file out, which is why the expected count below is
        // 2.
        new File(pictures, "notes.txt").createNewFile();
        DisplayYourWorkActivity activity = Robolectric.buildActivity(DisplayYourWorkActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gvPhotos);
        assertEquals(4, grid.getNumColumns());
        assertEquals(2, grid.getAdapter().getCount());

        // The default screen is 320 px wide: 320 / 4 = 80 wide, 80 / 1.66 = 48 tall.
        View photo = grid.getAdapter().getView(0, null, grid);
        photo.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(80, photo.getMeasuredWidth());
        assertEquals(48, photo.getMeasuredHeight());

        // Without an activity, the laid-out width is used with the same ratio.
        SquarePhoto loose = new SquarePhoto(RuntimeEnvironment.getApplication(), null);
        // An exact width of 166 px gives 166 / 1.66 = 100 px of height.
        loose.measure(View.MeasureSpec.makeMeasureSpec(166, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(100, loose.getMeasuredHeight());
    }
}
