/*
 * Holds an IxvaTixApi together with two other dependencies in final fields, each set once by the
 * constructor.
 */
package ixvatix;

import la.k_2;

public final class IxvaTixClient implements WorldPoint
{
	public final IxvaTixApi api;
	public final k_2 repository;
	public final oa.a_2 config;
	
	public IxvaTixClient(IxvaTixApi api, k_2 repository, oa.a_2 config)
	{
		this.api = api;
		this.repository = repository;
		this.config = config;
	}
}
