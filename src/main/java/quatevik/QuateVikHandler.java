/*
 * Defers one of two QuateVikComponent static actions until perform() runs. Mode 0 calls
 * performPrimaryAction; any other mode calls performSecondaryAction, both on the stored campaign.
 */
package quatevik;

import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.coop.QuateVikComponent;

public final class QuateVikHandler implements Performer
{@Override
	public final void perform()
	{
		switch (this.mode) {
			case 0:
				QuateVikComponent.performPrimaryAction(campaign);
				return;
			default:
				QuateVikComponent.performSecondaryAction(campaign);
		}
	}
	
	public final int mode;
	public final QuateVikComponent campaign;
	
	
	public QuateVikHandler(QuateVikComponent campaign, int mode)
	{
		this.mode = mode;
		this.campaign = campaign;
	}
}
