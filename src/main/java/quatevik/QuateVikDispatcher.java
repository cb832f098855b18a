/*
 * Defers one of two QuateVikComponent static actions until perform() runs. Mode 0 calls
 * performDispatchAction; any other mode calls performDispatchFallback, both on the stored
 * campaign.
 */
package quatevik;

import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.coop.QuateVikComponent;

public final class QuateVikDispatcher implements Performer
{@Override
	public final void perform()
	{
		switch (this.mode) {
			case 0:
				QuateVikComponent.performDispatchAction(campaign);
				return;
			default:
				QuateVikComponent.performDispatchFallback(campaign);
		}
	}
	
	public final int mode;
	public final QuateVikComponent campaign;
	
	
	public QuateVikDispatcher(QuateVikComponent campaign, int mode)
	{
		this.mode = mode;
		this.campaign = campaign;
	}
}
