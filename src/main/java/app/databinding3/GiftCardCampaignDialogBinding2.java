/*
 * Drives a gift card campaign dialog from a GiftCardCampaignDialogViewModel that exposes fourteen
 * observable fields for texts, visibility, sizes, layout and loading state. setViewModel stores
 * the model and sets flag 0x4000, and invalidateAll sets 0x8000. A change in a registered
 * observable arrives through onFieldChange, which routes its local id 0–13 to a method that sets
 * the matching low flag. executeBindings takes and clears the flags, reads again only the
 * observables whose flag or a high flag is set, re-registers them under the same ids and writes
 * the results into the views. Clicks go through two reusable listener objects that forward to the
 * view model.
 */
package app.databinding3;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.adapters.ViewBindingAdapters2;

import dk.brarono.okarrivalkit.R;
import dk.ok.android.findtank.business.BR;

public class GiftCardCampaignDialogBinding2 extends GiftCardCampaignDialogBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views have no binding expressions. They are mapped into slots 8 to 11 of the
        // twelve-slot bindings array and handed to the superclass with the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mainContentContainer, 8);
        sViewsWithIds.put(R.id.bottomDivider, 9);
        sViewsWithIds.put(R.id.imageGuide, 10);
        sViewsWithIds.put(R.id.contentGuide, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageView closeIcon2;
    @NonNull
    public final android.widget.TextView actionButton;
    @NonNull
    public final android.widget.ProgressBar loadingIndicator;
    // listeners
    public ActionClickListener mActionClickListenerOnClickAndro;
    /**
     * Both listener fields start null. Each is created on the first binding pass that has a
     * non-null view model and is reused afterwards; only its target view model is replaced.
     */
    public DismissClickListener mDismissClickListenerOnDismiss;

    public GiftCardCampaignDialogBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private GiftCardCampaignDialogBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 passed up is the number of local observable ids, 0 to 13, used by
        // updateRegistration in executeBindings and by the switch in onFieldChange.
        super(bindingComponent, root, 14
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            );
        this.subtitleText.setTag(null);
        this.contentLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeIcon2 = (android.widget.ImageView) bindings[1];
        this.closeIcon2.setTag(null);
        this.actionButton = (android.widget.TextView) bindings[5];
        this.actionButton.setTag(null);
        this.loadingIndicator = (android.widget.ProgressBar) bindings[6];
        this.loadingIndicator.setTag(null);
        this.titleText.setTag(null);
        this.closeIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 15 is set, but every mask tested in executeBindings contains 0x8000
                // (0xc001, 0xd000, 0xe000 and so on), so this alone makes the next pass read and
                // write every view.
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any flag, whether from an observable, from the view model or from
        // invalidateAll, is still waiting for executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view model id is accepted; other ids return false and change nothing.
        if (BR.viewModel == variableId) {
            setViewModel((shape.dk.okbil.pages.giftcard_campaign.GiftCardCampaignDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable shape.dk.okbil.pages.giftcard_campaign.GiftCardCampaignDialogViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Flag 14 is in every mask in executeBindings. A new view model, or null, therefore
            // causes all fourteen observables to be read again and registered again under their
            // ids.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that executeBindings passed to updateRegistration, so each case's
        // cast matches the observable registered under that id. For example, a change to the title
        // field arrives as id 5 and sets flag 0x20. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsScreenSmall((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelShowBody((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelShowLoginButton((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelCustomTopMargin((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelShowTopIcon((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelIconResId((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelIsTitleCenter((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelBody((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelShowCloseIcon((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelShowCampaignDialog((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeViewModelCustomWidth((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 13 :
                return onChangeViewModelActionText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each onChange method reacts only to fieldId BR._all, the whole-value notification that
     * ObservableBoolean and ObservableField send when set. It then sets its own flag, here 0x1.
     * Returning true makes the caller request a rebind, and any other fieldId is ignored.
     */
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsScreenSmall(androidx.databinding.ObservableBoolean ViewModelIsScreenSmall, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowBody(androidx.databinding.ObservableBoolean ViewModelShowBody, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowLoginButton(androidx.databinding.ObservableBoolean ViewModelShowLoginButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCustomTopMargin(androidx.databinding.ObservableField<java.lang.Integer> ViewModelCustomTopMargin, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowTopIcon(androidx.databinding.ObservableBoolean ViewModelShowTopIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconResId(androidx.databinding.ObservableField<java.lang.Integer> ViewModelIconResId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsTitleCenter(androidx.databinding.ObservableBoolean ViewModelIsTitleCenter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBody(androidx.databinding.ObservableField<java.lang.String> ViewModelBody, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowCloseIcon(androidx.databinding.ObservableBoolean ViewModelShowCloseIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowCampaignDialog(androidx.databinding.ObservableBoolean ViewModelShowCampaignDialog, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 0x1000 is read back through mask 0xd000, which also holds the view-model and invalidate
     * flags.
     */
    private boolean onChangeViewModelCustomWidth(androidx.databinding.ObservableField<java.lang.Integer> ViewModelCustomWidth, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionText(androidx.databinding.ObservableField<java.lang.String> ViewModelActionText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are snapshotted and cleared together under the lock. A change that arrives
        // mid-pass sets new flags and triggers another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null view model every read below is skipped. The views then get values derived
        // from these defaults: for example, loading false shows the action button and hides the
        // indicator, and isScreenSmall false picks the normal font sizes.
        java.lang.String viewModelBody = null;
        java.lang.String viewModelTitle = null;
        float viewModelIsScreenSmallBodyTextSize = 0f;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelIconResId = null;
        boolean viewModelLoadingTrue8 = false;
        boolean viewModelShowTopIcon = false;
        shape.dk.okbil.pages.giftcard_campaign.GiftCardCampaignDialogViewModel viewModel = this.mViewModel;
        boolean viewModelShowBody = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle1 = null;
        androidx.databinding.ObservableBoolean viewModelShowLoginButton1 = null;
        boolean viewModelLoading = false;
        androidx.databinding.ObservableBoolean viewModelIsTitleCenter = null;
        androidx.databinding.ObservableBoolean viewModelShowCloseIcon2 = null;
        androidx.databinding.ObservableBoolean viewModelIsScreenSmall = null;
        boolean viewModelIsScreenSmallGet = false;
        int viewModelIconResIdInt0 = 0;
        int viewModelLoadingVISIBLEViewModelLoadingGONE = 0;
        androidx.databinding.ObservableBoolean viewModelShowBody1 = null;
        android.view.View.OnClickListener viewModelActionClickedAndroidViewViewAndViewModelLoadingFalse = null;
        androidx.databinding.ObservableBoolean viewModelShowTopIcon1 = null;
        int viewModelLoadingInt8Int0 = 0;
        float viewModelIsScreenSmallTitleTextSize = 0f;
        java.lang.Integer viewModelCustomTopMarginGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelCustomWidth = null;
        boolean viewModelShowCloseIcon1 = false;
        boolean viewModelShowCampaignDialog1 = false;
        int viewModelIsTitleCenterGravity = 0;
        boolean viewModelShowLoginButton = false;
        androidx.databinding.ObservableBoolean viewModelShowCampaignDialog2 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelActionText = null;
        java.lang.Integer viewModelCustomWidthGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBody1 = null;
        java.lang.String viewModelActionText1 = null;
        android.view.View.OnClickListener viewModelDismissClickedAndroidViewViewAndViewModelLoadingFalse = null;
        boolean viewModelIsTitleCenter1 = false;
        androidx.databinding.ObservableBoolean viewModelLoading1 = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelCustomTopMargin1 = null;

        // 0xffff covers all sixteen flags; with none set, nothing is read and no view is written.
        if ((dirtyFlags & 0xffffL) != 0) {


            // Mask 0xc001 is flag 0 plus the view-model and invalidate flags. For example,
            // loading.set(true) sets 0x1, so only this block and the writes guarded by 0xc001 run.
            if ((dirtyFlags & 0xc001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading1 = viewModel.isLoading();
                    }
                    // This is called even when the field is null, so registration id 0 always
                    // follows the loading field of the current view model.
                    updateRegistration(0, viewModelLoading1);


                    // loading stays false when the field is null. Three values derive from it:
                    // !loading for clickability, GONE or VISIBLE for the action button, and the
                    // reverse for the indicator. For example, loading true gives clickable false,
                    // button GONE and indicator VISIBLE.
                    if (viewModelLoading1 != null) {
                        // read viewModel.loading.get()
                        viewModelLoading = viewModelLoading1.get();
                    }
                if((dirtyFlags & 0xc001L) != 0) {
                    if(viewModelLoading) {
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x4000000L;
                    }
                }
                    // read !viewModel.loading
                    viewModelLoadingTrue8 = !viewModelLoading;
                    // read viewModel.loading ? View.GONE : View.VISIBLE
                    viewModelLoadingInt8Int0 = ((viewModelLoading) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.loading ? View.VISIBLE : View.GONE
                    viewModelLoadingVISIBLEViewModelLoadingGONE = ((viewModelLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                    // The action listener is built once and reused, with only its target
                    // refreshed. With a null view model the local stays null, so contentLayout
                    // receives a null listener.
                    if (viewModel != null) {
                        // read viewModel::onActionClicked
                        viewModelActionClickedAndroidViewViewAndViewModelLoadingFalse = ((mActionClickListenerOnClickAndro == null) ? (mActionClickListenerOnClickAndro = new ActionClickListener()) : mActionClickListenerOnClickAndro);
                        mActionClickListenerOnClickAndro.value = this.mViewModel;
                    }
            }

            // Mask 0xc002 reselects both text sizes whenever isScreenSmall, the view model or
            // invalidateAll changes.
            if ((dirtyFlags & 0xc002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isScreenSmall
                        viewModelIsScreenSmall = viewModel.isScreenSmall();
                    }
                    updateRegistration(1, viewModelIsScreenSmall);


                    if (viewModelIsScreenSmall != null) {
                        // read viewModel.isScreenSmall.get()
                        viewModelIsScreenSmallGet = viewModelIsScreenSmall.get();
                    }
                if((dirtyFlags & 0xc002L) != 0) {
                    if(viewModelIsScreenSmallGet) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x400000L;
                    }
                }
                    // getDimension returns a pixel value; TextViewBindingAdapter.setTextSize later
                    // applies it in pixel units. A small screen picks the small variant for both
                    // body and title.
                    viewModelIsScreenSmallBodyTextSize = this.subtitleText.getResources().getDimension(viewModelIsScreenSmallGet ? R.dimen.campaign_body_font_size_small : R.dimen.campaign_body_font_size);
                    viewModelIsScreenSmallTitleTextSize = this.titleText.getResources().getDimension(viewModelIsScreenSmallGet ? R.dimen.campaign_title_font_size_small : R.dimen.campaign_title_font_size);
            }
            // Mask 0xc000 has no observable flag, because the dismiss listener depends only on
            // which view model is bound.
            if ((dirtyFlags & 0xc000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::onDismissClicked
                        viewModelDismissClickedAndroidViewViewAndViewModelLoadingFalse = ((mDismissClickListenerOnDismiss == null) ? (mDismissClickListenerOnDismiss = new DismissClickListener()) : mDismissClickListenerOnDismiss);
                        mDismissClickListenerOnDismiss.value = this.mViewModel;
                    }
            }
            if ((dirtyFlags & 0xc004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showBody
                        viewModelShowBody1 = viewModel.getShowBody();
                    }
                    updateRegistration(2, viewModelShowBody1);


                    if (viewModelShowBody1 != null) {
                        // read viewModel.showBody.get()
                        viewModelShowBody = viewModelShowBody1.get();
                    }
            }
            if ((dirtyFlags & 0xc008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLoginButton
                        viewModelShowLoginButton1 = viewModel.getShowLoginButton();
                    }
                    updateRegistration(3, viewModelShowLoginButton1);


                    if (viewModelShowLoginButton1 != null) {
                        // read viewModel.showLoginButton.get()
                        viewModelShowLoginButton = viewModelShowLoginButton1.get();
                    }
            }
            // The top margin stays boxed, so a null field or value can mean "leave the margin as
            // it is" when written below.
            if ((dirtyFlags & 0xc010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.customTopMargin
                        viewModelCustomTopMargin1 = viewModel.getCustomTopMargin();
                    }
                    updateRegistration(4, viewModelCustomTopMargin1);


                    if (viewModelCustomTopMargin1 != null) {
                        // read viewModel.customTopMargin.get()
                        viewModelCustomTopMarginGet = viewModelCustomTopMargin1.get();
                    }
            }
            if ((dirtyFlags & 0xc020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle1 = viewModel.getTitle();
                    }
                    updateRegistration(5, viewModelTitle1);


                    if (viewModelTitle1 != null) {
                        // read viewModel.title.get()
                        viewModelTitle = viewModelTitle1.get();
                    }
            }
            if ((dirtyFlags & 0xc040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showTopIcon
                        viewModelShowTopIcon1 = viewModel.getShowTopIcon();
                    }
                    updateRegistration(6, viewModelShowTopIcon1);


                    if (viewModelShowTopIcon1 != null) {
                        // read viewModel.showTopIcon.get()
                        viewModelShowTopIcon = viewModelShowTopIcon1.get();
                    }
            }
            // safeUnbox below turns a missing field or a null value into 0 before it is used as
            // the image resource.
            if ((dirtyFlags & 0xc080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconResId
                        viewModelIconResId = viewModel.getIconResId();
                    }
                    updateRegistration(7, viewModelIconResId);


                    // read viewModel.iconResId.get()
                    viewModelIconResIdInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIconResId != null ? viewModelIconResId.get() : null);
            }
            // isTitleCenter gives Gravity.CENTER when true and Gravity.START otherwise, including
            // when the field is null.
            if ((dirtyFlags & 0xc100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isTitleCenter
                        viewModelIsTitleCenter = viewModel.isTitleCenter();
                    }
                    updateRegistration(8, viewModelIsTitleCenter);


                    if (viewModelIsTitleCenter != null) {
                        // read viewModel.isTitleCenter.get()
                        viewModelIsTitleCenter1 = viewModelIsTitleCenter.get();
                    }
                if((dirtyFlags & 0xc100L) != 0) {
                    if(viewModelIsTitleCenter1) {
                                dirtyFlags |= 0x20000L;
                    }
                    else {
                                dirtyFlags |= 0x10000L;
                    }
                }
                    // read viewModel.isTitleCenter.get() ? Gravity.CENTER : Gravity.START
                    viewModelIsTitleCenterGravity = ((viewModelIsTitleCenter1) ? (android.view.Gravity.CENTER) : (android.view.Gravity.START));
            }
            // A null body field leaves viewModelBody null, and the subtitle text is then set to
            // null.
            if ((dirtyFlags & 0xc200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.body
                        viewModelBody1 = viewModel.getBody();
                    }
                    updateRegistration(9, viewModelBody1);


                    if (viewModelBody1 != null) {
                        // read viewModel.body.get()
                        viewModelBody = viewModelBody1.get();
                    }
            }
            if ((dirtyFlags & 0xc400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showCloseIcon
                        viewModelShowCloseIcon2 = viewModel.getShowCloseIcon();
                    }
                    updateRegistration(10, viewModelShowCloseIcon2);


                    if (viewModelShowCloseIcon2 != null) {
                        // read viewModel.showCloseIcon.get()
                        viewModelShowCloseIcon1 = viewModelShowCloseIcon2.get();
                    }
            }
            if ((dirtyFlags & 0xc800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showCampaignDialog
                        viewModelShowCampaignDialog2 = viewModel.getShowCampaignDialog();
                    }
                    updateRegistration(11, viewModelShowCampaignDialog2);


                    if (viewModelShowCampaignDialog2 != null) {
                        // read viewModel.showCampaignDialog.get()
                        viewModelShowCampaignDialog1 = viewModelShowCampaignDialog2.get();
                    }
            }
            // Mask 0xd000 is flag 12 (0x1000) plus 0xc000. The width stays boxed so that null can
            // skip the resize.
            if ((dirtyFlags & 0xd000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.customWidth
                        viewModelCustomWidth = viewModel.getCustomWidth();
                    }
                    updateRegistration(12, viewModelCustomWidth);


                    if (viewModelCustomWidth != null) {
                        // read viewModel.customWidth.get()
                        viewModelCustomWidthGet = viewModelCustomWidth.get();
                    }
            }
            // Mask 0xe000 is flag 13 (0x2000) plus 0xc000.
            if ((dirtyFlags & 0xe000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.actionText
                        viewModelActionText = viewModel.getActionText();
                    }
                    updateRegistration(13, viewModelActionText);


                    if (viewModelActionText != null) {
                        // read viewModel.actionText.get()
                        viewModelActionText1 = viewModelActionText.get();
                    }
            }
        }
        // All writes come after all reads. Each write uses the same mask as its read block, so a
        // view is touched only when one of its sources changed.
        if ((dirtyFlags & 0xc004L) != 0) {

            ViewBindingAdapters2.setVisible(this.subtitleText, viewModelShowBody);
        }
        // Both sizes come from the single isScreenSmall value, so they are always updated
        // together.
        if ((dirtyFlags & 0xc002L) != 0) {

            TextViewBindingAdapter.setTextSize(this.subtitleText, viewModelIsScreenSmallBodyTextSize);
            TextViewBindingAdapter.setTextSize(this.titleText, viewModelIsScreenSmallTitleTextSize);
        }
        if ((dirtyFlags & 0xc200L) != 0) {

            this.subtitleText.setText(viewModelBody);
        }
        if ((dirtyFlags & 0xc008L) != 0) {

            ViewBindingAdapters2.setVisible(this.contentLayout, viewModelShowLoginButton);
        }
        if ((dirtyFlags & 0xc001L) != 0) {

            // While loading, contentLayout keeps its listener but is set not clickable, and the
            // action button gives way to the progress indicator.
            ViewBindingAdapter.setOnClick(this.contentLayout, viewModelActionClickedAndroidViewViewAndViewModelLoadingFalse, viewModelLoadingTrue8);
            this.actionButton.setVisibility(viewModelLoadingInt8Int0);
            this.loadingIndicator.setVisibility(viewModelLoadingVISIBLEViewModelLoadingGONE);
        }
        if ((dirtyFlags & 0xc800L) != 0) {

            ViewBindingAdapters2.setVisible(this.rootLayout, viewModelShowCampaignDialog1);
        }
        // closeIcon2 gets the dismiss listener, or null when no view model is bound.
        if ((dirtyFlags & 0xc000L) != 0) {

            this.closeIcon2.setOnClickListener(viewModelDismissClickedAndroidViewViewAndViewModelLoadingFalse);
        }
        if ((dirtyFlags & 0xc400L) != 0) {

            ViewBindingAdapters2.setVisible(this.closeIcon2, viewModelShowCloseIcon1);
        }
        // The action text is rewritten when actionText, the view model or invalidateAll changes.
        if ((dirtyFlags & 0xe000L) != 0) {

            TextViewBindingAdapter.setText(this.actionButton, viewModelActionText1);
        }
        if ((dirtyFlags & 0xc010L) != 0) {

            // A null top margin leaves the title's layout params untouched. Otherwise the value is
            // written into its margin params and set back, so the new margin takes effect on
            // layout.
            if (viewModelCustomTopMarginGet != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.titleText.getLayoutParams();
                layoutParams.topMargin = viewModelCustomTopMarginGet;
                this.titleText.setLayoutParams(layoutParams);
            }
        }
        if ((dirtyFlags & 0xc100L) != 0) {

            this.titleText.setGravity(viewModelIsTitleCenterGravity);
        }
        if ((dirtyFlags & 0xc020L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
        if ((dirtyFlags & 0xd000L) != 0) {

            // A null custom width leaves the closeIcon size as it is. Otherwise the width is
            // replaced and the params are set back to apply it.
            if (viewModelCustomWidthGet != null) {
                ViewGroup.LayoutParams layoutParams = this.closeIcon.getLayoutParams();
                layoutParams.width = viewModelCustomWidthGet;
                this.closeIcon.setLayoutParams(layoutParams);
            }
        }
        if ((dirtyFlags & 0xc040L) != 0) {

            ViewBindingAdapters2.setVisible(this.closeIcon, viewModelShowTopIcon);
        }
        if ((dirtyFlags & 0xc080L) != 0) {

            // A resource id of 0 here comes from a null field through safeUnbox.
            this.closeIcon.setImageResource(viewModelIconResIdInt0);
        }
    }
    // callback impls
    public static class ActionClickListener implements android.view.View.OnClickListener{
        /**
         * Set by executeBindings before the listener is attached; onClick forwards the clicked
         * view to onActionClicked on it.
         */
        public shape.dk.okbil.pages.giftcard_campaign.GiftCardCampaignDialogViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.onActionClicked(view);
        }
    }
    public static class DismissClickListener implements android.view.View.OnClickListener{
        /**
         * Filled the same way as the action listener's target; each click on closeIcon2 ends in
         * onDismissClicked with the clicked view.
         */
        public shape.dk.okbil.pages.giftcard_campaign.GiftCardCampaignDialogViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.onDismissClicked(view);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.isScreenSmall
        flag 2 (0x4L): viewModel.showBody
        flag 3 (0x8L): viewModel.showLoginButton
        flag 4 (0x10L): viewModel.customTopMargin
        flag 5 (0x20L): viewModel.title
        flag 6 (0x40L): viewModel.showTopIcon
        flag 7 (0x80L): viewModel.iconResId
        flag 8 (0x100L): viewModel.isTitleCenter
        flag 9 (0x200L): viewModel.body
        flag 10 (0x400L): viewModel.showCloseIcon
        flag 11 (0x800L): viewModel.showCampaignDialog
        flag 12 (0x1000L): viewModel.customWidth
        flag 13 (0x2000L): viewModel.actionText
        flag 14 (0x4000L): viewModel
        flag 15 (0x8000L): null
    flag mapping end*/
}
