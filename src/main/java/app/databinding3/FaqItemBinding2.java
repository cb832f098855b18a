/*
 * Binds an FAQ item layout: a FaqItemViewModel fills a question text and an HTML answer view, and
 * the item also contains an included divider layout. setVariable stores the view model and
 * invalidateAll marks a full rebind, each by setting a bit in dirtyFlags and requesting a rebind.
 * executeBindings then reads and clears those bits under the object lock. It sets both texts when
 * either bit is set, and on every pass it runs the divider's pending bindings. The divider binding
 * shares this binding's invalidation and lifecycle owner.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.settings.faq.FaqItemViewModel;
import shape.dk.okbil.widgets.HtmlTextView;

public class FaqItemBinding2 extends FaqItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    static  {
        // Four slots are mapped: 0 is the root LinearLayout, 1 the question text, 2 the answer
        // view and 3 the included divider_settings layout, which setIncludes attaches under root
        // index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        FaqItemBinding2.sIncludes.setIncludes(0, new String[]{"divider_settings"}, new int[]{3}, new int[]{R.layout.divider_settings});
    }

    /**
     * Bit 1 means the view model changed and bit 2 a full invalidation; the -1 set at construction
     * marks every bit.
     */
    public long dirtyFlags;
    @Nullable
    public final DividerSettingsBinding dividerSettings;

    public FaqItemBinding2(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, FaqItemBinding2.sIncludes, null));
    }

    // The bound views have to be looked up before the super constructor runs.
    private FaqItemBinding2(final DataBindingComponent dataBindingComponent, final View view, final Object[] mapBindings) {
        super(dataBindingComponent, view, 0, (HtmlTextView)mapBindings[2], (TextView)mapBindings[1]);
        this.dirtyFlags = -1L;
        this.answerText.setTag(null);
        this.questionText.setTag(null);
        ((LinearLayout)mapBindings[0]).setTag(null);
        this.dividerSettings = (DividerSettingsBinding)mapBindings[3];
        this.setContainedBinding(this.dividerSettings);
        this.setRootTag(view);
        // Replaces the -1 with the invalidation bit, invalidates the divider as well and schedules
        // the first bind.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Because the flags are cleared under the lock, a change flagged after this point is
            // kept for the next pass.
            this.dirtyFlags = 0L;
        }
        final FaqItemViewModel vm = this.viewModel;
        String question = null;
        String answer = null;
        // With a null view model both strings stay null, so flags of 0x2 and no view model clear
        // the question and answer texts.
        if ((dirtyFlags & 0x3L) != 0x0L && vm != null) {
            question = vm.getQuestion();
            answer = vm.getAnswer();
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            TextViewBindingAdapter.setText(this.answerText, answer);
            TextViewBindingAdapter.setText(this.questionText, question);
        }
        // Runs whatever the flags are, so the included divider is bound in the same pass.
        ViewDataBinding.executeBindingsOn(this.dividerSettings);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0x0L) {
                return true;
            }
        }
        // A change pending only in the divider still counts as pending here.
        if (this.dividerSettings.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.dividerSettings.invalidateAll();
        this.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.dividerSettings.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        if (3 == variableId) {
            this.viewModel = (FaqItemViewModel)variable;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            this.notifyPropertyChanged(3);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // The binding registers no observable fields (its local field count is 0), so there is
        // nothing to react to.
        return false;
    }
}
