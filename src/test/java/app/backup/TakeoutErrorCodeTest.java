/*
 * Checks that ResponseHandler turns an HTTP 400 whose JSON error field names a TakeoutErrorCode
 * into a TakeoutException carrying that code. Any other HttpException is returned as the same
 * object.
 */
package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import dralalio.launcher.util.exception.HttpException;

public class TakeoutErrorCodeTest {

    @Test
    public void eachNamedCodeBecomesItsTakeoutErrorAndOtherRefusalsStay() {
        ResponseHandler handler = new ResponseHandler();
        for (TakeoutErrorCode code : TakeoutErrorCode.values()) {
            TakeoutException refused = (TakeoutException) handler.handle(new HttpException(400, "{\"error\":\"" + code.name() + "\"}"));
            assertEquals(code, refused.code);
        }
        // ALREADY_REQUESTED is not one of the enum's names, and a 500 with an HTML body has no
        // error field to read, so both come back unchanged.
        HttpException unknown = new HttpException(400, "{\"error\":\"ALREADY_REQUESTED\"}");
        assertSame(unknown, handler.handle(unknown));
        HttpException noCode = new HttpException(500, "<html>");
        assertSame(noCode, handler.handle(noCode));
    }
}
