/*
 * Runs one of two QuateVikComponent static actions with the stored campaign and promise when
 * perform() is called. The mode comes from which constructor is used, that is, from argument
 * order, rather than from a parameter.
 */
package quatevik;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.coop.QuateVikComponent;

public final class QuateVikPromiseAction implements Performer
{@Override
	public final void perform()
	{
		switch (this.mode) {
			case 0:
				QuateVikComponent.performPromiseAction(campaign,promise);
				return;
			default:
				QuateVikComponent.performPromiseCallback(promise, campaign);
		}
	}
	
	public final int mode;
	public final Promise promise;
	public final QuateVikComponent campaign;
	
	
	/**
	 * Promise first sets mode 1, so perform() calls performPromiseCallback with promise and
	 * campaign.
	 */
	public QuateVikPromiseAction(Promise promise, QuateVikComponent campaign)
	{
		mode = 1;
		this.promise = promise;
		this.campaign = campaign;
	}
	
	/**
	 * Campaign first sets mode 0, which routes perform() to performPromiseAction.
	 */
	public QuateVikPromiseAction(QuateVikComponent campaign, Promise promise)
	{
		mode = 0;
		this.campaign = campaign;
		this.promise = promise;
	}
}
