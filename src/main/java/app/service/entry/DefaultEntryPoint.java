/*
 * Entry point component whose superclass is handed a newly built ComponentDelegate at
 * construction.
 */
package app.service.entry;

import base.DelegatingComponent;

import delegate.ComponentDelegate;

public final class DefaultEntryPoint extends DelegatingComponent {
	public DefaultEntryPoint() {
		super(new ComponentDelegate());
	}
}
