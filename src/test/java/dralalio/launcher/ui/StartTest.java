/*
 * Launches the home activity under Robolectric with native graphics and checks that the root is
 * visible, the clock has text and the terms prompt is shown over the home screen. It then prints
 * every visible view with its id and text, and writes a PNG of the window. The test drives two
 * static helpers: dump walks the view tree recursively, and screenshot draws the decor view into a
 * bitmap.
 */
package dralalio.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import dralalio.launcher.R;

/**
 * The start: launches HomeActivity, prints the views on screen with their ids and texts and writes
 * a screenshot (README: mvn -B test -Dtest=StartTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startShowsHomeScreen() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Runs the work posted to the main looper during setup, so the clock text and the terms
        // prompt are in place before the assertions.
        ShadowLooper.idleMainLooper();
        HomeActivity activity = controller.get();
        assertNotNull(activity.findViewById(R.id.home_root));
        View root = activity.getWindow().getDecorView();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_root).getVisibility());
        // the clock shows the time; on a first start the terms are asked over the home screen
        assertFalse(((TextView) activity.findViewById(R.id.home_clock)).getText().toString().isEmpty());
        // isShown is true only if this view and every ancestor are visible and it is attached to a
        // window.
        assertTrue(activity.findViewById(R.id.terms_container).isShown());
        System.out.println("Views on screen:");
        dump(activity, root, 1);
        System.out.println("Screenshot: " + screenshot(root, "home").getAbsolutePath());
    }

    static void dump(Activity activity, View view, int depth) {
        // A view that is invisible or gone is skipped with its whole subtree, so only what is on
        // screen gets printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Two spaces per level; the root is passed depth 1, so even it is indented by two spaces.
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws for an id that has no resource entry, such as one made
            // at runtime; the raw number is printed instead.
            try {
                line.append(" #").append(activity.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(activity, group.getChildAt(i), depth + 1);
            }
        }
    }

    static File screenshot(View root, String name) throws Exception {
        // The size comes from the layout done by setup(); a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the working directory the tests run in.
        File file = new File("target/screenshots/" + name + ".png");
        // mkdirs returns false when the directory already exists; the result is ignored because
        // that case is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
