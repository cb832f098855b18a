/*
 * Abstract data binding base for a sponsor overview screen: it exposes the container, overview
 * list and toolbar views and the bindable sponsor overview model.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.user.sponsor.SponsorOverviewViewModel;

public abstract class SponsorOverviewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView overviewList;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  public SponsorOverviewViewModel mSponsorOverview;

  public SponsorOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, RecyclerView overviewList, FrameLayout listContainer,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.overviewList = overviewList;
    this.toolbar = toolbar;
  }

  /**
   * Subclasses decide how a new model is stored and bound; getSponsorOverview only reads back
   * mSponsorOverview.
   */
  public abstract void setSponsorOverview(@Nullable SponsorOverviewViewModel sponsorOverview);

    @Nullable
    public SponsorOverviewViewModel getSponsorOverview() {
        return mSponsorOverview;
    }
}
