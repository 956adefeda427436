/*
 * Holds string resource ids of Pro benefits and, in the given order, adds each one to a screen as
 * a row with a check-circle icon.
 */
package app.backup;

import dralalio.launcher.R;

/** The Pro benefits pop-up's list. */
public final class ProBenefits {
    private final int[] benefits;

    public ProBenefits(int... benefits) {
        this.benefits = benefits;
    }

    public static void populate(ProBenefits benefits, PreferenceScreen screen) {
        for (int benefit : benefits.benefits) {
            DialogHelper.addAction(screen, benefit, screen.context.getText(benefit), null, R.drawable.ic_ip_act_check_circle,
                    null, false, false, 0);
        }
    }
}
