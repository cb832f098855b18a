/*
 * Binds a MessageDialog view model to the message dialog layout. The constructor maps the layout's
 * views into fields. setViewModel and the field-change callbacks record what changed as bits in
 * dirtyFlags. executeBindings takes and clears those bits, rereads only the view model fields
 * whose masks match, and then updates only the views fed by them. Every view mask combines its own
 * field bit with 98304, which is the new-view-model bit plus the full-rebind bit, so either of
 * those refreshes everything.
 */
package app.databinding;

import android.text.SpannableString;
import android.text.method.MovementMethod;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;

import dk.brarono.okarrivalkit.R;
import dk.brarono.sharedapplication.ui.widgets.MessageDialogButtonsContainerView;
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher;

import app.adapters.CardAnimations;
import app.adapters.CardBindingAdapters;
import app.dialog.MessageDialog;

import java.util.List;

/**
 * The ten views in fields here come from bindings[0] to bindings[9]. Indices 10 and 11 come from
 * viewIdMap and are passed to the superclass.
 */
public class MessageDialogBindingImpl2 extends MessageDialog3Binding {
	@Nullable
	public static final SparseIntArray viewIdMap = new SparseIntArray();

	static {
		// Views without a binding expression are found by id. dialog_content becomes bindings[10]
		// and dialog_loading becomes bindings[11].
		viewIdMap.put(R.id.dialog_content, 10);
		viewIdMap.put(R.id.dialog_loading, 11);
	}

	@NonNull
	public final RelativeLayout rootLayout;
	@NonNull
	public final CardView cardView;
	@NonNull
	public final ViewSwitcher viewSwitcher;
	@NonNull
	public final LinearLayout contentLayout;
	@NonNull
	public final TextView titleView;
	@NonNull
	public final TextView descriptionView;
	@NonNull
	public final View divider;
	@NonNull
	public final MessageDialogButtonsContainerView buttonsContainer;
	@NonNull
	public final ProgressBar loadingIndicator;
	@NonNull
	public final MaterialCardView dialogCard;

	/**
	 * Starts with every bit set. The constructor's invalidateAll then replaces this with the
	 * full-rebind bit.
	 */
	public long dirtyFlags = -1L;

	public MessageDialogBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 12 is the number of view slots in the bindings array, matching indices 0 to 11.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIdMap));
	}

	private MessageDialogBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 15 is the number of observable fields this binding can register. These are the slots 0
		// to 14 used by updateRegistration and onFieldChange.
		super(bindingComponent, root, 15, (LinearLayout)bindings[10], (FrameLayout)bindings[11]);

		rootLayout = (RelativeLayout)bindings[0];
		// Each view's binding tag is cleared once the view is held in a field.
		rootLayout.setTag(null);
		cardView = (CardView)bindings[1];
		cardView.setTag(null);
		viewSwitcher = (ViewSwitcher)bindings[2];
		viewSwitcher.setTag(null);
		contentLayout = (LinearLayout)bindings[3];
		contentLayout.setTag(null);
		titleView = (TextView)bindings[4];
		titleView.setTag(null);
		descriptionView = (TextView)bindings[5];
		descriptionView.setTag(null);
		divider = (View)bindings[6];
		divider.setTag(null);
		buttonsContainer = (MessageDialogButtonsContainerView)bindings[7];
		buttonsContainer.setTag(null);
		loadingIndicator = (ProgressBar)bindings[8];
		loadingIndicator.setTag(null);
		dialogCard = (MaterialCardView)bindings[9];
		dialogCard.setTag(null);

		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void setViewModel(@Nullable MessageDialog viewModel) {
		this.mViewModel = viewModel;
		synchronized(this) {
			// Setting bit 32768 makes every mask match on the next executeBindings. 3 is the same
			// variable id that setVariable accepts.
			dirtyFlags |= 32768L;
		}
		notifyPropertyChanged(3);
		super.requestRebind();
	}

	// Bits 0-14 mark changed observable fields, 32768 a new view model and 65536 a full rebind.
	@Override
	public void executeBindings() {
		long dirty;
		synchronized(this) {
			dirty = dirtyFlags;
			dirtyFlags = 0L;
		}

		MessageDialog vm = this.mViewModel;
		Boolean animateDown = null;
		boolean hasButtons = false;
		MovementMethod descriptionMovement = null;
		Integer dialogDrawable = null;
		int loadingColor = 0;
		int descriptionColor = 0;
		MessageDialog.ViewState viewState = null;
		int borderColor = 0;
		boolean isSpannedValue = false;
		List buttonsList = null;
		String titleText = null;
		int titleColor = 0;
		int extraPadding = 0;
		int cardColor = 0;

		// 131071 covers bits 0 to 16, so any field change, a new view model or a full rebind
		// enters this block of reads.
		if ((dirty & 131071L) != 0L) {
			// 98305 is 65536 + 32768 + 1, so animateDown is reread on a full rebind, a new view
			// model or a change of slot 0. Each mask below follows the same pattern with its own
			// slot bit.
			if ((dirty & 98305L) != 0L) {
				ObservableField<Boolean> animateDownField = vm != null ? vm.getAnimateDown() : null;
				// updateRegistration moves the slot-0 listener to the current field. It drops the
				// listener when the view model or the field is null.
				updateRegistration(0, animateDownField);
				animateDown = animateDownField != null ? animateDownField.get() : null;
			}

			long hasButtonsFlag = dirty & 98306L;
			if (hasButtonsFlag != 0L) {
				ObservableBoolean hasButtonsField = vm != null ? vm.getHasButtons() : null;
				updateRegistration(1, hasButtonsField);
				hasButtons = hasButtonsField != null ? hasButtonsField.get() : false;
				if (hasButtonsFlag != 0L) {
					dirty |= hasButtons ? 1048576L : 524288L;
				}
			}

			if ((dirty & 98312L) != 0L) {
				ObservableField<MovementMethod> movementField = vm != null ? vm.getDescriptionMovementMethod() : null;
				updateRegistration(3, movementField);
				descriptionMovement = movementField != null ? movementField.get() : null;
			}

			if ((dirty & 98320L) != 0L) {
				ObservableField<Integer> drawableField = vm != null ? vm.getDialogDrawable() : null;
				updateRegistration(4, drawableField);
				dialogDrawable = drawableField != null ? drawableField.get() : null;
			}

			if ((dirty & 98336L) != 0L) {
				ObservableInt loadingColorField = vm != null ? vm.getLoadingColor() : null;
				updateRegistration(5, loadingColorField);
				loadingColor = loadingColorField != null ? loadingColorField.get() : 0;
			}

			if ((dirty & 98432L) != 0L) {
				ObservableInt descriptionColorField = vm != null ? vm.getDescriptionTextColor() : null;
				updateRegistration(7, descriptionColorField);
				descriptionColor = descriptionColorField != null ? descriptionColorField.get() : 0;
			}

			if ((dirty & 98560L) != 0L) {
				ObservableField<MessageDialog.ViewState> viewStateField = vm != null ? vm.getViewState() : null;
				updateRegistration(8, viewStateField);
				viewState = viewStateField != null ? viewStateField.get() : null;
			}

			if ((dirty & 98816L) != 0L) {
				ObservableInt borderColorField = vm != null ? vm.getBorderColor() : null;
				updateRegistration(9, borderColorField);
				borderColor = borderColorField != null ? borderColorField.get() : 0;
			}

			// 99396 is 98304 + 1024 + 64 + 4. A change to the spanned flag, the plain string or
			// the spannable string recomputes the description.
			long spannedFlag = dirty & 99396L;
			if (spannedFlag != 0L) {
				ObservableField<Boolean> spannedField = vm != null ? vm.isDescriptionSpanned() : null;
				updateRegistration(10, spannedField);
				// safeUnbox turns a null Boolean into false, so a missing flag selects the plain
				// string.
				isSpannedValue = ViewDataBinding.safeUnbox(spannedField != null ? spannedField.get() : null);
				if (spannedFlag != 0L) {
					// Selects which description field is read below: 262144 for the spannable one,
					// 131072 for the plain string. Example: a flag of true sets 262144, so only
					// the spannable field is registered and read.
					dirty |= isSpannedValue ? 262144L : 131072L;
				}
			}

			// The button list is not observable. It is reread only on a new view model or a full
			// rebind.
			buttonsList = (dirty & 98304L) != 0L && vm != null ? vm.getButtonViewModels() : null;

			if ((dirty & 100352L) != 0L) {
				ObservableField<String> titleField = vm != null ? vm.getTitleString() : null;
				updateRegistration(11, titleField);
				titleText = titleField != null ? titleField.get() : null;
			}

			if ((dirty & 102400L) != 0L) {
				ObservableInt titleColorField = vm != null ? vm.getTitleTextColor() : null;
				updateRegistration(12, titleColorField);
				titleColor = titleColorField != null ? titleColorField.get() : 0;
			}

			if ((dirty & 106496L) != 0L) {
				ObservableInt extraPaddingField = vm != null ? vm.getExtraPaddingTop() : null;
				updateRegistration(13, extraPaddingField);
				extraPadding = extraPaddingField != null ? extraPaddingField.get() : 0;
			}

			if ((dirty & 114688L) != 0L) {
				ObservableInt cardColorField = vm != null ? vm.getCardBackgroundColor() : null;
				updateRegistration(14, cardColorField);
				cardColor = cardColorField != null ? cardColorField.get() : 0;
			}
		}

		SpannableString spannableString = null;

		// This check sits outside the block above because bit 262144 is only set inside it, once
		// the spanned flag is known.
		if ((dirty & 262144L) != 0L) {
			ObservableField<SpannableString> spannableField = vm != null ? vm.getDescriptionSpannableString() : null;
			updateRegistration(2, spannableField);
			spannableString = spannableField != null ? spannableField.get() : null;
		}

		String plainText = null;

		if ((dirty & 131072L) != 0L) {
			ObservableField<String> plainTextField = vm != null ? vm.getDescriptionString() : null;
			updateRegistration(6, plainTextField);
			plainText = plainTextField != null ? plainTextField.get() : null;
		}

		long spannedFlag2 = dirty & 99396L;
		CharSequence descText = null;

		if (spannedFlag2 != 0L) {
			// The unselected source was never read and stays null. When isSpannedValue is true,
			// plainText is null, and the other way round.
			descText = isSpannedValue ? spannableString : plainText;
		}

		if ((dirty & 98305L) != 0L) {
			CardAnimations.animateDownProperty(rootLayout, animateDown);
		}

		if ((dirty & 114688L) != 0L) {
			// Both cards get the same background color.
			cardView.setCardBackgroundColor(cardColor);
			dialogCard.setCardBackgroundColor(cardColor);
		}

		if ((dirty & 98560L) != 0L) {
			// A null view state leaves the switcher on whatever it showed last.
			if (viewState != null) {
				viewSwitcher.setViewState(viewState);
			}
		}

		if ((dirty & 106496L) != 0L) {
			// Only the top padding is bound. The other sides keep their current values.
			contentLayout.setPadding(contentLayout.getPaddingLeft(), extraPadding, contentLayout.getPaddingRight(), contentLayout.getPaddingBottom());
		}

		if ((dirty & 100352L) != 0L) {
			TextViewBindingAdapter.setText(titleView, titleText);
		}

		if ((dirty & 102400L) != 0L) {
			titleView.setTextColor(titleColor);
		}

		if ((dirty & 98432L) != 0L) {
			descriptionView.setTextColor(descriptionColor);
		}

		if (spannedFlag2 != 0L) {
			TextViewBindingAdapter.setText(descriptionView, descText);
		}

		if ((dirty & 98312L) != 0L) {
			descriptionView.setMovementMethod(descriptionMovement);
		}

		if ((dirty & 98816L) != 0L) {
			ViewBindingAdapter.setBackground(divider, Converters.convertColorToDrawable(borderColor));
		}

		if ((dirty & 98306L) != 0L) {
			// With no buttons, the divider is set to GONE, so it takes no space in the layout.
			divider.setVisibility(hasButtons ? View.VISIBLE : View.GONE);
		}

		if ((dirty & 98304L) != 0L) {
			buttonsContainer.setButtons(buttonsList);
		}

		// setIndeterminateTintList exists from API 21, so on older devices the bar keeps its
		// default tint.
		if ((dirty & 98336L) != 0L && ViewDataBinding.getBuildSdkInt() >= 21) {
			loadingIndicator.setIndeterminateTintList(Converters.convertColorToColorStateList(loadingColor));
		}

		if ((dirty & 65536L) != 0L) {
			// This runs only when bit 65536 is present. invalidateAll therefore hides the card,
			// while setViewModel on its own leaves its visibility as it is.
			dialogCard.setVisibility(View.INVISIBLE);
		}

		if ((dirty & 98320L) != 0L) {
			CardBindingAdapters.panelSizeProperty(dialogCard, dialogDrawable);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// True while any bit is pending, including the full rebind queued by the constructor.
			return dirtyFlags != 0L;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// The value is replaced rather than OR-ed, because the full-rebind bit alone already
			// makes every mask in executeBindings match.
			dirtyFlags = 65536L;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int fieldIndex, Object fieldObj, int fieldId) {
		// Each case maps registration slot i to bit 2^i; for example, slot 5 (loading color) maps
		// to 32. Only fieldId 0, a change of the whole observable, marks a bit. Any other id
		// answers false.
		switch(fieldIndex) {
			case 0: {
				ObservableField<Boolean> field = (ObservableField<Boolean>)fieldObj;
				if (fieldId == 0) {
					synchronized(this) {
						dirtyFlags |= 1L;
					}
					return true;
				}
				return false;
			}
			case 1: {
				ObservableBoolean field = (ObservableBoolean)fieldObj;
				if (fieldId == 0) {
					synchronized(this) {
						dirtyFlags |= 2L;
					}
					return true;
				}
				return false;
			}
			case 2: {
				ObservableField<SpannableString> field = (ObservableField<SpannableString>)fieldObj;
				if (fieldId == 0) {
					synchronized(this) {
						dirtyFlags |= 4L;
					}
					return true;
				}
				return false;
			}
			case 3: {
				ObservableField<MovementMethod> field = (ObservableField<MovementMethod>)fieldObj;
				if (fieldId == 0) {
					synchronized(this) {
						dirtyFlags |= 8L;
					}
					return true;
				}
				return false;
			}
			case 4: {
				ObservableField<Integer> field = (ObservableField<Integer>)fieldObj;
				if (fieldId == 0) {
					synchronized(this) {
						dirtyFlags |= 16L;
					}
					return true;
				}
				return false;
			}
			case 5: {
				ObservableInt field = (ObservableInt)fieldObj;
				if (fieldId == 0) {
					synchronized(this) {
						dirtyFlags |= 32L;
					}
					return true;
				}
				return false;
			}
			case 6: {
				ObservableField<String> field = (ObservableField<String>)fieldObj;
				if (fieldId == 0) {
					synchronized(this) {
						dirtyFlags |= 64L;
					}
					return true;
				}
				return false;
			}
			case 7: {
				ObservableInt field = (ObservableInt)fieldObj;
				if (fieldId == 0) {
					synchronized(this) {
						dirtyFlags |= 128L;
					}
					return true;
				}
				return false;
			}
			case 8: {
				ObservableField<MessageDialog.ViewState> field = (ObservableField<MessageDialog.ViewState>)fieldObj;
				if (fieldId == 0) {
					synchronized(this) {
						dirtyFlags |= 256L;
					}
					return true;
				}
				return false;
			}
			case 9: {
				ObservableInt field = (ObservableInt)fieldObj;
				if (fieldId == 0) {
					synchronized(this) {
						dirtyFlags |= 512L;
					}
					return true;
				}
				return false;
			}
			case 10: {
				ObservableField<Boolean> field = (ObservableField<Boolean>)fieldObj;
				if (fieldId == 0) {
					synchronized(this) {
						dirtyFlags |= 1024L;
					}
					return true;
				}
				return false;
			}
			case 11: {
				ObservableField<String> field = (ObservableField<String>)fieldObj;
				if (fieldId == 0) {
					synchronized(this) {
						dirtyFlags |= 2048L;
					}
					return true;
				}
				return false;
			}
			case 12: {
				ObservableInt field = (ObservableInt)fieldObj;
				if (fieldId == 0) {
					synchronized(this) {
						dirtyFlags |= 4096L;
					}
					return true;
				}
				return false;
			}
			case 13: {
				ObservableInt field = (ObservableInt)fieldObj;
				if (fieldId == 0) {
					synchronized(this) {
						dirtyFlags |= 8192L;
					}
					return true;
				}
				return false;
			}
			case 14: {
				ObservableInt field = (ObservableInt)fieldObj;
				if (fieldId == 0) {
					synchronized(this) {
						dirtyFlags |= 16384L;
					}
					return true;
				}
				return false;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object value) {
		boolean handled = false;
		// Only variable id 3, the view model, is applied. Any other id leaves handled false, which
		// is what the method returns.
		if (3 == variableId) {
			handled = true;
			setViewModel((MessageDialog)value);
		}
		return handled;
	}
}
