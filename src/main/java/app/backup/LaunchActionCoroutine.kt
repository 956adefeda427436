/*
 * Runs one of several suspending UI actions chosen by an integer kind, with every argument held as
 * an untyped value. Construction stores the kind-specific arguments in owner, subject and payload,
 * and invoke supplies a receiver and an extra argument and casts all of them to the types its
 * branch needs. Changelog branches open a post, log an event and call an optional callback. The
 * vote branch moves work onto the IO dispatcher, the config branches rebuild an NldConfig and
 * store it, and the fallback branch launches an intent.
 */
package app.backup

import android.content.Context
import android.content.Intent
import android.view.View

import dralalio.launcher.icon.anycon_voting.AppVoteRecord
import dralalio.launcher.icon.icon_pack.nld_icon_pack.NldConfig
import dralalio.launcher.icon.icon_pack.nld_icon_pack.NldConfig.Material.Shade
import dralalio.launcher.icon.icon_pack.nld_icon_pack.NldConfig.Material.Thickness as MaterialThickness
import dralalio.launcher.icon.icon_pack.nld_icon_pack.NldConfig.NldVariant
import dralalio.launcher.icon.icon_pack.nld_icon_pack.NldConfig.Outline.FillType
import dralalio.launcher.icon.icon_pack.nld_icon_pack.NldConfig.Outline.Thickness as OutlineThickness
import dralalio.launcher.util.exception.ActivityLaunchFailedException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Suspending action whose behaviour is selected by [kind]:
 * 0 and 1 open a changelog blog post, 2 submits an app vote,
 * 3 to 7 update the NLD icon pack configuration and 8 launches an intent.
 */
class LaunchActionCoroutine(
    private val owner: Any?,
    private val subject: Any?,
    private val payload: Any?,
    private val kind: Int,
) : suspend (Any?, Any?) -> Any? {

    /**
     * The completion argument is neither stored nor used, so this builds the same object as the
     * primary constructor.
     */
    constructor(owner: Any?, subject: Any?, payload: Any?, completion: Continuation<*>?, kind: Int) : this(owner, subject, payload, kind)

    /**
     * Kind 8 has no branch of its own and is handled by the else branch, which does not read
     * owner.
     */
    constructor(entry: LaunchEntry, intent: Intent) : this(null, entry, intent, 8)

    /**
     * The argument order is swapped so that variant becomes subject and the factory becomes
     * payload, which is what branch 3 casts them to.
     */
    constructor(store: NldConfigStore, configFactory: (NldVariant) -> Any?, variant: NldVariant) :
            this(store, variant, configFactory, 3)

    /**
     * Casts to function types are unchecked because their parameter types are erased at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?, arg: Any?): Any? {
        // A field of the wrong type fails with ClassCastException only when invoke runs, not at
        // construction.
        when (kind) {
            0 -> {
                val item = owner as ChangelogItem
                WebLinkOpener.open((receiver as ContextScope).context, item.blogPostUrl)
                AnalyticsTracker.logEvent((subject as ChangelogAdapter).analytics, "changelog_blogpost_opened")
                (payload as ((ChangelogItem) -> Any?)?)?.invoke(item)
                return Unit
            }
            1 -> {
                val version = owner as ChangelogVersion
                WebLinkOpener.open((receiver as ContextScope).context, version.blogPostUrl)
                AnalyticsTracker.logEvent((subject as ChangelogAdapter).analytics, "changelog_blogpost_opened")
                (payload as ((ChangelogVersion) -> Any?)?)?.invoke(version)
                return Unit
            }
            2 -> {
                // The returned value is whatever the vote block produces on the IO dispatcher,
                // after which execution resumes in the caller's context.
                return withContext(
                    AppDispatchers.io,
                    VoteSubmitCoroutine(
                        owner as VoteSubmitter,
                        receiver as CoroutineScope,
                        subject as VoteTarget,
                        payload as AppVoteRecord,
                        null
                    )
                )
            }
            3 -> {
                // Unlike the other branches, the Context comes from arg, not from receiver.
                val configFactory = payload as (NldVariant) -> Any?
                return (owner as NldConfigStore).updateConfig(
                    arg as Context,
                    configFactory(subject as NldVariant) as NldConfig
                )
            }
            4 -> {
                // Branches 4 to 7 copy the current config with one field replaced. Running branch
                // 4 while the holder contains an Outline config throws at this cast.
                val config = ((subject as ValueHolder).value as NldConfig.Material).copy(shade = payload as Shade)
                return (owner as NldConfigStore).updateConfig(arg as Context, config)
            }
            5 -> {
                val config = ((subject as ValueHolder).value as NldConfig.Material)
                    .copy(thickness = payload as MaterialThickness)
                return (owner as NldConfigStore).updateConfig(arg as Context, config)
            }
            6 -> {
                val config = ((subject as ValueHolder).value as NldConfig.Outline).copy(fillType = payload as FillType)
                return (owner as NldConfigStore).updateConfig(arg as Context, config)
            }
            7 -> {
                val config = ((subject as ValueHolder).value as NldConfig.Outline)
                    .copy(thickness = payload as OutlineThickness)
                return (owner as NldConfigStore).updateConfig(arg as Context, config)
            }
            else -> {
                // Any kind outside 0 to 7 ends up here, not only 8.
                val scope = receiver as ContextScope
                val view = arg as View
                // A true result from the interceptor means it handled the entry, and the intent is
                // not launched.
                if (!LaunchInterceptor.intercept((subject as LaunchEntry).target, view)) {
                    try {
                        ActivityLauncher.launch(scope.context, payload as Intent, view)
                    } catch (e: ActivityLaunchFailedException) {
                        // a failed launch is ignored
                    }
                }
                // Unit is returned whether the launch was intercepted, succeeded or failed.
                return Unit
            }
        }
    }
}
