/*
 * One Kotlin lambda class serves several callbacks on a ScreenController, and kind chooses the
 * behaviour. For kind 0, invoke receives a DialogBuilder and fills a gesture-navigation dialog
 * with a message, a learn-more button, a dismiss button and a close listener bound to the owner.
 * For every other kind, invoke unboxes its argument as a long tip id and passes it to onTrigger.
 * onTrigger either adds the tip to the owner or hands a built entry to the owner's entry handler.
 * invoke returns Unit in every case.
 */
package app.backup;

import android.content.Context;

import dralalio.launcher.niagarald.NiagaraldAccountManager;

import dralalio.launcher.LauncherApplication;
import dralalio.launcher.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class GestureNavigationTipLambda extends Lambda implements Function1 {

	/**
	 * Fixed at construction, so one instance always takes the same branch in both invoke and
	 * onTrigger.
	 */
	public final int kind;
	public final ScreenController owner;

	public GestureNavigationTipLambda(ScreenController owner, int kind) {
		// Arity 1 matches the single argument of Function1.invoke.
		super(1);
		this.kind = kind;
		this.owner = owner;
	}

	/**
	 * Kinds 1, 3 and 4 call addEntry, with true only for kind 1. Kind 2 and any other value,
	 * including 0 if called directly, build an entry and pass it with the owner to entryHandler.
	 */
	public final void onTrigger(long tip) {

		switch (this.kind) {

			case 1:
				this.owner.addEntry(true, tip);
				return;

			case 2:
				this.owner.entryHandler.handle(
					this.owner.buildEntry(tip),
					this.owner
				);
				return;

			case 3:
				this.owner.addEntry(false, tip);
				return;

			case 4:
				// The 32768 entry is added only while an account is signed in.
				if (tip == 32768) {
					// The account manager is looked up from the Koin root scope on every call
					// rather than kept in a field.
					if (((NiagaraldAccountManager)LauncherApplication.Companion.getKoin()
							.getScopeRegistry().getRootScope().get(
								Reflection.getOrCreateKotlinClass(NiagaraldAccountManager.class),
								null,
								null
							))
							.getSignedInUser() != null) {
						this.owner.addEntry(false, tip);
						return;
					}
					return;
				}
				if (tip == 65536L) {
					Boolean b = ((PreferenceStore)this.owner.preferences).getBoolean("show_link_email_tip");
					// An absent preference reads as false, so the tip stays hidden until the flag
					// is stored as true.
					boolean enabled = b != null ? b : false;
					UserAccount account = ((dralalio.launcher.niagarald.AccountRepository)this.owner.accountSource).getAccount();
					// Only offered while no e-mail is linked to the account.
					if ((account != null ? account.email : null) == null && enabled) {
						this.owner.addEntry(false, tip);
						return;
					}
					return;
				}
				// Under kind 4, any tip other than the two above is added unconditionally.
				this.owner.addEntry(false, tip);
				return;

			default:
				this.owner.entryHandler.handle(
					this.owner.buildEntry(tip),
					this.owner
				);
				return;
		}
	}

	@Override
	public final Object invoke(Object p1) {

		switch (this.kind) {

			case 0: {
				DialogBuilder it = (DialogBuilder)p1;
				Context context = it.context;
				DialogHelper.setMessage(
					it,
					DialogTexts.titledMessage(context, R.string.dialog_gesture_navigation_title, it, R.string.dialog_xiaomi_gesture_navigation_message),
					false,
					false,
					6
				);
				DialogHelper.addPrimaryButton(
					it,
					context.getText(R.string.button_learn_more),
					null,
					false,
					false,
					false,
					new ButtonAction(2, null),
					30
				);
				DialogHelper.addSecondaryButton(
					it,
					context.getText(R.string.button_dismiss),
					null,
					6
				);
				it.setOnDialogClosedListener(
					new ControllerAction(this.owner, 15)
				);
				break;
			}

			case 1:
				// The Number cast accepts any boxed numeric type, and longValue widens it to the
				// long id.
				this.onTrigger(((Number)p1).longValue());
				break;

			case 2:
				this.onTrigger(((Number)p1).longValue());
				break;

			case 3:
				this.onTrigger(((Number)p1).longValue());
				break;

			case 4:
				this.onTrigger(((Number)p1).longValue());
				break;

			default:
				this.onTrigger(((Number)p1).longValue());
				break;
		}

		return Unit.INSTANCE;
	}
}
