/*
 * Drives the home screen's search field through Robolectric and reads the calculator result view
 * right after each setText, which is enough for evaluation to show. 2+3*4 giving 14 shows that *
 * binds tighter than +. Whole results show with no decimal part, 1/3 shows as 0.33333, functions
 * such as SQRT work, and a comparison shows the app's string for true.
 */
package dralalio.launcher.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dralalio.launcher.R;

@RunWith(RobolectricTestRunner.class)
public class CalculatorSearchTest {

    @Test
    public void typingAnExpressionInSearchShowsItsResult() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.search_field);
        TextView result = activity.findViewById(R.id.calculator_result);

        search.setText("2+3*4");
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("14", result.getText().toString());
        search.setText("1/3");
        assertEquals("0.33333", result.getText().toString());
        search.setText("SQRT(16)");
        assertEquals("4", result.getText().toString());
        search.setText("3>2");
        assertEquals(activity.getString(R.string.calculator_result_true), result.getText().toString());
        // A trailing operator leaves the expression unfinished, so instead of a number the result
        // view must turn GONE.
        search.setText("2+");
        assertEquals(View.GONE, result.getVisibility());
    }
}
