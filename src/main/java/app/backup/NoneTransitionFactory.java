/*
 * Gives Coil a transition factory that returns a NoneTransition for each target and image result,
 * so results are applied without an animated transition.
 */
package app.backup;

import coil.request.ImageResult;
import coil.transition.NoneTransition;
import coil.transition.Transition;
import coil.transition.TransitionTarget;

public final class NoneTransitionFactory implements Transition.Factory {
    @Override
    public final Transition create(TransitionTarget componentContext, ImageResult componentConfig) {
        return new NoneTransition(componentContext, componentConfig);
    }

    @Override
    public final boolean equals(Object other) {
        // Every instance equals every other, since the factory holds no state.
        return other instanceof NoneTransitionFactory;
    }

    @Override
    public final int hashCode() {
        // Class-based hash keeps equal instances hashing alike.
        return NoneTransitionFactory.class.hashCode();
    }
}
