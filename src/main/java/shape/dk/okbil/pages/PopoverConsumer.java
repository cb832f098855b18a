package shape.dk.okbil.pages;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.sharedapplication.ui.dialog.DialogPriority;

import shape.dk.okbil.pages.find.station.popover.StationPopoverViewModel;
import shape.dk.okbil.pages.find.station.search.FindStationSearchActivity;

/**
 * Adapts a DialogPriority to a Consumer that presents a StationPopoverViewModel. Kind 0 presents
 * it through MainViewModel's static method.
 */
public final class PopoverConsumer implements Consumer {
  public final int kind;
  public final DialogPriority dialog;

  public PopoverConsumer(DialogPriority dialog, int kind) {
    this.kind = kind;
    this.dialog = dialog;
  }

  @Override
  public final void consume(Object popoverViewModel) {
    switch (this.kind) {
      case 0:
        MainViewModel.presentStationPopover(this.dialog, (StationPopoverViewModel) popoverViewModel);
        break;

      // Every kind except 0 uses FindStationSearchActivity's presenter. Both branches cast the
      // value to StationPopoverViewModel, so any other type throws ClassCastException.
      default:
        FindStationSearchActivity.presentStationPopover(this.dialog, (StationPopoverViewModel) popoverViewModel);
        break;
    }
  }
}
