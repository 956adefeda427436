/*
 * Keeps track of which icon pack the user picked in shared preferences, and turns that pack into
 * an IconEntry that combines the pack with a resolver and lookup maps. A package name read from
 * preferences goes through getCachedIconPack into iconPackCache. loadIconPackEntry then builds a
 * bundle that depends on the pack's type, and getOrLoadIcon memoises the result in a two-slot LRU
 * under a coroutine mutex. Switching packs with setIconPack, or a clear request routed through the
 * hub to clearCaches, empties the same four caches. Pack lookups are guarded by the object's
 * monitor, while entry loading is serialised by loadMutex.
 */
package app.backup

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.util.LruCache
import androidx.core.content.edit
import dralalio.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Each constructor dependency is kept as a public property except hub, which is used only in init
 * to register for clear requests.
 */
class IconCacheProvider(
    val context: Context,
    val prefs: SharedPreferences,
    val iconPackStore: IconPackStore,
    val caches: IconCaches,
    val analytics: Analytics,
    val loadDispatcher: IconLoadDispatcher,
    val packSettings: ProgressSource,
    hub: CacheHub,
) : CacheClearable, CacheObserver {

    /**
     * Receives this provider during construction, before labelCache and loadMutex below are
     * assigned. It is the store that getCachedIconPack reads packs from by package name.
     */
    val iconPackCache = IconPackCache(this)
    /**
     * Keyed by package name and holding loaded IconEntry bundles. LruCache counts each entry as
     * one by default, so at most two are kept. For example, loading A and B, reading A, then
     * loading C evicts B, the least recently used.
     */
    val labelCache = LruCache<String, IconEntry>(2)
    /**
     * A coroutine mutex, which is not reentrant, so only one getOrLoadIcon check-then-load runs at
     * a time. Two callers asking for the same package therefore do not both build a bundle.
     */
    val loadMutex = Mutex()

    init {
        // Registers this provider so the hub can call clearCaches. This runs after the three
        // properties above are initialised.
        hub.addClearListener(this)
    }

    /**
     * Empties both in-memory caches of this provider and the two shared icon maps held in caches.
     * setIconPack performs the same four clears after writing the new choice.
     */
    override fun clearCaches() {
        iconPackCache.evictAll()
        labelCache.evictAll()
        caches.packIcons.clear()
        caches.componentIcons.clear()
    }

    /**
     * Returns the cached bundle for packageName, or builds one through loadIconPackEntry and
     * caches it. The whole lookup runs under loadMutex, so a slow load holds back every other
     * caller until it finishes. A null result is never cached, so a package with no supported pack
     * is looked up again on each call.
     */
    suspend fun getOrLoadIcon(packageName: String): IconEntry? = loadMutex.withLock {
        val cached = labelCache[packageName]
        if (cached != null) {
            // Returns from the lambda only; withLock releases the mutex and the function returns
            // the cached entry.
            return@withLock cached
        }
        val loaded = loadIconPackEntry(packageName) ?: return@withLock null
        // Stored only after a non-null load; this may push out the least recently used of the two
        // slots.
        labelCache.put(packageName, loaded)
        loaded
    }

    /**
     * Resolves the pack currently saved in preferences, or null when no package is saved. Both
     * this and getCachedIconPack lock the provider's monitor; JVM monitors are reentrant, so the
     * nested call does not block itself.
     */
    @Synchronized
    fun getCurrentIconPack(): IconResolverApi? = getCachedIconPack(getIconPackPackage())

    /**
     * Saves the chosen pack, or clears the choice when given null. It then reports the change and
     * drops every cached icon so later lookups rebuild from the new pack.
     */
    fun setIconPack(iconPackInfo: IconPackInfo?) {
        if (iconPackInfo?.usesFallbackPack == true) {
            // Throws IllegalArgumentException when a pack that uses the fallback is chosen while
            // the current state of packSettings is not enabled. This check runs before any
            // preference is written, so a rejected call changes nothing.
            require(packSettings.currentState().enabled)
        }
        // Records the change time in milliseconds as its own edit; commit = false makes it an
        // asynchronous apply.
        prefs.edit(commit = false) { putLong("dralalio.launcher.key.LAST_UPDATED_DB_TIME", System.currentTimeMillis()) }
        // With a null iconPackInfo both strings are written as null, which SharedPreferences
        // treats as removing the key. getIconPackPackage then returns null and iconPackLabel falls
        // back to the default option text.
        prefs.edit(commit = false) {
            putString("dralalio.launcher.key.ICON_PACK_PACKAGE", iconPackInfo?.packageName)
            putString("dralalio.launcher.key.ICON_PACK_LABEL", iconPackInfo?.label)
            // Version 0 is stored when no pack is given.
            putLong("dralalio.launcher.key.ICON_PACK_VERSION", iconPackInfo?.versionCode ?: 0L)
        }
        analytics.logEvent("icon_pack_changed")
        // Cleared after the new package is saved, because apply updates the in-memory preferences
        // at once; the next getCurrentIconPack then looks up the new package instead of reusing a
        // pack cached for the old one.
        iconPackCache.evictAll()
        labelCache.evictAll()
        caches.packIcons.clear()
        caches.componentIcons.clear()
    }

    /**
     * Same lookup as getCachedIconPack, but run on the IO dispatcher so the calling thread does
     * not wait on the synchronized lookup.
     */
    suspend fun loadIconPack(packageName: String?): IconResolverApi? = withContext(Dispatchers.IO) {
        getCachedIconPack(packageName)
    }

    /**
     * The monitor is held for the whole cache lookup, so concurrent callers are served one at a
     * time.
     */
    @Synchronized
    fun getCachedIconPack(packageName: String?): IconResolverApi? {
        // A null package name returns null without touching iconPackCache.
        if (packageName == null) return null
        return iconPackCache.get(packageName)
    }

    /**
     * The label saved by setIconPack, or the localised default option string when no label is
     * stored.
     */
    val iconPackLabel: String?
        get() = prefs.getString("dralalio.launcher.key.ICON_PACK_LABEL", null)
            ?: context.getString(R.string.option_default)

    /**
     * Chooses the bundle by the runtime type of the cached pack. An XmlIconPack gets component
     * maps and an index, and an IconResolver gets the Anycons resolver with the built-in label
     * map. Any other result, including null for an unknown package, yields null. The XmlIconPack
     * test comes first, so a pack matching both types takes the XML path.
     */
    suspend fun loadIconPackEntry(packageName: String): IconEntry? {
        // The synchronized lookup runs on the Default dispatcher; the rest of the method resumes
        // in the caller's context.
        val iconPack = withContext(Dispatchers.Default) {
            getCachedIconPack(packageName)
        }
        if (iconPack is XmlIconPack) {
            return createResolverBundle(iconPack)
        }
        if (iconPack is IconResolver) {
            // A fresh map is built on each load, and this same instance is handed to both the
            // resolver and the result.
            val labels = appPackageFallbacks()
            // Category titles in a fixed order: apps, app categories, game categories.
            val categories = arrayListOf(
                context.getString(R.string.anycons_category_apps),
                context.getString(R.string.anycons_category_app_categories),
                context.getString(R.string.anycons_category_game_categories),
            )
            val resolver = AnyconsResolver(context, loadDispatcher, labels, categories)
            return AnyconsResult(iconPack, resolver, labels)
        }
        return null
    }

    /**
     * The raw stored package name; null when no pack has been chosen or the choice was cleared.
     */
    fun getIconPackPackage(): String? = prefs.getString("dralalio.launcher.key.ICON_PACK_PACKAGE", null)

    /**
     * Builds two lookup maps from the pack's component strings and pairs them with an index built
     * from the pack's data. Entries whose key does not parse as a component are skipped.
     */
    private suspend fun createResolverBundle(iconPack: XmlIconPack): IconEntry {
        // Maps a package name to a pack value. When several components share a package, the last
        // one read wins, but the key keeps its first insertion position.
        val valueByPackage = LinkedHashMap<String, String>()
        // Maps a pack value to its parsed component; a repeated value likewise keeps the last
        // component read.
        val componentByValue = LinkedHashMap<String, ComponentName>()
        for (entry in iconPack.components) {
            val item = parseComponentString(entry.key)
            if (item != null) {
                valueByPackage[item.packageName] = entry.value
                componentByValue[entry.value] = item
            }
        }
        val resolver = IconPackIndex.create(context, iconPack.data, loadDispatcher)
        return IconPackResult(iconPack, resolver, valueByPackage, componentByValue)
    }

    // Parses strings of the form "ComponentInfo{package/class}".
    private fun parseComponentString(value: String): ComponentName? {
        // Rejects anything without the exact prefix and closing brace, so a plain package name or
        // a bare "pkg/cls" string returns null.
        if (!value.startsWith("ComponentInfo{") || !value.endsWith("}")) {
            return null
        }
        // 14 is the length of "ComponentInfo{", so the search for the separator starts right after
        // the brace. For "ComponentInfo{com.example/.Main}" the slash is found at index 25.
        val slash = value.indexOf('/', 14)
        // No slash after the prefix, as in "ComponentInfo{}", means there is no class part.
        if (slash < 0) {
            return null
        }
        // The package is the text between the brace and the slash, and the class is the text after
        // the slash without the closing brace. The example gives package com.example and class
        // .Main. Either part can come out empty, for instance when the slash directly follows the
        // brace.
        return ComponentName(value.substring(14, slash), value.substring(slash + 1, value.length - 1))
    }

    /**
     * Private to this class, so the label map is reached only from loadIconPackEntry. linkedMapOf
     * keeps the order written below; a key listed twice would keep its first position but take the
     * later label.
     */
    private companion object {
        // Known package names mapped to their display labels; a new map is built on every call.
        fun appPackageFallbacks(): LinkedHashMap<String, String> = linkedMapOf(
            "dralalio.launcher" to "Niagara Launcher",
            "com.android.vending" to "Google Play",
            "com.samsung.android.game.gamehome" to "Samsung Game Launcher",
            "org.jellyfin.mobile" to "Jellyfin",
            "com.patreon.android" to "Patreon",
            "com.jio.myjio" to "MyJio",
            "com.vivo.website" to "vivo.com",
            "com.samsung.sree" to "Samsung Global Goals",
            "com.mi.android.globalminusscreen" to "App vault",
            "com.motorola.motodisplay" to "Moto Display",
            "sen.drafting" to "Drafting",
            "sen.typinghero" to "Text Expander (Typing Hero)",
            "android.apps.wellbeing" to "Digital Wellbeing",
            "com.google.android.apps.safetyhub" to "Personal Safety",
            "com.ashwhale.sepush.eskom" to "Loadshedding",
            "com.google.android.apps.betterbug" to "Android Beta Feedback",
            "com.android.stk" to "SIM Toolkit",
            "com.samsung.android.app.reminder" to "Reminder",
            "org.joinmastodon.android" to "Mastodon",
            "com.myairtelapp" to "Airtel",
            "com.medium.reader" to "Medium",
            "com.epicgames.fortnite" to "Fortnite",
            "com.samsung.android.arzone" to "Samsung AR Zone",
            "com.samsung.android.app.spage" to "Samsung Free",
            "tw.nekomimi.nekogram" to "Nekogram",
            "com.android.egg" to "Android Easter Egg",
            "com.digilocker.android" to "DigiLocker",
            "com.mventus.selfcare.activity" to "Vi",
            "com.realme.link" to "realme Link",
            "com.thetileapp.tile" to "Tile",
            "com.samsung.android.smartsuggestions" to "Smart Suggestions",
            "com.alphainventor.filemanager" to "File Manager",
            "com.instagram.barcelona" to "Threads",
            "~pwa.intelligence" to "The Intelligence Insider",
            "com.whatsapp" to "WhatsApp",
            "com.android.chrome" to "Google Chrome",
            "com.spotify.music" to "Spotify",
            "com.google.android.youtube" to "YouTube",
            "com.google.android.gm" to "Gmail",
            "com.instagram.android" to "Instagram",
            "com.google.android.dialer" to "Phone by Google",
            "com.facebook.katana" to "Facebook",
            "com.facebook.orca" to "Messenger",
            "com.google.android.apps.maps" to "Google Maps",
            "com.google.android.googlequicksearchbox" to "Google",
            "com.google.android.apps.messaging" to "Messages",
            "com.twitter.android" to "X (ex Twitter)",
            "org.telegram.messenger" to "Telegram",
            "com.discord" to "Discord",
            "com.google.android.apps.photos" to "Google Photos",
            "com.netflix.mediaclient" to "Netflix",
            "com.snapchat.android" to "Snapchat",
            "com.zhiliaoapp.musically" to "TikTok",
            "com.microsoft.office.outlook" to "Microsoft Outlook",
            "com.reddit.frontpage" to "Reddit",
            "com.sec.android.gallery3d" to "Samsung Gallery",
            "com.google.android.calendar" to "Google Calendar",
            "com.google.android.apps.youtube.music" to "YouTube Music",
            "org.thoughtcrime.securesms" to "Signal",
            "com.amazon.mShop.android.shopping" to "Amazon Shopping",
            "com.google.android.keep" to "Google Keep",
            "com.google.android.deskclock" to "Clock",
            "com.google.android.apps.magazines" to "Google News",
            "org.mozilla.firefox" to "Firefox",
            "tv.twitch.android.app" to "Twitch",
            "com.sec.android.app.sbrowser" to "Samsung Internet",
            "com.microsoft.teams" to "Microsoft Teams",
            "com.pinterest" to "Pinterest",
            "com.brave.browser" to "Brave Browser",
            "com.amazon.avod.thirdpartyclient" to "Amazon Prime Video",
            "com.google.android.apps.docs" to "Google Drive",
            "com.google.android.calculator" to "Google Calculator",
            "com.google.android.apps.translate" to "Google Translate",
            "com.truecaller" to "Truecaller",
            "com.sec.android.app.popupcalculator" to "Samsung Calculator",
            "com.waze" to "Waze",
            "com.Slack" to "Slack",
            "com.linkedin.android" to "LinkedIn",
            "com.microsoft.emmx" to "Microsoft Edge",
            "com.google.android.apps.nbu.files" to "Files by Google",
            "com.sec.android.app.myfiles" to "Samsung My Files",
            "com.google.android.apps.tachyon" to "Google Meet",
            "com.disney.disneyplus" to "Disney+",
            "com.nianticlabs.pokemongo" to "Pokémon GO",
            "com.google.android.apps.chromecast.app" to "Google Home",
            "com.duckduckgo.mobile.android" to "DuckDuckGo",
            "com.miui.calculator" to "Xiaomi Calculator",
            "com.facebook.lite" to "Facebook Lite",
            "com.duolingo" to "Duolingo",
            "com.amazon.kindle" to "Amazon Kindle",
            "com.activision.callofduty.shooter" to "Call of Duty Mobile",
            "com.oneplus.gallery" to "OnePlus Gallery",
            "com.samsung.android.app.notes" to "Samsung Notes",
            "com.google.android.apps.nbu.paisa.user" to "Google Pay",
            "com.opera.browser" to "Opera Browser",
            "com.samsung.android.email.provider" to "Samsung Email",
            "org.videolan.vlc" to "VLC for Android",
            "com.google.android.contacts" to "Contacts",
            "com.ubercab" to "Uber",
            "jp.naver.line.android" to "LINE",
            "com.whatsapp.w4b" to "WhatsApp Business",
            "com.google.android.apps.classroom" to "Google Classroom",
            "com.viber.voip" to "Viber",
            "com.google.android.apps.authenticator2" to "Google Authenticator",
            "com.carasample.reddit" to "Boost for reddit",
            "us.zoom.videomeetings" to "Zoom",
            "com.tencent.mm" to "WeChat",
            "com.google.android.apps.podcasts" to "Google Podcasts",
            "com.audible.application" to "Audible",
            "com.amazon.mp3" to "Amazon Music",
            "com.mi.android.globalFileexplorer" to "Xiaomi File Manager",
            "com.google.android.play.games" to "Google Play Games",
            "au.com.shiftyjelly.pocketcasts" to "Pocket Casts",
            "com.oneplus.mms" to "OnePlus Messages",
            "com.supercell.clashroyale" to "Clash Royale",
            "com.binance.dev" to "Binance",
            "com.shazam.android" to "Shazam",
            "com.valvesoftware.android.steam.community" to "Steam",
            "com.supercell.clashofclans" to "Clash of Clans",
            "notion.id" to "Notion",
            "com.alibaba.aliexpresshd" to "AliExpress",
            "com.mxtech.videoplayer.ad" to "MX Player",
            "com.phonepe.app" to "PhonePe",
            "com.microsoft.skydrive" to "Microsoft OneDrive",
            "com.azure.authenticator" to "Microsoft Authenticator",
            "com.hbo.hbonow" to "HBO Max",
            "com.ebay.mobile" to "eBay",
            "com.mercadolibre" to "Mercado Libre",
            "com.soundcloud.android" to "SoundCloud",
            "com.google.android.apps.fitness" to "Google Fit",
            "com.nu.production" to "Nubank",
            "com.mojang.minecraftpe" to "Minecraft",
            "com.vivaldi.browser" to "Vivaldi Browser",
            "com.alexsample.reddit_sync.pro" to "Sync for Reddit (Pro)",
            "ml.docilealligator.infinityforreddit" to "Infinity for Reddit",
            "com.mobile.legends" to "Mobile Legends",
            "com.google.android.apps.walletnfcrel" to "Google Wallet",
            "com.chess" to "Chess",
            "com.tinder" to "Tinder",
            "org.mozilla.fenix" to "Firefox Nightly",
            "com.samsung.knox.securefolder" to "Secure Folder",
            "com.x8bit.bitwarden" to "Bitwarden",
            "com.tencent.mobileqq" to "QQ",
            "com.philips.lighting.hue2" to "Philips Hue",
            "com.taobao.taobao" to "Taobao",
            "com.bensample.android.reddit" to "rif is fun for Reddit",
            "net.one97.paytm" to "Paytm",
            "com.readdle.spark" to "Spark Mail",
            "io.homeassistant.companion.android" to "Home Assistant",
            "org.mozilla.firefox_beta" to "Firefox Beta",
            "com.devhd.feedly" to "Feedly",
            "ch.protonmail.android" to "Proton Mail",
            "free.reddit.news" to "Relay for reddit",
            "org.mozilla.focus" to "Firefox Focus",
            "com.alexsample.reddit_sync" to "Sync for Reddit",
            "reddit.news" to "Relay for reddit (Pro)",
            "com.eg.android.AlipayGphone" to "Alipay",
            "org.thunderdog.challegram" to "Telegram X",
            "com.bensample.android.redditdonation" to "rif is fun golden platinum",
            "com.textra" to "Textra SMS",
            "com.paypal.android.p2pmobile" to "PayPal",
            "com.urbandroid.sleep" to "Sleep as Android",
            "ninja.sesame.app.edge" to "Sesame Search",
            "com.bumble.app" to "Bumble",
            "com.bereal.ft" to "BeReal.",
            "pl.solidexplorer2" to "Solid Explorer",
            "com.kiwibrowser.browser" to "Kiwi Browser",
            "com.aspiro.tidal" to "TIDAL Music",
            "in.startv.hotstar" to "Hotstar",
            "com.miHoYo.GenshinImpact" to "Genshin Impact",
            "com.fitbit.FitbitMobile" to "Fitbit",
            "com.bilibili.app.in" to "bilibili",
            "com.microsoft.todos" to "Microsoft To Do",
            "com.revolut.revolut" to "Revolut",
            "com.amazon.dee.app" to "Amazon Alexa",
            "com.google.android.apps.docs.editors.sheets" to "Google Sheets",
            "com.apple.android.music" to "Apple Music",
            "com.ubercab.eats" to "Uber Eats",
            "com.chrome.beta" to "Chrome Beta",
            "com.garmin.android.apps.connectmobile" to "Garmin Connect",
            "eu.faircode.email" to "FairEmail",
            "com.google.ar.lens" to "Google Lens",
            "in.swiggy.android" to "Swiggy",
            "com.simplemobiletools.gallery.pro" to "Simple Gallery Pro",
            "o.o.joey" to "Joey for Reddit",
            "com.todoist" to "Todoist",
            "com.samsung.android.app.watchmanager" to "Galaxy Wearable (Samsung Gear)",
            "com.opera.gx" to "Opera GX",
            "com.google.android.apps.tasks" to "Google Tasks",
            "com.plexapp.android" to "Plex",
            "com.flipkart.android" to "Flipkart",
            "com.google.android.apps.googlevoice" to "Google Voice",
            "com.imdb.mobile" to "IMDb",
            "com.sec.android.app.shealth" to "Samsung Health",
            "com.grindrapp.android" to "Grindr",
            "com.application.zomato" to "Zomato",
            "com.microsoft.office.onenote" to "Microsoft OneNote",
            "com.grabtaxi.passenger" to "Grab Superapp",
            "com.facebook.mlite" to "Messenger Lite",
            "com.authy.authy" to "Authy",
            "ch.threema.app" to "Threema",
            "com.tumblr" to "Tumblr",
            "com.google.android.apps.docs.editors.docs" to "Google Docs",
            "com.microsoft.office.officehubrow" to "Microsoft 365 (Office)",
            "com.google.android.videos" to "Google TV",
            "org.zwanoo.android.speedtest" to "Speedtest by Ookla",
            "com.google.android.apps.paidtasks" to "Google Opinion Rewards",
            "com.google.android.apps.subscriptions.red" to "Google One",
            "com.niksoftware.snapseed" to "Snapseed",
            "com.github.android" to "GitHub",
            "com.google.android.apps.books" to "Google Play Books",
            "com.google.android.apps.googleassistant" to "Google Assistant",
            "com.sony.songpal.mdr" to "Sony",
            "com.airbnb.android" to "Airbnb",
            "com.xiaomi.smarthome" to "Xiaomi Home",
            "com.adobe.lrmobile" to "Lightroom",
            "com.venmo" to "Venmo",
            "com.adobe.reader" to "Adobe Acrobat Reader",
            "com.booking" to "Booking.com",
            "com.sec.android.app.voicenote" to "Samsung Voice Recorder",
            "com.adobe.scan.android" to "Adobe Scan",
            "com.samsung.android.oneconnect" to "SmartThings",
            "org.wikipedia" to "Wikipedia",
            "com.strava" to "Strava",
            "org.kustom.widget" to "KWGT Kustom Widget Maker",
            "com.google.android.apps.photosgo" to "Gallery",
            "com.microsoft.bing" to "Bing",
            "com.xiaomi.hm.health" to "Zepp Life",
            "com.maxmpz.audioplayer" to "Poweramp Music Player (Trial)",
            "com.dropbox.android" to "Dropbox",
            "com.canva.editor" to "Canva",
            "com.dd.doordash" to "DoorDash",
            "com.oneplus.filemanager" to "OnePlus File Manager",
            "com.google.android.inputmethod.latin" to "Gboard",
            "com.ticktick.task" to "TickTick",
            "net.zedge.android" to "ZEDGE",
            "com.scee.psxandroid" to "PlayStation App",
            "com.microsoft.office.word" to "Microsoft Word",
            "com.digibites.accubattery" to "Accu Battery",
            "com.Splitwise.SplitwiseMobile" to "Splitwise",
            "com.google.android.apps.adm" to "Google Find My Device",
            "com.termux" to "Termux",
            "com.chase.sig.android" to "Chase Mobile",
            "com.olacabs.customer" to "Ola",
            "ch.protonvpn.android" to "Proton VPN",
            "com.microsoft.office.officelens" to "Microsoft Lens",
            "com.microsoft.xboxone.smartglass" to "Xbox",
            "com.dreamplug.androidapp" to "CRED",
            "deezer.android.app" to "Deezer",
            "eu.thedarken.sdm" to "SD Maid",
            "com.teslacoilsw.launcher" to "Nova Launcher",
            "com.squareup.cash" to "Cash App",
            "com.skype.raider" to "Skype",
            "com.lazada.android" to "Lazada",
            "com.google.android.apps.kids.familylink" to "Google Family Link",
            "com.ideashower.readitlater.pro" to "Pocket",
            "com.intsig.camscanner" to "CamScanner",
            "com.google.android.apps.dynamite" to "Google Chat",
            "de.hafas.android.db" to "DB Navigator",
            "com.ingka.ikea.app" to "IKEA",
            "com.crunchyroll.crunchyroid" to "Crunchyroll",
            "com.oneplus.note" to "OnePlus Notes",
            "com.tuya.smartlife" to "Smart Life",
            "com.huawei.health" to "Huawei Health",
            "com.deepl.mobiletranslator" to "DeepL Translate",
            "com.sirma.mobile.bible.android" to "YouVersion Bible App",
            "com.lastpass.lpandroid" to "LastPass Password Manager",
            "com.lemon.lvoverseas" to "CapCut",
            "com.microsoft.office.excel" to "Microsoft Excel",
            "com.sec.android.app.music" to "Samsung Music",
            "mega.privacy.android.app" to "MEGA",
            "com.bt.bms" to "BookMyShow",
            "com.ebay.kleinanzeigen" to "Kleinanzeigen",
            "org.lichess.mobileapp" to "lichess",
            "com.myntra.android" to "Myntra",
            "com.samsung.android.spay" to "Samsung Wallet (Samsung Pay)",
            "com.picsart.studio" to "Picsart",
            "com.etsy.android" to "Etsy",
            "com.goodreads" to "Goodreads",
            "de.dhl.paket" to "Post & DHL",
            "com.yahoo.mobile.client.android.mail" to "Yahoo Mail",
            "com.openai.chatgpt" to "ChatGPT",
            "com.sec.android.app.clockpackage" to "Clock",
            "com.samsung.android.calendar" to "Samsung Calendar",
            "md.obsidian" to "Obsidian",
            "com.einnovation.temu" to "Temu",
            "com.coloros.filemanager" to "My Files",
            "com.oplus.games" to "Games",
            "com.beeper.chat" to "Beeper",
            "com.google.earth" to "Google Earth",
            "com.life360.android.safetymapd" to "Life360",
            "com.lidl.eci.lidlplus" to "Lidl Plus",
            "ru.zdevs.zarchiver" to "ZArchiver",
            "ee.mtakso.client" to "Bolt",
            "xyz.blueskyweb.app" to "Bluesky",
            "com.google.android.apps.youtube.creator" to "YouTube Studio",
            "co.hinge.app" to "Hinge",
            "com.samsung.android.voc" to "Samsung Members",
            "com.nianticlabs.monsterhunter" to "Monster Hunter Now",
            "com.jingdong.app.mall" to "京东",
            "com.xingin.xhs" to "小红书",
            "com.mcdonalds.mobileapp" to "McDonald's",
            "com.autonavi.minimap" to "高德地图",
            "com.HoYoverse.hkrpgoversea" to "Honkai: Star Rail",
            "com.jio.media.ondemand" to "JioCinema",
            "org.torproject.torbrowser" to "Tor Browser",
            "com.ing.mobile" to "ING Banking",
            "shondha.devapps.walls" to "Shondha Walls",
            "com.google.android.apps.bard" to "Google Gemini",
            "moe.shizuku.privileged.api" to "Shizuku",
            "com.beemdevelopment.aegis" to "Aegis Authenticator",
            "com.ichi2.anki" to "AnkiDroid Flashcards",
            "com.microsoft.copilot" to "Microsoft Copilot",
            "com.samsung.android.goodlock" to "Samsung Good Lock",
            "com.samsung.android.dialer" to "Samsung Phone",
            "de.danoeh.antennapod" to "AntennaPod",
            "net.dinglisch.android.taskerm" to "Tasker",
            "app.mihon" to "Mihon",
            "com.sec.android.app.camera" to "Samsung Camera",
            "com.looker.droidify" to "Droid-ify",
            "proton.android.pass" to "Proton Pass",
            "org.fdroid.fdroid" to "F-Droid",
            "com.letterboxd.letterboxd" to "Letterboxd",
            "com.evansample.buzzkill" to "BuzzKill",
            "com.google.android.apps.recorder" to "Recorder",
            "com.mihoyo.hoyolab" to "HoYoLAB",
            "tv.plex.labs.plexamp" to "Plexamp",
            "org.cromite.cromite" to "Cromite",
            "com.bandcamp.android" to "Bandcamp",
            "ai.perplexity.app.android" to "Perplexity",
            "com.starfinanz.smob.android.sfinanzstatus" to "Sparkasse",
            "com.kfc.us.mobile" to "KFC",
            "com.emn8.mobilem8.nativeapp.bk" to "Burger King",
            "com.Dominos" to "Domino's Pizza",
            "com.starbucks.mobilecard" to "Starbucks",
            "com.subway.mobile.subwayapp03" to "Subway",
            "com.papajohns.android" to "Papa Johns Pizza",
            "com.danasample.magisk" to "Magisk Manager",
            "com.grubhub.android" to "Grubhub",
            "com.onepassword.android" to "1Password",
            "com.samsung.android.messaging" to "Samsung Messages",
            "com.google.android.GoogleCamera" to "Pixel Camera",
            "net.daylio" to "Daylio Journal",
            "com.naver.linewebtoon" to "WEBTOON",
            "com.youneedabudget.evergreen.app" to "YNAB",
            "com.hulu.plus" to "Hulu",
            "com.globe.gcash.android" to "GCash",
            "com.softpauer.f1timingapp2014.basic" to "Formula 1 / F1 TV",
            "com.overdrive.mobile.android.libby" to "Libby",
            "com.teslamotors.tesla" to "Tesla",
            "com.udemy.android" to "Udemy",
            "com.nytimes.android" to "The New York Times",
            "com.zerodha.kite3" to "Zerodha Kite",
            "co.uk.getmondo" to "Monzo",
            "com.target.ui" to "Target",
            "com.sonos.acr2" to "Sonos",
            "com.android.camera" to "Xiaomi Camera",
            "com.instructure.candroid" to "Canvas Student",
            "com.snapwork.hdfc" to "HDFC Bank",
            "com.bambuna.podcastaddict" to "Podcast Addict",
            "com.transferwise.android" to "Wise",
            "com.americanexpress.android.acctsvcs.us" to "Amex",
            "cc.forestapp" to "Forest",
            "eu.kanade.tachiyomi" to "Tachiyomi",
            "br.com.brainweb.ifood" to "iFood",
            "com.walmart.android" to "Walmart",
            "com.blizzard.messenger" to "Battle.net",
            "com.nextcloud.client" to "Nextcloud",
            "com.disney.starplus" to "Star+",
            "com.sbi.lotusintouch" to "YONO SBI",
            "de.komoot.android" to "komoot",
            "com.robtopx.geometryjump" to "Geometry Dash",
            "com.fsck.k9" to "K-9 Mail",
            "com.ninegag.android.app" to "9GAG",
            "com.konylabs.capitalone" to "Capital One Mobile",
            "com.citymapper.app.release" to "Citymapper",
            "com.stremio.one" to "Stremio",
            "com.espn.score_center" to "ESPN",
            "com.nintendo.znca" to "Nintendo Switch Online",
            "com.evernote" to "Evernote",
            "com.tokopedia.tkpd" to "Tokopedia",
            "com.yum.pizzahut" to "Pizza Hut",
        )
    }
}
