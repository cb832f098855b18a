/*
 * A vertical container that inflates the process indicator layout through data binding and
 * attaches it to itself, exposing the binding so a view model can be passed to it.
 */
package shape.dk.okbil.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.databinding3.ProcessIndicatorBinding
import dk.ok.android.findtank.business.R
import shape.dk.okbil.pages.find.process_indicator.ProcessIndicatorContainerViewModel

class ProcessIndicatorWidgetView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var binding: ProcessIndicatorBinding

    init {
        setOrientation(VERTICAL)
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()), R.layout.view_process_container,
                this, true)
    }

    fun setViewModel(model: ProcessIndicatorContainerViewModel?) {
        // A null model is handed to the binding as it is.
        binding.setViewModel(model)
    }
}
