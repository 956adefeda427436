/*
 * Registers 148 component definitions with a DefinitionRegistry, one block per key class, in a
 * fixed source order. The shared INSTANCE is a one-argument Kotlin function. Its invoke casts the
 * argument to DefinitionRegistry, runs runAll on it and returns Unit. Each block in runAll pairs a
 * key, made by KeyFactory.of from a class literal, with a factory singleton, wraps both in a
 * DefinitionSpec and passes that spec with the registry to Definitions.define. After each define
 * it asks the registry whether definitions are created at start; if so, it hands the new entry
 * straight back through registry.invoke. The registry passed in is the only state the steps share;
 * this class keeps no mutable fields.
 */
package app.backup;

import b.Repository;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Extends kotlin.jvm.internal.Lambda, which stores the arity, and implements the raw Function1, so
 * Kotlin callers can treat it as a function from registry to Unit. Besides invoke, the public
 * runAll can be called directly with a typed registry, which skips the cast.
 */
public final class ComponentsRegistration extends Lambda implements Function1 {
    /**
     * Single shared instance; the 1 passed here is the arity of Function1. runAll keeps nothing
     * between calls, so this one object can be applied to any number of registries, and each
     * application defines all 148 entries again on the registry it receives.
     */
    public static final ComponentsRegistration INSTANCE = new ComponentsRegistration(1);

    // Each type gets a definition built from its factory; the definition is handed
    // back to the registry only when the registry asks for it.
    public final void runAll(DefinitionRegistry registry) {
        // Pattern repeated by every block below: read the factory singleton, build the key from
        // the class literal, wrap key, factory and the constant 1 in a DefinitionSpec, then let
        // Definitions.define record it against this registry.
        Dependency1Factory instance1 = Dependency1Factory.INSTANCE;
        // The returned DefinitionEntry is kept in a local only so it can be handed to
        // registry.invoke. When the flag is false it is dropped at the end of the block, and this
        // method keeps no reference to it.
        DefinitionEntry def1 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency1.class),
                instance1, 1), registry);
        // The flag is queried again for every definition rather than read once into a local. A
        // registry whose answer changes part way through is therefore consulted afresh for each
        // later block. Trace: if this returns true, def1 is invoked before Dependency2Factory is
        // read; if false, nothing more happens for def1 in this method.
        if (registry.isCreatedAtStart()) {
            // Passes back the entry that define just returned for this registry, not the spec that
            // was built from the factory.
            registry.invoke(def1);
        }
        // Second definition, same steps. Because each invoke runs before the next define, an
        // invoke on def1 runs at a point where def1 is the only entry this method has passed to
        // define.
        Dependency2Factory instance2 = Dependency2Factory.INSTANCE;
        DefinitionEntry def2 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency2.class),
                instance2, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def2);
        }
        // Each block declares its own instanceN and defN locals, because all blocks share the
        // single scope of this method. A new block needs fresh names; reusing an existing name
        // would not compile.
        Dependency3Factory instance3 = Dependency3Factory.INSTANCE;
        DefinitionEntry def3 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency3.class),
                instance3, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def3);
        }
        // Adding a definition means copying all three steps. The define call alone records the
        // spec, but without the following if the entry never reaches registry.invoke, even when
        // the registry reports creation at start.
        Dependency4Factory instance4 = Dependency4Factory.INSTANCE;
        DefinitionEntry def4 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency4.class),
                instance4, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def4);
        }
        // The factory comes from the lowercase static field instance of ComponentFactory rather
        // than an INSTANCE field, and the key is Dependency5. The registered key type is always
        // the class literal given to KeyFactory.of, never the factory's name.
        ComponentFactory instance5 = ComponentFactory.instance;
        DefinitionEntry def5 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency5.class),
                instance5, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def5);
        }
        // After this block six definitions have gone to define. If isCreatedAtStart answered true
        // each time, registry.invoke has also run six times, once per entry and in the same order.
        Dependency6Factory instance6 = Dependency6Factory.INSTANCE;
        DefinitionEntry def6 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency6.class),
                instance6, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def6);
        }
        Dependency7Factory instance7 = Dependency7Factory.INSTANCE;
        DefinitionEntry def7 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency7.class),
                instance7, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def7);
        }
        Dependency8Factory instance8 = Dependency8Factory.INSTANCE;
        DefinitionEntry def8 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency8.class),
                instance8, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def8);
        }
        // With the flag true, invoke for def9 runs between the define for Dependency9 and the read
        // of Dependency10Factory.INSTANCE. If that invoke throws, Dependency10 and every later key
        // are left undefined by this call.
        Dependency9Factory instance9 = Dependency9Factory.INSTANCE;
        DefinitionEntry def9 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency9.class),
                instance9, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def9);
        }
        // Position matters only through order. Moving a block changes when its define and invoke
        // run relative to the others, for example whether Dependency10's entry is invoked before
        // or after Dependency11 is defined.
        Dependency10Factory instance10 = Dependency10Factory.INSTANCE;
        DefinitionEntry def10 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency10.class),
                instance10, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def10);
        }
        Dependency11Factory instance11 = Dependency11Factory.INSTANCE;
        DefinitionEntry def11 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency11.class),
                instance11, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def11);
        }
        Dependency12Factory instance12 = Dependency12Factory.INSTANCE;
        DefinitionEntry def12 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency12.class),
                instance12, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def12);
        }
        Dependency13Factory instance13 = Dependency13Factory.INSTANCE;
        DefinitionEntry def13 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency13.class),
                instance13, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def13);
        }
        Dependency14Factory instance14 = Dependency14Factory.INSTANCE;
        DefinitionEntry def14 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency14.class),
                instance14, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def14);
        }
        // Fifteenth block. Suppose a registry answers false to the first fourteen queries and true
        // from here on. It receives invoke calls for def15 onward only; entries 1 to 14 get none
        // from this method.
        Dependency15Factory instance15 = Dependency15Factory.INSTANCE;
        DefinitionEntry def15 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency15.class),
                instance15, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def15);
        }
        Dependency16Factory instance16 = Dependency16Factory.INSTANCE;
        DefinitionEntry def16 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency16.class),
                instance16, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def16);
        }
        Dependency17Factory instance17 = Dependency17Factory.INSTANCE;
        DefinitionEntry def17 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency17.class),
                instance17, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def17);
        }
        Dependency18Factory instance18 = Dependency18Factory.INSTANCE;
        DefinitionEntry def18 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency18.class),
                instance18, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def18);
        }
        Dependency19Factory instance19 = Dependency19Factory.INSTANCE;
        DefinitionEntry def19 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency19.class),
                instance19, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def19);
        }
        // Reading Dependency20Factory.INSTANCE triggers that class's static initialization on
        // first use. A failing initializer therefore surfaces here as an error and stops every
        // block after this one.
        Dependency20Factory instance20 = Dependency20Factory.INSTANCE;
        DefinitionEntry def20 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency20.class),
                instance20, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def20);
        }
        Dependency21Factory instance21 = Dependency21Factory.INSTANCE;
        DefinitionEntry def21 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency21.class),
                instance21, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def21);
        }
        Dependency22Factory instance22 = Dependency22Factory.INSTANCE;
        DefinitionEntry def22 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency22.class),
                instance22, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def22);
        }
        // The key is DialogHost and the factory is DialogHostFactory. This is one of the few
        // blocks whose key class is not named DependencyN; its steps and flag check are otherwise
        // the same as everywhere else.
        DialogHostFactory instance23 = DialogHostFactory.INSTANCE;
        DefinitionEntry def23 = Definitions.define(new DefinitionSpec(KeyFactory.of(DialogHost.class),
                instance23, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def23);
        }
        Dependency24Factory instance24 = Dependency24Factory.INSTANCE;
        DefinitionEntry def24 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency24.class),
                instance24, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def24);
        }
        Dependency25Factory instance25 = Dependency25Factory.INSTANCE;
        DefinitionEntry def25 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency25.class),
                instance25, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def25);
        }
        // SettingsRepositoryFactory is read through its lowercase instance field, and its
        // definition is keyed by Dependency26. Anything looking this component up has to use
        // Dependency26.class as the key type.
        SettingsRepositoryFactory instance26 = SettingsRepositoryFactory.instance;
        DefinitionEntry def26 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency26.class),
                instance26, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def26);
        }
        Dependency27Factory instance27 = Dependency27Factory.INSTANCE;
        DefinitionEntry def27 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency27.class),
                instance27, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def27);
        }
        Dependency28Factory instance28 = Dependency28Factory.INSTANCE;
        DefinitionEntry def28 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency28.class),
                instance28, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def28);
        }
        Dependency29Factory instance29 = Dependency29Factory.INSTANCE;
        DefinitionEntry def29 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency29.class),
                instance29, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def29);
        }
        // By here 30 blocks have run. None of their defN locals is read again after that block's
        // own if, so no block depends on another block's entry.
        Dependency30Factory instance30 = Dependency30Factory.INSTANCE;
        DefinitionEntry def30 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency30.class),
                instance30, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def30);
        }
        Dependency31Factory instance31 = Dependency31Factory.INSTANCE;
        DefinitionEntry def31 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency31.class),
                instance31, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def31);
        }
        // Only the factory and the class literal change from block to block. When adding one, both
        // must refer to the same intended component, because nothing in this method checks that
        // the factory produces an instance of the key class.
        Dependency32Factory instance32 = Dependency32Factory.INSTANCE;
        DefinitionEntry def32 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency32.class),
                instance32, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def32);
        }
        Dependency33Factory instance33 = Dependency33Factory.INSTANCE;
        DefinitionEntry def33 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency33.class),
                instance33, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def33);
        }
        Dependency34Factory instance34 = Dependency34Factory.INSTANCE;
        DefinitionEntry def34 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency34.class),
                instance34, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def34);
        }
        Dependency35Factory instance35 = Dependency35Factory.INSTANCE;
        DefinitionEntry def35 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency35.class),
                instance35, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def35);
        }
        Dependency36Factory instance36 = Dependency36Factory.INSTANCE;
        DefinitionEntry def36 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency36.class),
                instance36, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def36);
        }
        Dependency37Factory instance37 = Dependency37Factory.INSTANCE;
        DefinitionEntry def37 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency37.class),
                instance37, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def37);
        }
        Dependency38Factory instance38 = Dependency38Factory.INSTANCE;
        DefinitionEntry def38 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency38.class),
                instance38, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def38);
        }
        Dependency39Factory instance39 = Dependency39Factory.INSTANCE;
        DefinitionEntry def39 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency39.class),
                instance39, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def39);
        }
        // The DefinitionSpec is built inline and never stored. Once define returns, this method
        // has no handle on it; only the entry survives, and only until the end of this block's if.
        Dependency40Factory instance40 = Dependency40Factory.INSTANCE;
        DefinitionEntry def40 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency40.class),
                instance40, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def40);
        }
        Dependency41Factory instance41 = Dependency41Factory.INSTANCE;
        DefinitionEntry def41 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency41.class),
                instance41, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def41);
        }
        Dependency42Factory instance42 = Dependency42Factory.INSTANCE;
        DefinitionEntry def42 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency42.class),
                instance42, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def42);
        }
        Dependency43Factory instance43 = Dependency43Factory.INSTANCE;
        DefinitionEntry def43 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency43.class),
                instance43, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def43);
        }
        Dependency44Factory instance44 = Dependency44Factory.INSTANCE;
        DefinitionEntry def44 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency44.class),
                instance44, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def44);
        }
        Dependency45Factory instance45 = Dependency45Factory.INSTANCE;
        DefinitionEntry def45 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency45.class),
                instance45, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def45);
        }
        // The if has no else. A false flag means define is the only call made for Dependency46,
        // and this method queues no deferred work for it.
        Dependency46Factory instance46 = Dependency46Factory.INSTANCE;
        DefinitionEntry def46 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency46.class),
                instance46, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def46);
        }
        Dependency47Factory instance47 = Dependency47Factory.INSTANCE;
        DefinitionEntry def47 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency47.class),
                instance47, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def47);
        }
        Dependency48Factory instance48 = Dependency48Factory.INSTANCE;
        DefinitionEntry def48 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency48.class),
                instance48, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def48);
        }
        Dependency49Factory instance49 = Dependency49Factory.INSTANCE;
        DefinitionEntry def49 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency49.class),
                instance49, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def49);
        }
        // Fifty definitions by the end of this block. If the registry answers true every time,
        // runAll has so far made 50 define calls and 50 invoke calls, strictly alternating define,
        // invoke, define, invoke.
        Dependency50Factory instance50 = Dependency50Factory.INSTANCE;
        DefinitionEntry def50 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency50.class),
                instance50, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def50);
        }
        Dependency51Factory instance51 = Dependency51Factory.INSTANCE;
        DefinitionEntry def51 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency51.class),
                instance51, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def51);
        }
        Dependency52Factory instance52 = Dependency52Factory.INSTANCE;
        DefinitionEntry def52 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency52.class),
                instance52, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def52);
        }
        Dependency53Factory instance53 = Dependency53Factory.INSTANCE;
        DefinitionEntry def53 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency53.class),
                instance53, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def53);
        }
        Dependency54Factory instance54 = Dependency54Factory.INSTANCE;
        DefinitionEntry def54 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency54.class),
                instance54, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def54);
        }
        Dependency55Factory instance55 = Dependency55Factory.INSTANCE;
        DefinitionEntry def55 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency55.class),
                instance55, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def55);
        }
        Dependency56Factory instance56 = Dependency56Factory.INSTANCE;
        DefinitionEntry def56 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency56.class),
                instance56, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def56);
        }
        Dependency57Factory instance57 = Dependency57Factory.INSTANCE;
        DefinitionEntry def57 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency57.class),
                instance57, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def57);
        }
        Dependency58Factory instance58 = Dependency58Factory.INSTANCE;
        DefinitionEntry def58 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency58.class),
                instance58, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def58);
        }
        Dependency59Factory instance59 = Dependency59Factory.INSTANCE;
        DefinitionEntry def59 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency59.class),
                instance59, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def59);
        }
        // Argument order is the same in every block: key first, factory second, the constant 1
        // third. The registry goes to define, not into the spec.
        Dependency60Factory instance60 = Dependency60Factory.INSTANCE;
        DefinitionEntry def60 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency60.class),
                instance60, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def60);
        }
        Dependency61Factory instance61 = Dependency61Factory.INSTANCE;
        DefinitionEntry def61 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency61.class),
                instance61, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def61);
        }
        Dependency62Factory instance62 = Dependency62Factory.INSTANCE;
        DefinitionEntry def62 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency62.class),
                instance62, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def62);
        }
        Dependency63Factory instance63 = Dependency63Factory.INSTANCE;
        DefinitionEntry def63 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency63.class),
                instance63, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def63);
        }
        Dependency64Factory instance64 = Dependency64Factory.INSTANCE;
        DefinitionEntry def64 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency64.class),
                instance64, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def64);
        }
        Dependency65Factory instance65 = Dependency65Factory.INSTANCE;
        DefinitionEntry def65 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency65.class),
                instance65, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def65);
        }
        // Sixty-six of 148 entries are done after this block. Reordering blocks still compiles,
        // but it changes the order of define and invoke calls the registry sees.
        Dependency66Factory instance66 = Dependency66Factory.INSTANCE;
        DefinitionEntry def66 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency66.class),
                instance66, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def66);
        }
        Dependency67Factory instance67 = Dependency67Factory.INSTANCE;
        DefinitionEntry def67 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency67.class),
                instance67, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def67);
        }
        Dependency68Factory instance68 = Dependency68Factory.INSTANCE;
        DefinitionEntry def68 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency68.class),
                instance68, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def68);
        }
        Dependency69Factory instance69 = Dependency69Factory.INSTANCE;
        DefinitionEntry def69 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency69.class),
                instance69, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def69);
        }
        // ServiceComponentsBuilder.instance provides the factory for the key Dependency70. On this
        // line it is only passed into the spec; whether and when it runs is up to DefinitionSpec,
        // Definitions.define and the registry.
        ServiceComponentsBuilder instance70 = ServiceComponentsBuilder.instance;
        DefinitionEntry def70 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency70.class),
                instance70, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def70);
        }
        Dependency71Factory instance71 = Dependency71Factory.INSTANCE;
        DefinitionEntry def71 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency71.class),
                instance71, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def71);
        }
        Dependency72Factory instance72 = Dependency72Factory.INSTANCE;
        DefinitionEntry def72 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency72.class),
                instance72, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def72);
        }
        Dependency73Factory instance73 = Dependency73Factory.INSTANCE;
        DefinitionEntry def73 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency73.class),
                instance73, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def73);
        }
        Dependency74Factory instance74 = Dependency74Factory.INSTANCE;
        DefinitionEntry def74 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency74.class),
                instance74, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def74);
        }
        Dependency75Factory instance75 = Dependency75Factory.INSTANCE;
        DefinitionEntry def75 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency75.class),
                instance75, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def75);
        }
        // ThemeDependenciesFactory is paired with the ThemeDependencies key. Like every other key
        // in this method, ThemeDependencies appears exactly once, so no block here overrides
        // another block's key.
        ThemeDependenciesFactory instance76 = ThemeDependenciesFactory.INSTANCE;
        DefinitionEntry def76 = Definitions.define(new DefinitionSpec(KeyFactory.of(ThemeDependencies.class),
                instance76, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def76);
        }
        Dependency77Factory instance77 = Dependency77Factory.INSTANCE;
        DefinitionEntry def77 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency77.class),
                instance77, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def77);
        }
        Dependency78Factory instance78 = Dependency78Factory.INSTANCE;
        DefinitionEntry def78 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency78.class),
                instance78, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def78);
        }
        Dependency79Factory instance79 = Dependency79Factory.INSTANCE;
        DefinitionEntry def79 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency79.class),
                instance79, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def79);
        }
        Dependency80Factory instance80 = Dependency80Factory.INSTANCE;
        DefinitionEntry def80 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency80.class),
                instance80, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def80);
        }
        Dependency81Factory instance81 = Dependency81Factory.INSTANCE;
        DefinitionEntry def81 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency81.class),
                instance81, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def81);
        }
        Dependency82Factory instance82 = Dependency82Factory.INSTANCE;
        DefinitionEntry def82 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency82.class),
                instance82, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def82);
        }
        Dependency83Factory instance83 = Dependency83Factory.INSTANCE;
        DefinitionEntry def83 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency83.class),
                instance83, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def83);
        }
        Dependency84Factory instance84 = Dependency84Factory.INSTANCE;
        DefinitionEntry def84 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency84.class),
                instance84, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def84);
        }
        // Nothing here checks whether the registry already holds a definition for Dependency85.
        // Running runAll twice on one registry repeats every define call, and what happens to an
        // existing key is decided inside define.
        Dependency85Factory instance85 = Dependency85Factory.INSTANCE;
        DefinitionEntry def85 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency85.class),
                instance85, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def85);
        }
        Dependency86Factory instance86 = Dependency86Factory.INSTANCE;
        DefinitionEntry def86 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency86.class),
                instance86, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def86);
        }
        Dependency87Factory instance87 = Dependency87Factory.INSTANCE;
        DefinitionEntry def87 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency87.class),
                instance87, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def87);
        }
        Dependency88Factory instance88 = Dependency88Factory.INSTANCE;
        DefinitionEntry def88 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency88.class),
                instance88, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def88);
        }
        Dependency89Factory instance89 = Dependency89Factory.INSTANCE;
        DefinitionEntry def89 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency89.class),
                instance89, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def89);
        }
        // def90 is passed to invoke at most once. No block ever invokes another block's entry, so
        // whenever the flag is true, invoke calls match define calls one to one.
        Dependency90Factory instance90 = Dependency90Factory.INSTANCE;
        DefinitionEntry def90 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency90.class),
                instance90, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def90);
        }
        Dependency91Factory instance91 = Dependency91Factory.INSTANCE;
        DefinitionEntry def91 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency91.class),
                instance91, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def91);
        }
        Dependency92Factory instance92 = Dependency92Factory.INSTANCE;
        DefinitionEntry def92 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency92.class),
                instance92, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def92);
        }
        Dependency93Factory instance93 = Dependency93Factory.INSTANCE;
        DefinitionEntry def93 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency93.class),
                instance93, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def93);
        }
        Dependency94Factory instance94 = Dependency94Factory.INSTANCE;
        DefinitionEntry def94 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency94.class),
                instance94, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def94);
        }
        // The pattern is unchanged this far in. Each block depends only on its own factory and key
        // and on the shared registry, never on another block's locals.
        Dependency95Factory instance95 = Dependency95Factory.INSTANCE;
        DefinitionEntry def95 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency95.class),
                instance95, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def95);
        }
        Dependency96Factory instance96 = Dependency96Factory.INSTANCE;
        DefinitionEntry def96 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency96.class),
                instance96, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def96);
        }
        Dependency97Factory instance97 = Dependency97Factory.INSTANCE;
        DefinitionEntry def97 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency97.class),
                instance97, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def97);
        }
        Dependency98Factory instance98 = Dependency98Factory.INSTANCE;
        DefinitionEntry def98 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency98.class),
                instance98, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def98);
        }
        Dependency99Factory instance99 = Dependency99Factory.INSTANCE;
        DefinitionEntry def99 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency99.class),
                instance99, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def99);
        }
        // Definition 100. A registry that counts define calls would read 100 here, whatever
        // isCreatedAtStart returned along the way.
        Dependency100Factory instance100 = Dependency100Factory.INSTANCE;
        DefinitionEntry def100 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency100.class),
                instance100, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def100);
        }
        Dependency101Factory instance101 = Dependency101Factory.INSTANCE;
        DefinitionEntry def101 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency101.class),
                instance101, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def101);
        }
        Dependency102Factory instance102 = Dependency102Factory.INSTANCE;
        DefinitionEntry def102 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency102.class),
                instance102, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def102);
        }
        Dependency103Factory instance103 = Dependency103Factory.INSTANCE;
        DefinitionEntry def103 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency103.class),
                instance103, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def103);
        }
        Dependency104Factory instance104 = Dependency104Factory.INSTANCE;
        DefinitionEntry def104 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency104.class),
                instance104, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def104);
        }
        // Factories are read as static singletons. Every registry that runAll is applied to
        // therefore receives the same factory object for Dependency105, and likewise for each
        // other key.
        Dependency105Factory instance105 = Dependency105Factory.INSTANCE;
        DefinitionEntry def105 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency105.class),
                instance105, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def105);
        }
        Dependency106Factory instance106 = Dependency106Factory.INSTANCE;
        DefinitionEntry def106 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency106.class),
                instance106, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def106);
        }
        Dependency107Factory instance107 = Dependency107Factory.INSTANCE;
        DefinitionEntry def107 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency107.class),
                instance107, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def107);
        }
        Dependency108Factory instance108 = Dependency108Factory.INSTANCE;
        DefinitionEntry def108 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency108.class),
                instance108, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def108);
        }
        Dependency109Factory instance109 = Dependency109Factory.INSTANCE;
        DefinitionEntry def109 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency109.class),
                instance109, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def109);
        }
        Dependency110Factory instance110 = Dependency110Factory.INSTANCE;
        DefinitionEntry def110 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency110.class),
                instance110, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def110);
        }
        Dependency111Factory instance111 = Dependency111Factory.INSTANCE;
        DefinitionEntry def111 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency111.class),
                instance111, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def111);
        }
        Dependency112Factory instance112 = Dependency112Factory.INSTANCE;
        DefinitionEntry def112 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency112.class),
                instance112, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def112);
        }
        Dependency113Factory instance113 = Dependency113Factory.INSTANCE;
        DefinitionEntry def113 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency113.class),
                instance113, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def113);
        }
        Dependency114Factory instance114 = Dependency114Factory.INSTANCE;
        DefinitionEntry def114 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency114.class),
                instance114, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def114);
        }
        // If isCreatedAtStart is false at every query, runAll does 148 define calls and 148 flag
        // queries and no invoke. If it is true at every query, it does 148 of each of the three.
        Dependency115Factory instance115 = Dependency115Factory.INSTANCE;
        DefinitionEntry def115 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency115.class),
                instance115, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def115);
        }
        Dependency116Factory instance116 = Dependency116Factory.INSTANCE;
        DefinitionEntry def116 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency116.class),
                instance116, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def116);
        }
        Dependency117Factory instance117 = Dependency117Factory.INSTANCE;
        DefinitionEntry def117 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency117.class),
                instance117, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def117);
        }
        Dependency118Factory instance118 = Dependency118Factory.INSTANCE;
        DefinitionEntry def118 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency118.class),
                instance118, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def118);
        }
        Dependency119Factory instance119 = Dependency119Factory.INSTANCE;
        DefinitionEntry def119 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency119.class),
                instance119, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def119);
        }
        // Like the other blocks, this one catches nothing. An error from define, isCreatedAtStart
        // or invoke for Dependency120 propagates out of runAll and then out of invoke.
        Dependency120Factory instance120 = Dependency120Factory.INSTANCE;
        DefinitionEntry def120 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency120.class),
                instance120, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def120);
        }
        Dependency121Factory instance121 = Dependency121Factory.INSTANCE;
        DefinitionEntry def121 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency121.class),
                instance121, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def121);
        }
        Dependency122Factory instance122 = Dependency122Factory.INSTANCE;
        DefinitionEntry def122 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency122.class),
                instance122, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def122);
        }
        Dependency123Factory instance123 = Dependency123Factory.INSTANCE;
        DefinitionEntry def123 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency123.class),
                instance123, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def123);
        }
        Dependency124Factory instance124 = Dependency124Factory.INSTANCE;
        DefinitionEntry def124 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency124.class),
                instance124, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def124);
        }
        // registry.invoke's return value is ignored. It can affect later blocks only through the
        // registry's own state or by throwing; if it returns normally, the next block runs in
        // full.
        Dependency125Factory instance125 = Dependency125Factory.INSTANCE;
        DefinitionEntry def125 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency125.class),
                instance125, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def125);
        }
        Dependency126Factory instance126 = Dependency126Factory.INSTANCE;
        DefinitionEntry def126 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency126.class),
                instance126, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def126);
        }
        Dependency127Factory instance127 = Dependency127Factory.INSTANCE;
        DefinitionEntry def127 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency127.class),
                instance127, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def127);
        }
        Dependency128Factory instance128 = Dependency128Factory.INSTANCE;
        DefinitionEntry def128 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency128.class),
                instance128, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def128);
        }
        Dependency129Factory instance129 = Dependency129Factory.INSTANCE;
        DefinitionEntry def129 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency129.class),
                instance129, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def129);
        }
        Dependency130Factory instance130 = Dependency130Factory.INSTANCE;
        DefinitionEntry def130 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency130.class),
                instance130, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def130);
        }
        Dependency131Factory instance131 = Dependency131Factory.INSTANCE;
        DefinitionEntry def131 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency131.class),
                instance131, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def131);
        }
        Dependency132Factory instance132 = Dependency132Factory.INSTANCE;
        DefinitionEntry def132 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency132.class),
                instance132, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def132);
        }
        Dependency133Factory instance133 = Dependency133Factory.INSTANCE;
        DefinitionEntry def133 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency133.class),
                instance133, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def133);
        }
        Dependency134Factory instance134 = Dependency134Factory.INSTANCE;
        DefinitionEntry def134 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency134.class),
                instance134, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def134);
        }
        // KeyFactory.of is called once per block, each time with a different class. Every spec in
        // this method gets a key built from its own class literal.
        Dependency135Factory instance135 = Dependency135Factory.INSTANCE;
        DefinitionEntry def135 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency135.class),
                instance135, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def135);
        }
        Dependency136Factory instance136 = Dependency136Factory.INSTANCE;
        DefinitionEntry def136 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency136.class),
                instance136, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def136);
        }
        Dependency137Factory instance137 = Dependency137Factory.INSTANCE;
        DefinitionEntry def137 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency137.class),
                instance137, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def137);
        }
        Dependency138Factory instance138 = Dependency138Factory.INSTANCE;
        DefinitionEntry def138 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency138.class),
                instance138, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def138);
        }
        Dependency139Factory instance139 = Dependency139Factory.INSTANCE;
        DefinitionEntry def139 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency139.class),
                instance139, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def139);
        }
        // Dependency140 is defined after 139 earlier blocks. Those include the DialogHost and
        // ThemeDependencies keys but not yet Repository or ServiceBundle, which come later.
        Dependency140Factory instance140 = Dependency140Factory.INSTANCE;
        DefinitionEntry def140 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency140.class),
                instance140, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def140);
        }
        Dependency141Factory instance141 = Dependency141Factory.INSTANCE;
        DefinitionEntry def141 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency141.class),
                instance141, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def141);
        }
        Dependency142Factory instance142 = Dependency142Factory.INSTANCE;
        DefinitionEntry def142 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency142.class),
                instance142, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def142);
        }
        Dependency143Factory instance143 = Dependency143Factory.INSTANCE;
        DefinitionEntry def143 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency143.class),
                instance143, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def143);
        }
        // The only key class imported from package b. Repository is paired with RepositoryFactory,
        // and a lookup must use exactly b.Repository as the key class.
        RepositoryFactory instance144 = RepositoryFactory.INSTANCE;
        DefinitionEntry def144 = Definitions.define(new DefinitionSpec(KeyFactory.of(Repository.class),
                instance144, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def144);
        }
        // Definition 145 of 148. Three blocks remain: two keyed by DependencyN classes and one by
        // ServiceBundle.
        Dependency145Factory instance145 = Dependency145Factory.INSTANCE;
        DefinitionEntry def145 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency145.class),
                instance145, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def145);
        }
        Dependency146Factory instance146 = Dependency146Factory.INSTANCE;
        DefinitionEntry def146 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency146.class),
                instance146, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def146);
        }
        // ProviderLambda supplies the factory for ServiceBundle. Like every block in this method,
        // its spec carries the same constant 1, so no definition here differs from another in that
        // argument.
        ProviderLambda instance147 = ProviderLambda.INSTANCE;
        DefinitionEntry def147 = Definitions.define(new DefinitionSpec(KeyFactory.of(ServiceBundle.class),
                instance147, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def147);
        }
        // Last of the 148 definitions. When this block returns, runAll returns with no value, and
        // the registry has received each key class exactly once from this call.
        Dependency148Factory instance148 = Dependency148Factory.INSTANCE;
        DefinitionEntry def148 = Definitions.define(new DefinitionSpec(KeyFactory.of(Dependency148.class),
                instance148, 1), registry);
        if (registry.isCreatedAtStart()) {
            registry.invoke(def148);
        }
    }

    /**
     * Entry point when the object is called as a Kotlin Function1. It overrides the raw, untyped
     * invoke, so the compiler does not check the argument type.
     */
    @Override
    public final Object invoke(Object o) {
        // If the argument is not a DefinitionRegistry, the cast throws ClassCastException before
        // any block runs. A null argument passes the cast and reaches runAll, which fails no later
        // than the first registry.isCreatedAtStart call, after Dependency1's spec has already gone
        // to define.
        runAll((DefinitionRegistry) o);
        // Returns the Kotlin Unit value that the Function1 contract expects. Callers learn nothing
        // about how many definitions were made or which ones were invoked.
        return Unit.INSTANCE;
    }

    /**
     * Takes the arity for the Lambda base class. INSTANCE passes 1, the arity of Function1; any
     * other value would make the reported arity disagree with invoke's single parameter.
     */
    public ComponentsRegistration(int arity) {
        // Lambda keeps the arity; this class adds no fields, so construction does nothing else.
        super(arity);
    }
}
