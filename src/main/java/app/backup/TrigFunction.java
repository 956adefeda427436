/*
 * Wraps one EvalEx trigonometric function, chosen by a number from 0 to 26, as a MathFunction. The
 * constructor maps each number to a new instance of exactly one function class and hands that
 * instance to the superclass constructor. Any other number throws IllegalArgumentException before
 * the superclass is built.
 */
package app.backup;

import com.ezylang.evalex.functions.trigonometric.AcotRFunction;
import com.ezylang.evalex.functions.trigonometric.AsinHFunction;
import com.ezylang.evalex.functions.trigonometric.Atan2Function;
import com.ezylang.evalex.functions.trigonometric.Atan2RFunction;
import com.ezylang.evalex.functions.trigonometric.AtanFunction;
import com.ezylang.evalex.functions.trigonometric.AtanHFunction;
import com.ezylang.evalex.functions.trigonometric.AtanRFunction;
import com.ezylang.evalex.functions.trigonometric.CosFunction;
import com.ezylang.evalex.functions.trigonometric.CosHFunction;
import com.ezylang.evalex.functions.trigonometric.CosRFunction;
import com.ezylang.evalex.functions.trigonometric.CotFunction;
import com.ezylang.evalex.functions.trigonometric.CotHFunction;
import com.ezylang.evalex.functions.trigonometric.CotRFunction;
import com.ezylang.evalex.functions.trigonometric.CscFunction;
import com.ezylang.evalex.functions.trigonometric.CscHFunction;
import com.ezylang.evalex.functions.trigonometric.CscRFunction;
import com.ezylang.evalex.functions.trigonometric.DegFunction;
import com.ezylang.evalex.functions.trigonometric.RadFunction;
import com.ezylang.evalex.functions.trigonometric.SecFunction;
import com.ezylang.evalex.functions.trigonometric.SecHFunction;
import com.ezylang.evalex.functions.trigonometric.SecRFunction;
import com.ezylang.evalex.functions.trigonometric.SinFunction;
import com.ezylang.evalex.functions.trigonometric.SinHFunction;
import com.ezylang.evalex.functions.trigonometric.SinRFunction;
import com.ezylang.evalex.functions.trigonometric.TanFunction;
import com.ezylang.evalex.functions.trigonometric.TanHFunction;
import com.ezylang.evalex.functions.trigonometric.TanRFunction;

/** A trigonometric calculator function picked by number (see CalculatorEvaluator's table). */
public final class TrigFunction extends MathFunction {

    /**
     * The numbers are a fixed mapping. Renumbering or reordering a case changes which function an
     * already stored id produces.
     */
    public TrigFunction(int id) {
        // A switch expression is used as the super argument because nothing else may run before
        // the superclass constructor.
        super(switch (id) {
            // In EvalEx, names ending in R take or return radians, while the plain forms work in
            // degrees.
            case 0 -> new AcotRFunction();
            case 1 -> new AsinHFunction();
            // Atan2 and Atan2R take two arguments, y and then x, unlike the other inverse
            // functions here.
            case 2 -> new Atan2Function();
            case 3 -> new Atan2RFunction();
            case 4 -> new AtanFunction();
            case 5 -> new AtanHFunction();
            case 6 -> new AtanRFunction();
            case 7 -> new CosFunction();
            case 8 -> new CosHFunction();
            case 9 -> new CosRFunction();
            case 10 -> new CotFunction();
            case 11 -> new CotHFunction();
            case 12 -> new CotRFunction();
            case 13 -> new CscFunction();
            case 14 -> new CscHFunction();
            case 15 -> new CscRFunction();
            // Ids 16 and 17 convert between radians and degrees rather than computing a
            // trigonometric value.
            case 16 -> new DegFunction();
            case 17 -> new RadFunction();
            case 18 -> new SecFunction();
            case 19 -> new SecHFunction();
            case 20 -> new SecRFunction();
            case 21 -> new SinFunction();
            case 22 -> new SinHFunction();
            case 23 -> new SinRFunction();
            case 24 -> new TanFunction();
            case 25 -> new TanHFunction();
            case 26 -> new TanRFunction();
            // For example, an id of 27 or -1 throws, and the message names that id.
            default -> throw new IllegalArgumentException("No function " + id);
        });
    }
}
