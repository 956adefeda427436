/*
 * Builds and runs the Pro purchase screen. The constructor assembles the rows (offer,
 * testimonials, benefits, reviews, FAQ, learn-more buttons) according to config flags and submits
 * them to a PurchaseAdapter. It then wires the RecyclerView, its item animator and the rubber-band
 * motion layout. The screen registers with the app component's purchaseRegistry when it is built
 * and unregisters in dismiss, so those two calls must stay paired. addFairPricesItem runs once
 * from init with the current price event and can run again through ProScreenContract. animateIn,
 * setBottomPadding and dismiss depend on the views and padding that init and the first layout set
 * up.
 */
package app.backup

import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.view.doOnLayout
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.purchase.ui.PurchaseProActivity
import dralalio.launcher.ui.MotionLayoutRubberBandChild
import dralalio.launcher.ui.RubberBandLayout
import dralalio.launcher.util.SwitchCaseException
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

/**
 * A screen bound to the purchase_activity_locked layout; isPro is kept as a field because
 * addFairPricesItem checks it long after construction.
 */
class PurchaseProScreen(
    activity: PurchaseProActivity,
    private val isPro: Boolean,
    args: PurchaseProArgs,
    private val analytics: Analytics,
) : BaseScreen(activity, R.layout.purchase_activity_locked), ProScreenContract {

    /**
     * The rubber-band container is faded and hidden by animateIn, faded out by dismiss, and handed
     * to the motion layout at the end of init.
     */
    private val rubberBandLayout = rootView.findViewById<RubberBandLayout>(R.id.rubber_band_layout)
    private val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)

    /**
     * Built with the RecyclerView's own context and only installed on the RecyclerView after the
     * adapter is set.
     */
    private val itemAnimator = ProItemAnimator(recyclerView.context)

    /**
     * Bottom padding from the layout, captured on first layout; setBottomPadding adds insets on
     * top of it instead of replacing it, and it stays 0 until that layout has happened.
     */
    private var savedPaddingBottom = 0

    /**
     * Shared bundle of activity, config, catalog, extras and inset; the row actions and the avatar
     * builder all read from this one instance.
     */
    private val state = PurchaseScreenState(
        isPro = isPro,
        activity = activity,
        config = args.config,
        catalog = args.catalog,
        uiExtras = args.extras,
        bottomInset = args.bottomInset,
    )

    /**
     * The adapter runs on the screen's scope, which dismiss cancels as its last step.
     */
    private val adapter = PurchaseAdapter(activity, scope)

    init {
        // Construction requires a non-null appComponent; the !! throws a NullPointerException
        // otherwise.
        val component = activity.appComponent!!
        // Registration here is undone only in dismiss, so a screen that is never dismissed stays
        // registered.
        component.purchaseRegistry.register(this)

        val items = adapter.items

        // An offer row exists only for non-Pro users whose catalog has an offer; in that case
        // args.catalog must be a StoreCatalog or the cast throws.
        val offerRow = if (!isPro) {
            (args.catalog as StoreCatalog).offer?.let { offer ->
                OfferRow(activity, offer)
            }
        } else {
            // Pro users never see the offer row.
            null
        }

        // Comparing with true treats a missing (null) flag the same as false.
        val showQuotations =
            args.config.flags.getBoolean("purchase_screen_show_quotations") == true
        // Seven fixed testimonials, each given as string and drawable resource ids that
        // TestimonialsRow resolves.
        val quotesRow = if (showQuotations) {
            TestimonialsRow(
                activity = activity,
                data = listOf(
                    Testimonial(
                        name = R.string.quote_author_name_joe_fedewa,
                        job = R.string.quote_author_job_joe_fedewa,
                        text = R.string.quote_text_joe_fedewa,
                        avatar = R.drawable.quote_author_joe_fedewa,
                    ),
                    Testimonial(
                        name = R.string.quote_author_name_joe_maring,
                        job = R.string.quote_author_job_joe_maring,
                        text = R.string.quote_text_joe_maring,
                        avatar = R.drawable.quote_author_joe_maring,
                    ),
                    Testimonial(
                        name = R.string.quote_author_name_jr_raphael,
                        job = R.string.quote_author_job_jr_raphael,
                        text = R.string.quote_text_jr_raphael,
                        avatar = R.drawable.quote_author_jr_raphael,
                    ),
                    Testimonial(
                        name = R.string.quote_author_name_lewis_hilsenteger,
                        job = R.string.quote_author_job_lewis_hilsenteger,
                        text = R.string.quote_text_lewis_hilsenteger,
                        avatar = R.drawable.quote_author_lewis_hilsenteger,
                    ),
                    Testimonial(
                        name = R.string.quote_author_name_marton_barcza,
                        job = R.string.quote_author_job_marton_barcza,
                        text = R.string.quote_text_marton_barcza,
                        avatar = R.drawable.quote_author_marton_barcza,
                    ),
                    Testimonial(
                        name = R.string.quote_author_name_ryne_hager,
                        job = R.string.quote_author_job_ryne_hager,
                        text = R.string.quote_text_ryne_hager,
                        avatar = R.drawable.quote_author_ryne_hager,
                    ),
                    Testimonial(
                        name = R.string.quote_author_name_michael_fisher,
                        job = R.string.quote_author_job_michael_fisher,
                        text = R.string.quote_text_michael_fisher,
                        avatar = R.drawable.quote_author_michael_fisher,
                    ),
                ),
            )
        } else {
            // With the flag off there is no testimonials row, and the null is skipped when rows
            // are added.
            null
        }

        // The order of add calls below is the display order: offer, testimonials, benefits,
        // reviews, FAQ, then the learn-more header and buttons.
        val benefitRows = buildList<Any?> {
            // Passing ::add through let adds the row only when it is non-null.
            offerRow?.let(::add)
            quotesRow?.let(::add)

            // A missing flag means look 0; only 0, 1 and 2 are handled, and any other value throws
            // SwitchCaseException carrying that value.
            val benefits = when (args.config.flags.getInt("purchase_screen_bullet_point_look")
                ?: 0) {
                // Look 0 uses plain text rows: three current benefits on one line each, an
                // upcoming header, and one upcoming item allowed three lines.
                0 -> {
                    listOf(
                        LabelRow(
                            id = 0,
                            label = activity.getString(R.string.purchase_pro_benefit_calendar_and_weather),
                            lines = 1,
                        ),
                        LabelRow(
                            id = 1,
                            label = activity.getString(R.string.pop_up_pro_benefit_widgets_title),
                            lines = 1,
                        ),
                        LabelRow(
                            id = 2,
                            label = activity.getString(R.string.purchase_pro_benefit_support_development),
                            lines = 1,
                        ),
                        HeaderRow(
                            id = 3,
                            style = 3,
                            label = activity.getString(R.string.purchase_pro_upcoming_title),
                        ),
                        LabelRow(
                            id = 4,
                            label = activity.getString(R.string.purchase_pro_upcoming_less_distractions),
                            lines = 3,
                        ),
                    )
                }

                // Look 1 shows the same benefits as icon rows, each tinted from the palette by its
                // position, with an optional guarantee row at the end.
                1 -> {
                    val colors = ColorPalette(5)

                    // listOfNotNull drops the guarantee entry when its flag is off, so the list
                    // then has five rows instead of six.
                    listOfNotNull(
                        BenefitItem(
                            context = activity,
                            id = 0,
                            iconSource = StyledIcon(
                                DrawableFactory[activity, R.drawable.ic_ip_act_calendar],
                                colors.colorFor(activity, 0),
                            ),
                            nameRes = R.string.purchase_pro_benefit_calendar_and_weather,
                        ),
                        BenefitItem(
                            context = activity,
                            id = 1,
                            iconSource = StyledIcon(
                                DrawableFactory[activity, R.drawable.ic_ip_act_widget],
                                colors.colorFor(activity, 1),
                            ),
                            nameRes = R.string.pop_up_pro_benefit_widgets_title,
                        ),
                        BenefitItem(
                            context = activity,
                            id = 2,
                            iconSource = StyledIcon(
                                DrawableFactory[activity, R.drawable.ic_ip_act_heart],
                                colors.colorFor(activity, 2),
                            ),
                            nameRes = R.string.purchase_pro_benefit_support_development,
                        ),
                        HeaderRow(
                            id = 3,
                            style = 3,
                            label = activity.getString(R.string.purchase_pro_upcoming_title),
                        ),
                        BenefitItem(
                            context = activity,
                            id = 4,
                            iconSource = StyledIcon(
                                DrawableFactory[activity, R.drawable.ic_ip_act_lotus],
                                colors.colorFor(activity, 3),
                            ),
                            nameRes = R.string.purchase_pro_upcoming_less_distractions,
                        ),
                        if (args.config.flags.getBoolean("purchase_screen_show_satisfaction_guarantee") == true) {
                            // In this look the guarantee row has id 5 because the header takes id
                            // 3 and the upcoming item takes id 4.
                            BenefitItem(
                                context = activity,
                                id = 5,
                                iconSource = StyledIcon(
                                    DrawableFactory[activity, R.drawable.ic_ip_act_smiley],
                                    colors.colorFor(activity, 4),
                                ),
                                nameRes = R.string.purchase_satisfaction_guarantee_title,
                                summaryRes = R.string.purchase_satisfaction_guarantee_summary,
                            )
                        } else {
                            // A null here is removed by listOfNotNull.
                            null
                        },
                    )
                }

                // Look 2 has no header: four benefits with summaries, then the optional guarantee
                // row with id 4.
                2 -> {
                    val colors = ColorPalette(5)

                    listOfNotNull(
                        BenefitItem(
                            context = activity,
                            id = 0,
                            iconSource = StyledIcon(
                                DrawableFactory[activity, R.drawable.ic_ip_act_calendar],
                                colors.colorFor(activity, 0),
                            ),
                            nameRes = R.string.purchase_pro_benefit_plan_your_day_title,
                            summaryRes =
                                R.string.purchase_pro_benefit_plan_your_day_summary,
                        ),
                        BenefitItem(
                            context = activity,
                            id = 1,
                            iconSource = StyledIcon(
                                DrawableFactory[activity, R.drawable.ic_ip_act_brush],
                                colors.colorFor(activity, 1),
                            ),
                            nameRes = R.string.purchase_pro_benefit_customization_title,
                            summaryRes =
                                R.string.purchase_pro_benefit_customization_summary,
                        ),
                        BenefitItem(
                            context = activity,
                            id = 2,
                            iconSource = StyledIcon(
                                DrawableFactory[activity, R.drawable.ic_ip_act_pop_up],
                                colors.colorFor(activity, 2),
                            ),
                            nameRes = R.string.purchase_pro_benefit_organized_title,
                            summaryRes = R.string.purchase_pro_benefit_organized_summary,
                        ),
                        BenefitItem(
                            context = activity,
                            id = 3,
                            iconSource = StyledIcon(
                                DrawableFactory[activity, R.drawable.ic_ip_act_heart],
                                colors.colorFor(activity, 3),
                            ),
                            nameRes = R.string.purchase_pro_benefit_support_development,
                            summaryRes =
                                R.string.purchase_pro_benefit_support_development_summary,
                        ),
                        if (args.config.flags.getBoolean("purchase_screen_show_satisfaction_guarantee") == true) {
                            BenefitItem(
                                context = activity,
                                id = 4,
                                iconSource = StyledIcon(
                                    DrawableFactory[activity, R.drawable.ic_ip_act_smiley],
                                    colors.colorFor(activity, 4),
                                ),
                                nameRes = R.string.purchase_satisfaction_guarantee_title,
                                summaryRes = R.string.purchase_satisfaction_guarantee_summary,
                            )
                        } else {
                            // As in look 1, this null is filtered out.
                            null
                        },
                    )
                }
                else -> throw SwitchCaseException(args.config.flags.getInt("purchase_screen_bullet_point_look") ?: 0)
            }

            // The benefit rows follow any offer and testimonial rows.
            addAll(benefits)

            // The reviews section exists only when the reviews look flag is non-zero; a missing
            // flag counts as 0 and gives an empty section.
            val reviewsRows = if ((args.config.flags.getInt("purchase_screen_reviews_look") ?: 0) != 0) {
                val colors = ColorPalette(5)
                // The positional arguments are id 4 and style 0; this header is used only when no
                // overall rating is shown.
                val header = HeaderRow(4, 0, activity.getString(R.string.purchase_pro_review_header))

                val reviews = listOf(
                    ReviewData(
                        author = activity.getString(R.string.review_author_0),
                        text = activity.getString(R.string.review_text_0),
                        rating = activity.resources.getInteger(R.integer.review_rating_0)
                    ),
                    ReviewData(
                        author = activity.getString(R.string.review_author_1),
                        text = activity.getString(R.string.review_text_1),
                        rating = activity.resources.getInteger(R.integer.review_rating_1)
                    ),
                    ReviewData(
                        author = activity.getString(R.string.review_author_2),
                        text = activity.getString(R.string.review_text_2),
                        rating = activity.resources.getInteger(R.integer.review_rating_2)
                    ),
                    ReviewData(
                        author = activity.getString(R.string.review_author_3),
                        text = activity.getString(R.string.review_text_3),
                        rating = activity.resources.getInteger(R.integer.review_rating_3)
                    ),
                    ReviewData(
                        author = activity.getString(R.string.review_author_4),
                        text = activity.getString(R.string.review_text_4),
                        rating = activity.resources.getInteger(R.integer.review_rating_4)
                    ),
                )

                // Ids count up from 1 through the review rows and the disclaimer; with five
                // reviews in look 1 or 2 the reviews get 1 to 5 and the disclaimer 6, and in any
                // other look the disclaimer gets 1.
                buildList<ListItem> {
                    var id = 1

                    // The star colour for the overall rating comes from palette slot 0.
                    val color = colors.colorFor(activity, 0).foreground

                    // The rating row needs both showRating and a non-null rating; it is formatted
                    // with the default locale, so 4.5 shows as "4,5" under a German locale.
                    val overallRating = if (args.config.showRating) {
                        args.config.rating?.let { rating ->
                            val ratingString =
                                NumberFormat.getNumberInstance().format(rating)
                            activity.getString(R.string.overall_rating_description)
                            val icon = DrawableFactory[state.activity, R.drawable.ic_star_round_fill].apply { tint(color) }

                            OverallRating(
                                rating = ratingString,
                                color = color,
                                icon = icon,
                            )
                        }
                    } else {
                        null
                    }
                    // The section opens with either the rating or the plain header, never both.
                    add(overallRating ?: header)

                    // Only looks 1 and 2 add review rows; other non-zero values still get the
                    // opening row and the disclaimer.
                    when (args.config.flags.getInt("purchase_screen_reviews_look") ?: 0) {
                        // mapIndexedTo(this) appends into the list being built, and the index
                        // picks each review's palette colour, so the five reviews use slots 0 to
                        // 4.
                        1 -> reviews.mapIndexedTo(this) { index, review ->
                            val iconTint = colors.colorFor(activity, index)
                            val avatar = state.avatar(review.author, iconTint)
                            val starColor = iconTint.foreground

                            // Filled and outline stars are both tinted with the review's colour so
                            // the rating row draws its stars in a single hue.
                            val iconFilled =
                                DrawableFactory[state.activity, R.drawable.ic_star_round_fill].apply { tint(starColor) }

                            val iconEmpty =
                                DrawableFactory[state.activity, R.drawable.ic_star_round_outline].apply { tint(starColor) }

                            ReviewStarsRow(
                                id = id++,
                                author = review.author,
                                description = review.text,
                                avatar = avatar,
                                showDescription = false,
                                rating = review.rating,
                                iconFilled = iconFilled,
                                iconEmpty = iconEmpty,
                            )
                        }
                        // Look 2 shows the same reviews without stars, using only an avatar tinted
                        // by palette position.
                        2 -> reviews.mapIndexedTo(this) { index, review ->
                            ReviewRow(
                                id = id++,
                                author = review.author,
                                description = review.text,
                                avatar = state.avatar(review.author, colors.colorFor(activity, index)),
                                showDescription = false,
                            )
                        }
                    }

                    // The span covers the whole appended text with flags 0, so the entire
                    // disclaimer is italic.
                    val disclaimer = SpannableStringBuilder().apply {
                        append(
                            activity.getString(R.string.purchase_pro_review_disclaimer),
                            StyleSpan(Typeface.ITALIC),
                            0,
                        )
                    }

                    // The disclaimer always closes the reviews section and gets the next id from
                    // the shared counter.
                    add(
                        DisclaimerRow(
                            id = id++,
                            text = disclaimer,
                            action = ReviewDisclaimerAction(state),
                        )
                    )
                }
            } else {
                // With reviews off nothing is added between the benefits and the FAQ.
                listOf()
            }

            addAll(reviewsRows)

            // The FAQ block appears only when its flag is exactly true; its header uses id 5,
            // which no other header in this list uses.
            val helpRows = if (args.config.flags.getBoolean("purchase_screen_show_faq") == true) {
                listOf(
                    HeaderRow(
                        id = 5,
                        style = 0,
                        label = activity.getString(R.string.pro_faq_header),
                    ),
                    FaqRow(
                        id = 1,
                        question =
                            activity.getString(R.string.pro_faq_purchase_failed_question),
                        answer = activity.getString(R.string.pro_faq_purchase_failed_answer),
                        uri = "https://support.google.com/googleplay/answer/1267137",
                        uriDescription =
                            activity.getString(R.string.pro_faq_purchase_failed_action),
                    ),
                    FaqRow(
                        id = 2,
                        question = activity.getString(R.string.pro_faq_pro_expensive_question),
                        answer = activity.getString(R.string.pro_faq_pro_expensive_answer),
                        uri = "https://help.product.example/article/104-price-of-pro",
                    ),
                    FaqRow(
                        id = 3,
                        question = activity.getString(R.string.pro_faq_more_questions_question),
                        answer = activity.getString(R.string.pro_faq_more_questions_answer),
                        uri = "https://help.product.example",
                        uriDescription =
                            activity.getString(R.string.pro_faq_more_questions_action),
                    ),
                )
            } else {
                // Without the FAQ flag the learn-more header follows the reviews or benefits
                // directly.
                listOf()
            }

            addAll(helpRows)

            // The learn-more header and the two buttons below are added in every configuration.
            add(
                HeaderRow(
                    id = 6,
                    style = 0,
                    label = activity.getString(R.string.button_learn_more),
                )
            )

            add(
                ButtonRow(
                    id = 1,
                    label = activity.getString(R.string.purchase_pro_button_all_features),
                    action = AllFeaturesAction(state),
                )
            )

            add(
                ButtonRow(
                    id = 2,
                    label = activity.getString(R.string.purchase_pro_button_announcement),
                    action = AnnouncementsActivityAction(state),
                )
            )

            // This button is added only when the flag is explicitly false; a missing (null) flag
            // leaves it out, unlike the == true checks above.
            if (args.config.flags.getBoolean("purchase_screen_show_help_in_sheet") == false) {
                add(
                    ButtonRow(
                        id = 3,
                        label = activity.getString(R.string.button_common_questions),
                        action = FaqHelpSheetAction(state),
                    )
                )
            }
        }

        // The full list is submitted before addFairPricesItem runs, so the fair-prices row, if
        // any, is added after everything built above.
        items.submit(benefitRows)

        // This uses whatever price event is current now; if prices are not loaded yet, no row is
        // added.
        addFairPricesItem(activity.appComponent!!.priceEvent)

        recyclerView.adapter = adapter
        recyclerView.itemAnimator = itemAnimator

        // The bottom padding is saved before the top padding is changed, because setBottomPadding
        // adds insets to this saved value.
        recyclerView.doOnLayout {
            savedPaddingBottom = recyclerView.paddingBottom
            val toolbarHeight = rootView.findViewById<View>(R.id.toolbar_background).height
            // Clipping starts halfway down the toolbar, so rows scrolling up are cut there; a
            // 112px toolbar gives a clip top of 56 and 112 extra top padding.
            recyclerView.clipBounds = Rect(
                0, toolbarHeight / 2, recyclerView.width, Int.MAX_VALUE
            )
            // The extra top padding puts the first row just below the toolbar.
            recyclerView.updatePadding(top = recyclerView.paddingTop + toolbarHeight)
            // Scrolling to position 0 after the padding change makes the list open at its first
            // row.
            recyclerView.scrollToPosition(0)
        }

        // The motion layout gets the default window style and is linked to the rubber-band
        // container found earlier.
        rootView.findViewById<MotionLayoutRubberBandChild>(R.id.motion_layout).run {
            styleAsWindow(WindowStyle.DEFAULT)
            setRubberBandLayout(rubberBandLayout)
        }
    }

    /**
     * Nothing needs skipping because the list is already visible without animateIn.
     */
    override suspend fun skipAnimation() = Unit

    /**
     * Both views are made transparent before anything else so nothing flashes while the
     * rubber-band layout is hidden and the 400 ms delay passes.
     */
    override suspend fun animateIn() {
        rubberBandLayout.alpha = 0F
        recyclerView.alpha = 0F

        rubberBandLayout.hide()
        delay(400)
        // suspendCoroutine does not react to cancellation; this call resumes only when the
        // continuation handed to RecyclerAnimationListener is resumed.
        suspendCoroutine<Unit> { cont ->
            recyclerView.run {
                layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down_long)
                setLayoutAnimationListener(RecyclerAnimationListener(1, this, cont))
                // The layout animation starts on the next layout pass, and the invalidate requests
                // that redraw.
                scheduleLayoutAnimation()
                invalidate()
            }
        }
    }

    /**
     * The method returns without adding anything when the user is Pro, the event is not
     * PriceLoaded, there is no result, no offer code is found, or the code has no entry in
     * PriceTable.regional.
     */
    override fun addFairPricesItem(event: PriceEvent) {
        if (isPro) return
        val result = (event as? PriceLoaded)?.result() ?: return
        // The code comes from the primary offer first; otherwise the secondary offer is used if it
        // exists, even when its code is null, so the tertiary offer is consulted only when there
        // is no secondary offer.
        val countryCode = result.primary?.offer?.code
            ?: (result.secondary?.offer ?: result.tertiary?.offer)?.code
            ?: return
        val regionalPrice = PriceTable.regional[countryCode] ?: return
        // Percent formatting with FLOOR rounding always rounds down: a value of 0.456 shows as
        // "45%", not "46%".
        val percent = NumberFormat.getPercentInstance().apply {
            roundingMode = RoundingMode.FLOOR
        }.format(regionalPrice.value)
        val description = SpannableStringBuilder()
            .apply {
                // The formatted percentage fills the resource text, followed by a newline and then
                // the appended help link.
                append(state.activity.getString(R.string.purchase_pro_fair_prices_text, percent))
                append('\n')
                LinkHelper.appendLink(
                    context = state.activity,
                    string = this,
                    urlString = "https://help.product.example/article/139-price-localization",
                )
            }
        // Regional indicator symbols: the country code becomes its flag emoji
        val emoji = buildString {
            // Upper-casing under Locale.ENGLISH keeps locale rules such as the Turkish dotted i
            // from changing the letters.
            for (char in regionalPrice.code.uppercase(Locale.ENGLISH)) {
                appendCodePoint(char.code + 127397)
            }
        }
        // The id Int.MAX_VALUE keeps this row clear of the small ids used by every other row.
        val item = BenefitItem(
            context = state.activity,
            id = Int.MAX_VALUE,
            iconSource = TextIcon(
                emoji, ColorStateValue(Color.BLACK, 0)
            ),
            nameRes = R.string.purchase_pro_fair_prices_title,
            summary = description,
        )
        // The event is logged only when the row is really added, after every early return has been
        // passed.
        analytics.logEvent("fair_prices_item_shown")
        // The row is appended after the list submitted in init, so it appears at the bottom.
        adapter.items.add(item)
    }

    /**
     * Insets are added to the saved layout padding; a saved 24 plus an inset of 48 gives 72, and
     * before the first layout only the inset applies.
     */
    override fun setBottomPadding(paddingBottom: Int) {
        recyclerView.updatePadding(bottom = paddingBottom + savedPaddingBottom)
    }

    /**
     * Unregistering comes first, so no further calls come in from the registry while the screen
     * fades out.
     */
    override suspend fun dismiss() {
        val component = activity.appComponent!!
        component.purchaseRegistry.unregister(this)

        // Awaiting the 250 ms fade keeps the view in place until the animation completes; removing
        // it earlier would cut the fade short.
        rubberBandLayout.animate()
            .alpha(0F)
            .setInterpolator(AnimationInterpolators.standard)
            .setDuration(250)
            .await()

        // The root view leaves its container only after the fade has completed.
        container.removeView(rootView)

        // The screen's work ends after the root view has left its container.
        scope.cancel(null)
    }
}
