// Stand-in for WTHIT's IClientRegistrar: what a client plugin hands to WTHIT
package mcp.mobius.waila.api;

public interface IClientRegistrar {
    void eventListener(IEventListener listener);
}
