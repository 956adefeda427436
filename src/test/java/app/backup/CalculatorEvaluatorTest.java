/*
 * Checks how CalculatorEvaluator turns an expression string into display text. Numbers are rounded
 * to five decimals, text results come back as text, comparisons become the localized true or false
 * strings from resources, and a failed evaluation gives null.
 */
package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dralalio.launcher.R;

@RunWith(RobolectricTestRunner.class)
public class CalculatorEvaluatorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final CalculatorEvaluator calculator = new CalculatorEvaluator(context);

    @Test
    public void numbersAreRoundedToFiveDecimalsAndFailedEvaluationsShowNothing() {
        // 2/3 is 0.666666…, which shows as 0.66667 at five decimals; dividing by zero gives null
        // instead of throwing.
        assertEquals("0.66667", calculator.evaluate("2/3"));
        assertNull(calculator.evaluate("1/0"));
    }

    @Test
    public void textResultsShowAsText() {
        assertEquals("ABC", calculator.evaluate("STR_UPPER(\"abc\")"));
    }

    @Test
    public void comparisonsShowTheLocalizedBoolean() {
        assertEquals(context.getString(R.string.calculator_result_false), calculator.evaluate("1 >= 2"));
        // The <> and && operators are accepted: 1 <> 2 and 2 == 2 are both true.
        assertEquals(context.getString(R.string.calculator_result_true), calculator.evaluate("1 <> 2 && 2 == 2"));
    }

    @Test
    public void functionsAreLookedUpByTheirNumbers() {
        // Whole results print with no decimal part, so LOG10(100) shows 2 and not 2.00000.
        assertEquals("2", calculator.evaluate("LOG10(100)"));
        assertEquals("6", calculator.evaluate("FACT(3)"));
        // SIN takes degrees, like COS; SINR takes radians
        assertEquals("1", calculator.evaluate("SIN(90)"));
        assertEquals("0", calculator.evaluate("COS(90)"));
        assertEquals("1", calculator.evaluate("SINR(PI/2)"));
        // The unchosen 1/0 branch does not make the result null, though 1/0 alone does.
        assertEquals("1", calculator.evaluate("IF(1 > 0, 1, 1/0)"));
    }
}
