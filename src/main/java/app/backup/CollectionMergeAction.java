/*
 * A single-argument Kotlin function that takes a Koin BeanDefinition, adds ErrorService to its
 * secondary types and returns Unit. The shared instance can be reused for any number of
 * definitions.
 */
package app.backup;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;

import java.util.Collection;

public final class CollectionMergeAction extends Lambda implements Function1 {

    public static final CollectionMergeAction instance = new CollectionMergeAction(1);

    public CollectionMergeAction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object object) {
        BeanDefinition holder = (BeanDefinition) object;
        Collection collection = (Collection) holder.getSecondaryTypes();
        // The definition answers for ErrorService as well as for its own type.
        holder.setSecondaryTypes(CollectionsKt.plus(collection, Reflection.getOrCreateKotlinClass(ErrorService.class)));
        return Unit.INSTANCE;
    }
}
