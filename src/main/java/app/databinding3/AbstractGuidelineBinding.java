/*
 * Abstract binding base for a layout with two guidelines; neither guideline is kept, so it holds
 * no view references.
 */
package app.databinding3;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractGuidelineBinding extends ViewDataBinding {

    public AbstractGuidelineBinding(Object _bindingComponent, View _root, int _localFieldCount, Guideline verticalCenter, Guideline horizontalBottom) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
