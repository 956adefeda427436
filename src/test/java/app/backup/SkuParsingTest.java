/*
 * Checks UserPrefsWriter's SKU parsing. The second dot-separated part picks the type code, 2 for
 * sub and 1 for iap, but only when the third part is pro. The fourth part picks the subscription
 * period.
 */
package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The Pro screen's SKU rules: "<app>.<iap|sub>.pro.<period>". */
public class SkuParsingTest {
    @Test
    public void typeAndPeriodComeFromTheSkusParts() {
        assertEquals(2, UserPrefsWriter.parseSkuType("x.sub.pro.monthly"));
        assertEquals(1, UserPrefsWriter.parseSkuType("x.iap.pro.lifetime"));
        // A non-pro product, or a name without the dotted parts, gives type 0; an unknown period
        // such as weekly, or a non-pro SKU, gives a null period.
        assertEquals(0, UserPrefsWriter.parseSkuType("x.sub.free.monthly"));
        assertEquals(0, UserPrefsWriter.parseSkuType("pro_yearly"));
        assertEquals(SubscriptionPeriod.YEARLY, UserPrefsWriter.parseSubscriptionPeriod("x.sub.pro.yearly"));
        assertEquals(SubscriptionPeriod.LIFETIME, UserPrefsWriter.parseSubscriptionPeriod("x.iap.pro.lifetime"));
        assertNull(UserPrefsWriter.parseSubscriptionPeriod("x.sub.pro.weekly"));
        assertNull(UserPrefsWriter.parseSubscriptionPeriod("x.sub.free.monthly"));
    }
}
