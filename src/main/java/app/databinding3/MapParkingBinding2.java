/*
 * Binds a MapParkingViewModel to a parking-map overlay made of an icon image, a Lottie animation
 * view, a secondary icon used as a shadow, and a ConstraintLayout container. Setters and
 * observable callbacks only OR bits into mDirtyFlags and ask for a rebind. executeBindings later
 * takes and clears those bits under the lock, then updates only the views whose masks include a
 * pending bit. The view model's four observables are registered under local field ids 0 to 3, and
 * onFieldChange uses those ids to map a change back to its dirty bit. The flag-mapping block at
 * the end says which bit belongs to which expression.
 */
package app.databinding3;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import app.map.overlay.AnimationBindingAdapter;
import app.map.overlay.MessageDateBindingAdapter;

import com.airbnb.lottie.LottieAnimationView;

import dk.brarono.utilitieskit.AnimationFrame;
import dk.ok.android.findtank.business.BR;

import shape.dk.okbil.pages.find.parking.MapParkingViewModel;

public class MapParkingBinding2 extends MapParkingBinding  {

    // views
    @NonNull
    public final ConstraintLayout mboundView4;

    /**
     * mapBindings collects the root's tagged views into an array of four slots, and this
     * constructor hands that array to the private one.
     */
    public MapParkingBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    /**
     * Local field count 4 gives one slot for each observable registered in executeBindings. Slots
     * 1 to 3 go to the base class as the icon, animation and secondary views, and slot 0 is the
     * container.
     */
    private MapParkingBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (ImageView) bindings[1]
            , (LottieAnimationView) bindings[2]
            , (ImageView) bindings[3]
            );
        // Clears the layout tags that mapBindings used to find these views; setRootTag then ties
        // the root view to this binding.
        this.iconImage.setTag(null);
        this.animationView.setTag(null);
        this.mboundView4 = (ConstraintLayout) bindings[0];
        this.mboundView4.setTag(null);
        this.secondaryIcon.setTag(null);
        setRootTag(root);
        // Must come after the view fields are assigned, because the rebind it requests reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x20 alone is enough because every mask checked in
                // executeBindings contains it, so the next pass rebinds every view.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including ones added by field callbacks since the last pass, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. For any other id nothing changes, and false
        // tells the caller that the variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((MapParkingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MapParkingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x10 is in every mask below except the bring-to-front one (0x20). So a new view
            // model, or null, recomputes every bound value on the next pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration in executeBindings: 0
        // parkingPinIsOutside, 1 showParkingShadow, 2 animationFrame, 3
        // showCurrentLocationInMiddleOfMap. Returning true reports the change as handled, and the
        // data binding library then requests a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelParkingPinIsOutside((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelShowParkingShadow((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelAnimationFrame((ObservableField<AnimationFrame>) object, fieldId);
            case 3 :
                return onChangeViewModelShowCurrentLocationInMiddleOfMap((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelParkingPinIsOutside(ObservableBoolean ViewModelParkingPinIsOutside, int fieldId) {
        // Only a whole-value change (BR._all), which is what ObservableBoolean.set reports,
        // dirties bit 0x1. Any other property id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowParkingShadow(ObservableBoolean ViewModelShowParkingShadow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAnimationFrame(ObservableField<AnimationFrame> ViewModelAnimationFrame, int fieldId) {
        // A set on the animationFrame field arrives the same way and marks bit 0x4, which reruns
        // only the frame adapter below.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowCurrentLocationInMiddleOfMap(ObservableBoolean ViewModelShowCurrentLocationInMiddleOfMap, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies the pending bits and clears them under the lock. A change that arrives while the
        // views are being updated then sets fresh bits and triggers another pass, instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelParkingPinIsOutsideGet = false;
        Animator.AnimatorListener viewModelLottieAnimationListener = null;
        ObservableBoolean viewModelParkingPinIsOutside = null;
        int viewModelParkingPinIsOutsideViewVISIBLEViewGONE = 0;
        boolean viewModelShowParkingShadowGet = false;
        ObservableBoolean viewModelShowParkingShadow = null;
        ObservableField<AnimationFrame> viewModelAnimationFrame = null;
        ObservableBoolean viewModelShowCurrentLocationInMiddleOfMap = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelShowCurrentLocationInMiddleOfMapGetViewINVISIBLEViewVISIBLE = 0;
        AnimationFrame viewModelAnimationFrameGet = null;
        boolean viewModelShowCurrentLocationInMiddleOfMapGet = false;
        MapParkingViewModel viewModel = this.mViewModel;

        // 0x3f covers bits 0 to 5. Each block below tests one observable's bit together with 0x10
        // (new view model) and 0x20 (full invalidation). Example: flipping showParkingShadow sets
        // only 0x2, so only the 0x32 blocks run and only the shadow transition is redone.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.parkingPinIsOutside
                        viewModelParkingPinIsOutside = viewModel.getParkingPinIsOutside();
                    }
                // Registering under id 0 replaces any earlier observable for that id, so swapping
                // view models stops updates from the old one. With no view model, null is passed
                // and the registration is dropped.
                updateRegistration(0, viewModelParkingPinIsOutside);

                    // read viewModel.parkingPinIsOutside.get()
                    viewModelParkingPinIsOutsideGet = (viewModelParkingPinIsOutside != null) ? viewModelParkingPinIsOutside.get() : false;
                if ((dirtyFlags & 0x31L) != 0) {
                    dirtyFlags |= viewModelParkingPinIsOutsideGet ? 0x80L : 0x40L;
                }

                    // read viewModel.parkingPinIsOutside.get() ? View.VISIBLE : View.GONE
                    viewModelParkingPinIsOutsideViewVISIBLEViewGONE = viewModelParkingPinIsOutsideGet ? View.VISIBLE : View.GONE;
            }
            // The listener is not observable, so it is re-read only when the view model changes or
            // everything is invalidated.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lottieAnimationListener
                        viewModelLottieAnimationListener = viewModel.getLottieAnimationListener();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showParkingShadow
                        viewModelShowParkingShadow = viewModel.getShowParkingShadow();
                    }
                updateRegistration(1, viewModelShowParkingShadow);

                    // read viewModel.showParkingShadow.get()
                    viewModelShowParkingShadowGet = (viewModelShowParkingShadow != null) ? viewModelShowParkingShadow.get() : false;
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.animationFrame
                        viewModelAnimationFrame = viewModel.getAnimationFrame();
                    }
                updateRegistration(2, viewModelAnimationFrame);

                    // A missing view model or field leaves the frame null, and that null is still
                    // handed to the animation adapter below.
                    if (viewModelAnimationFrame != null) {
                        // read viewModel.animationFrame.get()
                        viewModelAnimationFrameGet = viewModelAnimationFrame.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showCurrentLocationInMiddleOfMap
                        viewModelShowCurrentLocationInMiddleOfMap = viewModel.getShowCurrentLocationInMiddleOfMap();
                    }
                updateRegistration(3, viewModelShowCurrentLocationInMiddleOfMap);

                    // read viewModel.showCurrentLocationInMiddleOfMap.get()
                    viewModelShowCurrentLocationInMiddleOfMapGet = (viewModelShowCurrentLocationInMiddleOfMap != null) ? viewModelShowCurrentLocationInMiddleOfMap.get() : false;
                if ((dirtyFlags & 0x38L) != 0) {
                    dirtyFlags |= viewModelShowCurrentLocationInMiddleOfMapGet ? 0x200L : 0x100L;
                }

                    // read viewModel.showCurrentLocationInMiddleOfMap.get() ? View.VISIBLE : View.INVISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelShowCurrentLocationInMiddleOfMapGetViewINVISIBLEViewVISIBLE = viewModelShowCurrentLocationInMiddleOfMapGet ? View.VISIBLE : View.INVISIBLE;
            }
        }
        // A null view model reads as false, so the icon stays GONE until a view model reports the
        // pin as outside.
        if ((dirtyFlags & 0x31L) != 0) {
                this.iconImage.setVisibility(viewModelParkingPinIsOutsideViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x20L) != 0) {
                // Runs only when bit 0x20 is set, which happens on the first pass and after
                // invalidateAll. View-model and field changes never repeat it.
                MessageDateBindingAdapter.setBringToFront(this.iconImage, true);
                MessageDateBindingAdapter.setBringToFront(this.secondaryIcon, true);
        }
        if ((dirtyFlags & 0x34L) != 0) {
                AnimationBindingAdapter.setAnimationFrames(this.animationView, viewModelAnimationFrameGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {
                LottieAnimationView animationView = this.animationView;
                // Removing the previous listener before adding the new one keeps a single listener
                // from this binding on the animation; without it, each view-model swap would stack
                // another.
                if (mBoundLottieAnimationListener != null) {
                    animationView.removeAnimatorListener(mBoundLottieAnimationListener);
                }
                mBoundLottieAnimationListener = viewModelLottieAnimationListener;
                // adds the listener straight to the animator's listener set of the animation view
                animationView.addAnimatorListener(viewModelLottieAnimationListener);
        }
        // INVISIBLE keeps the container's layout space while it is hidden. A null view model
        // counts as false and hides it.
        if ((dirtyFlags & 0x38L) != 0) {
                this.mboundView4.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelShowCurrentLocationInMiddleOfMapGetViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x32L) != 0) {
                ImageView shadowView = this.secondaryIcon;
                // fades the shadow out over 200 ms, or shows it again at once
                Transition transition = new Fade();
                // A missing view model or observable reads as false, so the shadow ends up VISIBLE
                // with a zero-length fade.
                if (viewModelShowParkingShadowGet) {
                    transition.setDuration(200L);
                } else {
                    transition.setDuration(0L);
                }
                transition.addTarget(shadowView);
                // Must run before setVisibility so the transition records the starting state. The
                // Fade targets only secondaryIcon, inside its parent group.
                TransitionManager.beginDelayedTransition((ViewGroup) shadowView.getParent(), transition);
                if (viewModelShowParkingShadowGet) {
                    shadowView.setVisibility(View.GONE);
                } else {
                    shadowView.setVisibility(View.VISIBLE);
                }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    // listener last added to animationView, removed before the next one is added
    @Nullable
    private Animator.AnimatorListener mBoundLottieAnimationListener;
    /* flag mapping
        flag 0 (0x1L): viewModel.parkingPinIsOutside
        flag 1 (0x2L): viewModel.showParkingShadow
        flag 2 (0x4L): viewModel.animationFrame
        flag 3 (0x8L): viewModel.showCurrentLocationInMiddleOfMap
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.parkingPinIsOutside.get() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.parkingPinIsOutside.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.showCurrentLocationInMiddleOfMap.get() ? View.VISIBLE : View.INVISIBLE
        flag 9 (0x200L): viewModel.showCurrentLocationInMiddleOfMap.get() ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
