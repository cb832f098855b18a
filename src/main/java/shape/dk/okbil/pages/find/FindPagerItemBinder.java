/*
 * Supplies OnItemBind callbacks for binding-collection-adapter lists on several screens. Each
 * callback hands the item to a static binder on the owning view model, which sets up the
 * ItemBinding for that item. Eight shared instances, one for each type 0 through 7, are created
 * once at class load. An instance holds nothing but its type, so the same one can be given to any
 * number of lists. onItemBind forwards the binding to configure, the item position and the item
 * unchanged.
 */
package shape.dk.okbil.pages.find;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import shape.dk.okbil.pages.find.parking.popover.ReceiptShareViewModel;
import shape.dk.okbil.pages.find.station.popover.ProductsNavigationStepViewModel;
import shape.dk.okbil.pages.find.station.popover.shared.SharedVehicleListNavigationStepViewModel;
import shape.dk.okbil.pages.settings.faq.FaqViewModel;
import shape.dk.okbil.pages.user.credit_agreement.CreditAgreementPaymentMethodListViewModel;
import shape.dk.okbil.pages.user.payment.PaymentViewModel;
import shape.dk.okbil.pages.user.receipts.ReceiptListViewModel;
import shape.dk.okbil.pages.user.receipts.share.ItemReceiptShareEmailViewModel;

public final class FindPagerItemBinder implements OnItemBind {
    /**
     * Reuse these constants rather than constructing new binders; binderType0 serves the find
     * pager pages, binderType1 the receipt share emails and binderType7 the receipt list.
     */
    public static final FindPagerItemBinder binderType0 = new FindPagerItemBinder(0);
    public static final FindPagerItemBinder binderType1 = new FindPagerItemBinder(1);
    public static final FindPagerItemBinder binderType2 = new FindPagerItemBinder(2);
    public static final FindPagerItemBinder binderType3 = new FindPagerItemBinder(3);
    public static final FindPagerItemBinder binderType4 = new FindPagerItemBinder(4);
    public static final FindPagerItemBinder binderType5 = new FindPagerItemBinder(5);
    public static final FindPagerItemBinder binderType6 = new FindPagerItemBinder(6);
    public static final FindPagerItemBinder binderType7 = new FindPagerItemBinder(7);
    // Selects which view model's item binding is used.
    public final int type;

    /**
     * Public, so any int may be passed; values outside 0 to 7 behave like 7.
     */
    public FindPagerItemBinder(int i) {
        this.type = i;
    }

    @Override // me.tatarka.bindingcollectionadapter2.OnItemBind
    public final void onItemBind(ItemBinding itemBinding, int i, Object obj) {
        switch (this.type) {
            case 0:
                FindViewModelPager.bindPageLayout(itemBinding, i, obj);
                return;
            case 1:
                // Only this branch casts the item, so a list bound with binderType1 must hold only
                // ItemReceiptShareEmailViewModel items; the other branches take the item as a
                // plain Object.
                ReceiptShareViewModel.bindEmailItem(itemBinding, i, (ItemReceiptShareEmailViewModel) obj);
                return;
            case 2:
                ProductsNavigationStepViewModel.bindProductSectionLayout(itemBinding, i, obj);
                return;
            case 3:
                SharedVehicleListNavigationStepViewModel.bindVehicleItem(itemBinding, i, obj);
                return;
            case 4:
                FaqViewModel.bindItemView(itemBinding, i, obj);
                return;
            case 5:
                CreditAgreementPaymentMethodListViewModel.bindItemLayout(itemBinding, i, obj);
                return;
            case 6:
                PaymentViewModel.bindCreditAgreementItem(itemBinding, i, obj);
                return;
            default:
                ReceiptListViewModel.bindItemLayout(itemBinding, i, obj);
                return;
        }
    }
}
