/*
 * Each definition here is a function from a ServiceScope and a RequestContext to one instance.
 * Most are NewInstanceDefinition objects that call a no-argument constructor and look nothing up.
 * The last three build DialogHost, ThemeDependencies and Repository by resolving each constructor
 * argument from the scope through the reified get helper. When passed through Definitions.define,
 * such a function is wrapped in Koin's SingleInstanceFactory, which keeps the first result and
 * hands it to later lookups. The RequestContext is ignored by every definition in this file, so
 * parameters given at lookup never change what is built.
 */
package app.backup

import android.content.Context
import android.content.SharedPreferences
import b.Repository
import kotlinx.coroutines.CoroutineScope

/*
 * The types that ComponentsRegistration's module keys its definitions by and that no other part holds,
 * with the definitions (DependencyNFactory) that build them. Dependency5, 26 and 70 are the types
 * that ComponentFactory, SettingsRepositoryFactory and ServiceComponentsBuilder build are registered as.
 */

/** A definition that builds a new instance of its type with the given constructor. */
abstract class NewInstanceDefinition<T>(private val create: () -> T) : (ServiceScope, RequestContext) -> T {
    /**
     * Both arguments are ignored, so building one never resolves another definition and has no
     * order requirement among them. Each call returns whatever create returns; with a constructor
     * reference that is a new object each time, and any sharing comes from the single-instance
     * factory around it.
     */
    override fun invoke(scope: ServiceScope, context: RequestContext): T = create()
}

/**
 * Asks the scope for an instance keyed by T's class, with null for the other two arguments.
 * Because T is reified, the class is known at the call site and the cast is checked: an object of
 * another type throws ClassCastException, and a null result throws too, instead of reaching a
 * constructor. Where no type argument is written, Kotlin infers T from the constructor parameter
 * the call fills.
 */
private inline fun <reified T : Any> ServiceScope.get(): T = get(null, T::class, null) as T

/**
 * These types have no members: they only name a key to register and look up by, and code holding
 * one can call nothing specific on it.
 */
interface Dependency5
/**
 * As an interface, it can key an object of any class that implements it, unlike the final classes
 * below.
 */
interface Dependency26
interface Dependency70

/**
 * Kotlin classes are final by default, and this one has no state, so its instances behave alike
 * and equals compares identity only.
 */
class Dependency1
/**
 * A Kotlin object, so Java reaches the single factory as Dependency1Factory.INSTANCE;
 * ::Dependency1 is the constructor reference that create calls.
 */
object Dependency1Factory : NewInstanceDefinition<Dependency1>(::Dependency1)

class Dependency2
object Dependency2Factory : NewInstanceDefinition<Dependency2>(::Dependency2)

class Dependency3
object Dependency3Factory : NewInstanceDefinition<Dependency3>(::Dependency3)

class Dependency4
object Dependency4Factory : NewInstanceDefinition<Dependency4>(::Dependency4)

class Dependency6
object Dependency6Factory : NewInstanceDefinition<Dependency6>(::Dependency6)

class Dependency7
object Dependency7Factory : NewInstanceDefinition<Dependency7>(::Dependency7)

class Dependency8
object Dependency8Factory : NewInstanceDefinition<Dependency8>(::Dependency8)

class Dependency9
object Dependency9Factory : NewInstanceDefinition<Dependency9>(::Dependency9)

class Dependency10
object Dependency10Factory : NewInstanceDefinition<Dependency10>(::Dependency10)

class Dependency11
object Dependency11Factory : NewInstanceDefinition<Dependency11>(::Dependency11)

class Dependency12
object Dependency12Factory : NewInstanceDefinition<Dependency12>(::Dependency12)

class Dependency13
object Dependency13Factory : NewInstanceDefinition<Dependency13>(::Dependency13)

class Dependency14
object Dependency14Factory : NewInstanceDefinition<Dependency14>(::Dependency14)

class Dependency15
object Dependency15Factory : NewInstanceDefinition<Dependency15>(::Dependency15)

class Dependency16
object Dependency16Factory : NewInstanceDefinition<Dependency16>(::Dependency16)

/**
 * The constructor reference is fixed when the object initializes, and create is private to
 * NewInstanceDefinition, so nothing can replace it later.
 */
class Dependency17
object Dependency17Factory : NewInstanceDefinition<Dependency17>(::Dependency17)

class Dependency18
object Dependency18Factory : NewInstanceDefinition<Dependency18>(::Dependency18)

class Dependency19
object Dependency19Factory : NewInstanceDefinition<Dependency19>(::Dependency19)

class Dependency20
object Dependency20Factory : NewInstanceDefinition<Dependency20>(::Dependency20)

class Dependency21
object Dependency21Factory : NewInstanceDefinition<Dependency21>(::Dependency21)

class Dependency22
object Dependency22Factory : NewInstanceDefinition<Dependency22>(::Dependency22)

class Dependency24
object Dependency24Factory : NewInstanceDefinition<Dependency24>(::Dependency24)

class Dependency25
object Dependency25Factory : NewInstanceDefinition<Dependency25>(::Dependency25)

class Dependency27
object Dependency27Factory : NewInstanceDefinition<Dependency27>(::Dependency27)

class Dependency28
object Dependency28Factory : NewInstanceDefinition<Dependency28>(::Dependency28)

class Dependency29
object Dependency29Factory : NewInstanceDefinition<Dependency29>(::Dependency29)

/**
 * The type argument and the constructor reference must name the same class, since the compiler
 * checks ::Dependency30 against () -> Dependency30.
 */
class Dependency30
object Dependency30Factory : NewInstanceDefinition<Dependency30>(::Dependency30)

class Dependency31
object Dependency31Factory : NewInstanceDefinition<Dependency31>(::Dependency31)

class Dependency32
object Dependency32Factory : NewInstanceDefinition<Dependency32>(::Dependency32)

class Dependency33
object Dependency33Factory : NewInstanceDefinition<Dependency33>(::Dependency33)

class Dependency34
object Dependency34Factory : NewInstanceDefinition<Dependency34>(::Dependency34)

class Dependency35
object Dependency35Factory : NewInstanceDefinition<Dependency35>(::Dependency35)

class Dependency36
object Dependency36Factory : NewInstanceDefinition<Dependency36>(::Dependency36)

class Dependency37
object Dependency37Factory : NewInstanceDefinition<Dependency37>(::Dependency37)

class Dependency38
object Dependency38Factory : NewInstanceDefinition<Dependency38>(::Dependency38)

class Dependency39
object Dependency39Factory : NewInstanceDefinition<Dependency39>(::Dependency39)

class Dependency40
object Dependency40Factory : NewInstanceDefinition<Dependency40>(::Dependency40)

class Dependency41
object Dependency41Factory : NewInstanceDefinition<Dependency41>(::Dependency41)

class Dependency42
object Dependency42Factory : NewInstanceDefinition<Dependency42>(::Dependency42)

class Dependency43
object Dependency43Factory : NewInstanceDefinition<Dependency43>(::Dependency43)

class Dependency44
object Dependency44Factory : NewInstanceDefinition<Dependency44>(::Dependency44)

class Dependency45
object Dependency45Factory : NewInstanceDefinition<Dependency45>(::Dependency45)

class Dependency46
object Dependency46Factory : NewInstanceDefinition<Dependency46>(::Dependency46)

class Dependency47
object Dependency47Factory : NewInstanceDefinition<Dependency47>(::Dependency47)

class Dependency48
object Dependency48Factory : NewInstanceDefinition<Dependency48>(::Dependency48)

class Dependency49
object Dependency49Factory : NewInstanceDefinition<Dependency49>(::Dependency49)

class Dependency50
object Dependency50Factory : NewInstanceDefinition<Dependency50>(::Dependency50)

class Dependency51
object Dependency51Factory : NewInstanceDefinition<Dependency51>(::Dependency51)

class Dependency52
object Dependency52Factory : NewInstanceDefinition<Dependency52>(::Dependency52)

class Dependency53
object Dependency53Factory : NewInstanceDefinition<Dependency53>(::Dependency53)

class Dependency54
object Dependency54Factory : NewInstanceDefinition<Dependency54>(::Dependency54)

class Dependency55
object Dependency55Factory : NewInstanceDefinition<Dependency55>(::Dependency55)

class Dependency56
object Dependency56Factory : NewInstanceDefinition<Dependency56>(::Dependency56)

class Dependency57
object Dependency57Factory : NewInstanceDefinition<Dependency57>(::Dependency57)

class Dependency58
object Dependency58Factory : NewInstanceDefinition<Dependency58>(::Dependency58)

class Dependency59
object Dependency59Factory : NewInstanceDefinition<Dependency59>(::Dependency59)

class Dependency60
object Dependency60Factory : NewInstanceDefinition<Dependency60>(::Dependency60)

class Dependency61
object Dependency61Factory : NewInstanceDefinition<Dependency61>(::Dependency61)

class Dependency62
/**
 * Implementing (ServiceScope, RequestContext) -> T makes the object a
 * kotlin.jvm.functions.Function2, the type DefinitionSpec stores, so it can be handed to
 * Definitions.define as it is.
 */
object Dependency62Factory : NewInstanceDefinition<Dependency62>(::Dependency62)

class Dependency63
object Dependency63Factory : NewInstanceDefinition<Dependency63>(::Dependency63)

class Dependency64
object Dependency64Factory : NewInstanceDefinition<Dependency64>(::Dependency64)

class Dependency65
object Dependency65Factory : NewInstanceDefinition<Dependency65>(::Dependency65)

class Dependency66
object Dependency66Factory : NewInstanceDefinition<Dependency66>(::Dependency66)

class Dependency67
object Dependency67Factory : NewInstanceDefinition<Dependency67>(::Dependency67)

class Dependency68
object Dependency68Factory : NewInstanceDefinition<Dependency68>(::Dependency68)

class Dependency69
object Dependency69Factory : NewInstanceDefinition<Dependency69>(::Dependency69)

class Dependency71
object Dependency71Factory : NewInstanceDefinition<Dependency71>(::Dependency71)

class Dependency72
object Dependency72Factory : NewInstanceDefinition<Dependency72>(::Dependency72)

class Dependency73
object Dependency73Factory : NewInstanceDefinition<Dependency73>(::Dependency73)

class Dependency74
object Dependency74Factory : NewInstanceDefinition<Dependency74>(::Dependency74)

class Dependency75
object Dependency75Factory : NewInstanceDefinition<Dependency75>(::Dependency75)

class Dependency77
object Dependency77Factory : NewInstanceDefinition<Dependency77>(::Dependency77)

class Dependency78
object Dependency78Factory : NewInstanceDefinition<Dependency78>(::Dependency78)

class Dependency79
object Dependency79Factory : NewInstanceDefinition<Dependency79>(::Dependency79)

class Dependency80
object Dependency80Factory : NewInstanceDefinition<Dependency80>(::Dependency80)

class Dependency81
object Dependency81Factory : NewInstanceDefinition<Dependency81>(::Dependency81)

class Dependency82
object Dependency82Factory : NewInstanceDefinition<Dependency82>(::Dependency82)

class Dependency83
object Dependency83Factory : NewInstanceDefinition<Dependency83>(::Dependency83)

class Dependency84
object Dependency84Factory : NewInstanceDefinition<Dependency84>(::Dependency84)

class Dependency85
object Dependency85Factory : NewInstanceDefinition<Dependency85>(::Dependency85)

class Dependency86
object Dependency86Factory : NewInstanceDefinition<Dependency86>(::Dependency86)

class Dependency87
object Dependency87Factory : NewInstanceDefinition<Dependency87>(::Dependency87)

class Dependency88
object Dependency88Factory : NewInstanceDefinition<Dependency88>(::Dependency88)

class Dependency89
object Dependency89Factory : NewInstanceDefinition<Dependency89>(::Dependency89)

class Dependency90
object Dependency90Factory : NewInstanceDefinition<Dependency90>(::Dependency90)

class Dependency91
object Dependency91Factory : NewInstanceDefinition<Dependency91>(::Dependency91)

class Dependency92
object Dependency92Factory : NewInstanceDefinition<Dependency92>(::Dependency92)

class Dependency93
object Dependency93Factory : NewInstanceDefinition<Dependency93>(::Dependency93)

class Dependency94
object Dependency94Factory : NewInstanceDefinition<Dependency94>(::Dependency94)

class Dependency95
object Dependency95Factory : NewInstanceDefinition<Dependency95>(::Dependency95)

class Dependency96
object Dependency96Factory : NewInstanceDefinition<Dependency96>(::Dependency96)

class Dependency97
object Dependency97Factory : NewInstanceDefinition<Dependency97>(::Dependency97)

class Dependency98
object Dependency98Factory : NewInstanceDefinition<Dependency98>(::Dependency98)

class Dependency99
object Dependency99Factory : NewInstanceDefinition<Dependency99>(::Dependency99)

class Dependency100
object Dependency100Factory : NewInstanceDefinition<Dependency100>(::Dependency100)

class Dependency101
object Dependency101Factory : NewInstanceDefinition<Dependency101>(::Dependency101)

class Dependency102
object Dependency102Factory : NewInstanceDefinition<Dependency102>(::Dependency102)

class Dependency103
object Dependency103Factory : NewInstanceDefinition<Dependency103>(::Dependency103)

class Dependency104
object Dependency104Factory : NewInstanceDefinition<Dependency104>(::Dependency104)

class Dependency105
object Dependency105Factory : NewInstanceDefinition<Dependency105>(::Dependency105)

class Dependency106
object Dependency106Factory : NewInstanceDefinition<Dependency106>(::Dependency106)

class Dependency107
object Dependency107Factory : NewInstanceDefinition<Dependency107>(::Dependency107)

class Dependency108
object Dependency108Factory : NewInstanceDefinition<Dependency108>(::Dependency108)

class Dependency109
object Dependency109Factory : NewInstanceDefinition<Dependency109>(::Dependency109)

class Dependency110
object Dependency110Factory : NewInstanceDefinition<Dependency110>(::Dependency110)

class Dependency111
object Dependency111Factory : NewInstanceDefinition<Dependency111>(::Dependency111)

class Dependency112
object Dependency112Factory : NewInstanceDefinition<Dependency112>(::Dependency112)

class Dependency113
object Dependency113Factory : NewInstanceDefinition<Dependency113>(::Dependency113)

class Dependency114
/**
 * Generics are erased, so at runtime invoke returns Object through Function2; T only checks the
 * constructor reference at compile time.
 */
object Dependency114Factory : NewInstanceDefinition<Dependency114>(::Dependency114)

class Dependency115
object Dependency115Factory : NewInstanceDefinition<Dependency115>(::Dependency115)

class Dependency116
object Dependency116Factory : NewInstanceDefinition<Dependency116>(::Dependency116)

class Dependency117
object Dependency117Factory : NewInstanceDefinition<Dependency117>(::Dependency117)

class Dependency118
object Dependency118Factory : NewInstanceDefinition<Dependency118>(::Dependency118)

class Dependency119
object Dependency119Factory : NewInstanceDefinition<Dependency119>(::Dependency119)

class Dependency120
object Dependency120Factory : NewInstanceDefinition<Dependency120>(::Dependency120)

class Dependency121
object Dependency121Factory : NewInstanceDefinition<Dependency121>(::Dependency121)

class Dependency122
object Dependency122Factory : NewInstanceDefinition<Dependency122>(::Dependency122)

class Dependency123
object Dependency123Factory : NewInstanceDefinition<Dependency123>(::Dependency123)

class Dependency124
object Dependency124Factory : NewInstanceDefinition<Dependency124>(::Dependency124)

class Dependency125
object Dependency125Factory : NewInstanceDefinition<Dependency125>(::Dependency125)

class Dependency126
object Dependency126Factory : NewInstanceDefinition<Dependency126>(::Dependency126)

class Dependency127
object Dependency127Factory : NewInstanceDefinition<Dependency127>(::Dependency127)

class Dependency128
object Dependency128Factory : NewInstanceDefinition<Dependency128>(::Dependency128)

class Dependency129
object Dependency129Factory : NewInstanceDefinition<Dependency129>(::Dependency129)

class Dependency130
object Dependency130Factory : NewInstanceDefinition<Dependency130>(::Dependency130)

/**
 * Construction takes no arguments and looks nothing up, so it cannot fail for lack of another
 * definition and may run at Koin start when DefinitionRegistry.invoke prepares the entry for eager
 * creation.
 */
class Dependency131
object Dependency131Factory : NewInstanceDefinition<Dependency131>(::Dependency131)

class Dependency132
object Dependency132Factory : NewInstanceDefinition<Dependency132>(::Dependency132)

class Dependency133
object Dependency133Factory : NewInstanceDefinition<Dependency133>(::Dependency133)

class Dependency134
object Dependency134Factory : NewInstanceDefinition<Dependency134>(::Dependency134)

class Dependency135
object Dependency135Factory : NewInstanceDefinition<Dependency135>(::Dependency135)

class Dependency136
object Dependency136Factory : NewInstanceDefinition<Dependency136>(::Dependency136)

class Dependency137
object Dependency137Factory : NewInstanceDefinition<Dependency137>(::Dependency137)

class Dependency138
object Dependency138Factory : NewInstanceDefinition<Dependency138>(::Dependency138)

class Dependency139
object Dependency139Factory : NewInstanceDefinition<Dependency139>(::Dependency139)

class Dependency140
object Dependency140Factory : NewInstanceDefinition<Dependency140>(::Dependency140)

class Dependency141
object Dependency141Factory : NewInstanceDefinition<Dependency141>(::Dependency141)

class Dependency142
object Dependency142Factory : NewInstanceDefinition<Dependency142>(::Dependency142)

class Dependency143
object Dependency143Factory : NewInstanceDefinition<Dependency143>(::Dependency143)

class Dependency145
/**
 * The key Koin stores is the spec's type, supplied apart from this factory; it has to be
 * Dependency145's KClass for lookups by this class to reach this factory.
 */
object Dependency145Factory : NewInstanceDefinition<Dependency145>(::Dependency145)

class Dependency146
object Dependency146Factory : NewInstanceDefinition<Dependency146>(::Dependency146)

class Dependency148
/**
 * This is the last definition that builds without lookups; each factory after it resolves
 * constructor arguments from the scope.
 */
object Dependency148Factory : NewInstanceDefinition<Dependency148>(::Dependency148)


/**
 * Four lookups, one per DialogHost constructor parameter, each typed by inference from that
 * parameter.
 */
object DialogHostFactory : (ServiceScope, RequestContext) -> DialogHost {
    /**
     * Arguments are evaluated left to right; if any lookup throws, invoke throws and no DialogHost
     * is made. Reordering DialogHost's constructor parameters changes which type each position
     * here looks up, with no edit to this line.
     */
    override fun invoke(scope: ServiceScope, context: RequestContext) = DialogHost(scope.get(), scope.get(), scope.get(), scope.get())
}

/**
 * Eighteen lookups in constructor order. The three written type arguments pin the CoroutineScope,
 * Context and SharedPreferences positions, and the rest follow ThemeDependencies' parameter types.
 */
object ThemeDependenciesFactory : (ServiceScope, RequestContext) -> ThemeDependencies {
    /**
     * Each get is its own lookup, so two parameters of one type are resolved separately and, under
     * a single-instance definition, receive the same object.
     */
    override fun invoke(scope: ServiceScope, context: RequestContext) = ThemeDependencies(
        scope.get<CoroutineScope>(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get<Context>(),
        scope.get<SharedPreferences>(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
        scope.get(), scope.get(), scope.get()
    )
}

/**
 * Repository is built from the Context alone; the RequestContext is not forwarded, so parameters
 * given at lookup do not reach it.
 */
object RepositoryFactory : (ServiceScope, RequestContext) -> Repository {
    /**
     * A single lookup keyed explicitly by Context; if it throws, no Repository is built.
     */
    override fun invoke(scope: ServiceScope, context: RequestContext) = Repository(scope.get<Context>())
}
