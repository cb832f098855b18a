/*
 * Closes the popover when adding a favorite location ends, whether it was cancelled or completed.
 * Both calls go through async and then call dismiss on the same Dismissible.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import app.ui.clicks.Dismissible
import dk.brarono.componentkit2.Component

class AddFavoriteLocationStatusComponent (
  private val popoverCreator: Dismissible
): Component(), AddFavoriteLocationStatusComponentInterface{
  override fun addFavoriteLocationStatusCancelled() {
    async {
      dismissOnStatusCancelled(this)
    }
  }

  override fun addFavoriteLocationStatusComplete() {
    async {
      dismissOnStatusComplete(this)
    }
  }

  companion object {
    /**
     * Both outcomes dismiss in the same way, and only the entry point differs.
     */
    private fun dismissOnStatusComplete(component: AddFavoriteLocationStatusComponent) {
      component.popoverCreator.dismiss()
    }

    private fun dismissOnStatusCancelled(component: AddFavoriteLocationStatusComponent) {
      component.popoverCreator.dismiss()
    }
  }
}
