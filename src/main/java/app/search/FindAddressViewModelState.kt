/*
 * Declares the observable state a find-address layout binds to: the live, favorite and history
 * item lists with their item bindings, the current view state, a filter label and two visibility
 * flags.
 */
package app.search

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

interface FindAddressViewModelState {
    val searchItems: ObservableArrayList<Any>
    val favoriteItems: ObservableArrayList<Any>
    val placeResultItems: ObservableArrayList<Any>
    val loadingVisible: ObservableField<Boolean>

    val placeResultItemBinding: OnItemBindClass<Any>
    val previousItemBinding: OnItemBindClass<Any>
    val previousPlaceItemBinding: OnItemBindClass<Any>

    val viewState: ObservableField<FindAddressViewState>
    val filterLabel: ObservableField<String>
    val historyVisible: ObservableField<Boolean>
}
