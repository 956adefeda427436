package app.backup

import android.app.Activity
import android.content.Context
import android.content.pm.LauncherApps
import android.graphics.drawable.Drawable
import android.os.Process
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.icon.anycon_voting.AppVoteRecord
import dralalio.launcher.settings.SettingsActivity
import dralalio.launcher.util.exception.ServerConnectionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException

/** An app or launcher entry up for an Anycons vote. */
interface IconPackModel {
    val component: ComponentInfo
}

/** An installed app; the launcher's own entries are filtered out of the apps. */
class Item(override val component: ComponentInfo, val isFiltered: Boolean) : IconPackModel

/** One of the launcher's own entries; it is voted on after the apps. */
class LauncherEntry(override val component: ComponentInfo, val isFiltered: Boolean) : IconPackModel

/** The launcher activities of this user: the other apps' as apps, the launcher's own as its entries. */
class VoteItemSource(private val context: Context) {
    /**
     * A null package lists every launcher activity of this user; other profiles are left out.
     */
    private fun activities() = context.getSystemService(LauncherApps::class.java).getActivityList(null, Process.myUserHandle())

    /**
     * isFiltered flags the launcher's own entries; they stay in the list and are not removed.
     */
    fun items(): List<Item> = activities().map { Item(ComponentInfo(it.componentName), it.componentName.packageName == context.packageName) }

    /**
     * Only the launcher's own package; these entries always have isFiltered false.
     */
    fun allItems(): List<LauncherEntry> = activities().filter { it.componentName.packageName == context.packageName }
        .map { LauncherEntry(ComponentInfo(it.componentName), false) }
}

/** The vote's candidates: how Anycons draws each app. */
class VoteCandidates(@JvmField val itemSource: VoteItemSource, private val resolver: IconResolver) {
    /**
     * Classifies by package, so every activity of one package gets the same kind.
     */
    suspend fun decide(item: Item): IconKind = resolver.classify(item.component.componentName.packageName)
}

/** Hands Anycons a candidate's own icon. */
class CandidateIconSource(private val context: Context, private val item: IconPackModel, private val loader: VotingState,
    continuation: kotlin.coroutines.Continuation<*>?) : (Context) -> Drawable? {
    /**
     * Uses the context passed in, not the one given at construction; throws NameNotFoundException
     * when the activity is gone.
     */
    override fun invoke(context: Context): Drawable? = context.packageManager.getActivityIcon(item.component.componentName)
}

/** Told of each vote the backend took. */
interface VoteTarget {
    fun onVoted(record: AppVoteRecord)
}

/** Sends votes to the backend (POST anycon-votes); its answer is the app's vote count. */
class VoteSubmitter(private val client: OkHttpClient) {
    fun submit(record: AppVoteRecord): Int {
        // The host comes from applyServerHost; the path adds the single segment anycon-votes.
        val url = HttpUrl.Builder().applyServerHost(false).addPathSegment("anycon-votes").build()
        val body = JSONObject().put("package", record.packageName).put("class", record.className).toString()
        try {
            // use closes the response on every path, including the throw below.
            return client.newCall(Request.Builder().url(url).post(body.toRequestBody("application/json".toMediaType())).build()).execute().use {
                // A non-2xx answer counts as a failure too, so callers only see a count on
                // success.
                if (!it.isSuccessful) throw ServerConnectionException("vote answered " + it.code, null)
                // getInt throws JSONException when votes is missing or not a number; only
                // IOException is turned into ServerConnectionException.
                JSONObject(it.body!!.string()).getInt("votes")
            }
        } catch (e: IOException) {
            // Network failures become ServerConnectionException, so the page's single catch covers
            // them.
            throw ServerConnectionException("vote not sent", e)
        }
    }
}

/** Sends one vote and tells the target; the result is the app's vote count. */
class VoteSubmitCoroutine(private val submitter: VoteSubmitter, private val scope: CoroutineScope, private val target: VoteTarget,
    private val record: AppVoteRecord, continuation: kotlin.coroutines.Continuation<*>?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The target is told only after submit returns; a failed send throws first and records
        // nothing.
        val votes = submitter.submit(record)
        target.onVoted(record)
        return votes
    }
}

/** The Anycons voting screen's state: its candidates, drawn by the pack in use, and the votes sent. */
class VotingState(@JvmField val repository: IconCacheProvider, @JvmField val iconSource: IconSource, private val context: Context,
    @JvmField val submitter: VoteSubmitter) : VoteTarget {
    /** Whether candidates are drawn by Anycons' fallback drawing. */
    val enabled = MutableStateFlow(false)
    /**
     * Votes sent from this page; the remaining allowance subtracts this set's size.
     */
    val voted = MutableStateFlow(emptySet<AppVoteRecord>())
    var candidates: List<IconPackModel> = emptyList()
        private set

    /** The candidates: the apps Anycons has no drawing for, then the launcher's own entries. */
    suspend fun loadDrawablesBlock(loader: VotingState): List<IconPackModel> {
        // The pack in use must be an IconResolver, or the cast throws.
        val resolver = loader.repository.getCurrentIconPack() as IconResolver
        // Each load replaces the candidates; the page reads them after the load.
        candidates = ItemCollector(VoteCandidates(VoteItemSource(context), resolver)).collect().map { it as IconPackModel }
        return candidates
    }

    /** A candidate's icon as [resolver], the pack in use, draws it. */
    suspend fun loadIcon(context: Context, resolver: IconResolver, item: IconPackModel, fallback: Boolean): Drawable {
        // Set before the icon loads, so observers see the mode this icon is drawn in.
        enabled.value = fallback
        return loadIconPack(context, item)
    }

    override fun onVoted(record: AppVoteRecord) {
        // A new set is assigned so the flow emits; adding a record that is already there leaves
        // the value equal, so nothing is emitted.
        voted.value = voted.value + record
    }
}

/**
 * The Anycons voting screen: each candidate's icon and label; a tap asks to confirm the vote, which then is sent
 * ([LaunchActionCoroutine] kind 2) and the row says so.
 */
fun votingPage(activity: Activity, provider: IconCacheProvider, resolver: IconResolver): PreferenceScreen {
    // The submitter uses the app's shared HTTP client.
    val loader = VotingState(provider, IconSource(activity), activity, VoteSubmitter(LauncherApplication.get(OkHttpClient::class.java)))
    // Blocks the calling thread until every icon is loaded; the page is built only after that.
    val icons = runBlocking { LoadDrawablesJob(loader, resolver).load(activity) }
    val page = PreferenceScreen(activity)
    page.setHeader(activity.getText(R.string.anycons_voting_title))
    // zip pairs by position and stops at the shorter list, so icons must come in the same order as
    // the candidates.
    loader.candidates.zip(icons).forEach { (candidate, icon) ->
        val name = candidate.component.componentName
        // The item's key is the flattened component, so each activity gets its own row.
        val item = PrefItem(name.flattenToString())
        // Throws NameNotFoundException if the activity was removed after loading.
        item.title = activity.packageManager.getActivityInfo(name, 0).loadLabel(activity.packageManager)
        item.icon = StyledIcon(icon.icon, null, 1F)
        val record = AppVoteRecord(name.packageName, name.className)
        val vote = LaunchActionCoroutine(loader.submitter, loader, record, null, 2)
        item.onClick = ViewClickListener {
            // The confirmation (DialogBuilderFunction 1): the app, and whether votes of the allowance are left; Vote sends it.
            val left = RemoteSettingsImpl(LauncherApplication.get(FlagSource::class.java)).getVotingCount().toInt() - loader.voted.value.size
            // An app takes one vote, and only while the allowance has votes left.
            if (record in loader.voted.value || left <= 0) return@ViewClickListener
            DialogHelper.show(activity) { dialog: Any? ->
                DialogBuilderFunction(left, listOf(item.title), 1).invoke(dialog)
                (dialog as DialogBuilder).positiveListener = { _: Any?, _: Any?, _: Any? ->
                    item.summary = try {
                        // Blocks until the vote is answered; the count it returns is not shown.
                        runBlocking { vote.invoke(this, null) }
                        activity.getText(R.string.anycons_vote_sent)
                    } catch (e: ServerConnectionException) {
                        activity.getText(R.string.anycons_vote_not_sent)
                    }
                    (activity as SettingsActivity).reopen(page)
                }
            }
        }
        page.add(item)
    }
    return page
}
