package app.backup;

/** A spring's damping and stiffness, and where it comes to rest. */
public final class SpringConfig {
    public final float finalPosition;
    public float dampingRatio = 0.5F;
    public float stiffness = 1500.0F;

    public SpringConfig(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public void setDampingRatio(float dampingRatio) {
        this.dampingRatio = dampingRatio;
    }

    public void setStiffness(float stiffness) {
        this.stiffness = stiffness;
    }

    /** The (underdamped) spring's distance from rest after t seconds, starting x0 away with velocity v0. */
    public float displacement(float x0, float v0, float t) {
        double w0 = Math.sqrt(stiffness);
        double wd = w0 * Math.sqrt(1 - dampingRatio * dampingRatio);
        double decay = Math.exp(-dampingRatio * w0 * t);
        return (float) (decay * (x0 * Math.cos(wd * t) + (v0 + dampingRatio * w0 * x0) / wd * Math.sin(wd * t)));
    }

    /** Seconds until the spring has all but settled. */
    public float settleTime() {
        return (float) (6 / (dampingRatio * Math.sqrt(stiffness)));
    }
}
