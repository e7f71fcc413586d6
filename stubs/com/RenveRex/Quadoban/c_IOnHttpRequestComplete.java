/* Stand-in for the engine's HTTP completion listener. */
package com.RenveRex.Quadoban;

interface c_IOnHttpRequestComplete{
	void p_OnHttpRequestComplete(c_HttpRequest p_request);
}
